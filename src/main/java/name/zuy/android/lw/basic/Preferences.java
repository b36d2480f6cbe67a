/*
 * Shows a settings screen built from a preference XML whose values are stored in the private
 * shared preferences file named settings. onCreate inflates the preferences, calls the
 * onPreferencesReady hook, registers itself as a change listener whose handler is empty here, and
 * wires a facebook preference to open a page. It then logs a screen view, calls setupExtras and,
 * outside Firebase Test Lab, loads a banner ad whose visibility follows the load result. TAG is
 * the log tag also used by AppLauncher.
 */
package name.zuy.android.lw.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import app.ids.Ids;
import app.ids.Layouts;
import app.ids.ResourceIds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressLint("Registered")
public class Preferences extends PreferenceActivity 
			implements OnSharedPreferenceChangeListener 
{
	public static final String TAG = "LIVEWALL";

	/**
	 * Stays null in Test Lab, which is why the lifecycle methods check it before use.
	 */
	public NativeExpressAdView adView;
	public void onPreferencesReady() { }
	public void setupExtras() { }

	public int getLayoutRes() {
		return Layouts.preference;
	}
	
	public int getPreferencesXml() {
		return ResourceIds.prefs;
	}

	public FirebaseAnalytics analytics;
	
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	// Requested before super.onCreate and before setContentView, as window features must be
    	// set before content is added.
    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        // Name and mode must be set before addPreferencesFromResource so the inflated preferences
        // read and write the settings file.
        getPreferenceManager().setSharedPreferencesName("settings");
    	getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
    	addPreferencesFromResource(getPreferencesXml());
    	setContentView(getLayoutRes());
    	
        // Called once the XML is inflated and the layout set, so a subclass can look up
        // preferences by key here.
        onPreferencesReady();
        
        getPreferenceManager().getSharedPreferences().
        					registerOnSharedPreferenceChangeListener(this);
        
        // The XML must define a preference with key facebook, because findPreference's result is
        // used without a check.
        findPreference("facebook").setOnPreferenceClickListener(
        	new Preference.OnPreferenceClickListener() {
        		@Override
        		public boolean onPreferenceClick(Preference preference) {
        			// Tries the app-scheme link first; if starting it throws, for example when no
        			// app handles it, falls back to the web page, and returns false only if both
        			// fail.
        			try {
        				startActivity(new Intent(Intent.ACTION_VIEW, 
        						Uri.parse("fb://page/1234567890123456")));
        				return true;
        			} catch (Exception e) {
        				try {
        					startActivity(new Intent(Intent.ACTION_VIEW, 
            						Uri.parse("https://www.facebook.com/ExampleStudio")));
            				return true;
        				}
        				catch (Exception e2) {
        					return false;
        				}
        			}
        		}
        	}
        );
        
        // Log the screen view
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("item_category", "screen");
        params.putString("item_name", "Settings");
        analytics.logEvent("view_item", params);
        setupExtras();
        
        // Skip ads when running in Firebase Test Lab.
        String testLab = Settings.System.getString(getContentResolver(), "firebase.test.lab");
        // Any value but the exact string true, including null, counts as a normal device and loads
        // the banner.
        if (!"true".equals(testLab)){
        	adView = findViewById(Ids.adView);

		      // Set an AdListener for the AdView.
		      adView.setAdListener(new AdListener (){
		                      @Override
		                      public void onAdFailedToLoad(int errorCode) {
		                              // Hide the ad view when the ad fails.
			              			runOnUiThread(new Runnable() {
			              		           @Override
			              		           public void run() {
			              		        	   adView.destroy();
			              		        	   adView.setVisibility(View.GONE);
			              		           }
			              		       });
		                      }
		                      @Override
		                      public void onAdLoaded() {
		                              // Show the ad view.
			              			runOnUiThread(new Runnable() {
			              		           @Override
			              		           public void run() {
			              		        	   adView.setVisibility(View.VISIBLE);
			              		           }
			              		       });
		                      }
		              });

          AdRequest.Builder myBuilder = new AdRequest.Builder();
          myBuilder.addTestDevice("9CC2E66539D84A8863C6DB211F2F8655");
          myBuilder.addTestDevice("5F60325E4F4F3B7A1FED6D226F1CD3B7");
          AdRequest adRequest = myBuilder.build();
          adView.loadAd(adRequest);
        }
    }
        
    @Override
    public void onDestroy() {
    	super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }
    
	/**
	 * Empty here although the activity registers itself in onCreate; subclasses can override it to
	 * react to changed keys.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
	}
}
