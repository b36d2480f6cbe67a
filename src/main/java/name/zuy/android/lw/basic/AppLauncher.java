/*
 * Shows a launcher screen whose buttons set the wallpaper, open settings, share the app, open an
 * app wall or open a store developer page. Subclasses supply the layout, share text, settings and
 * wallpaper classes and extra setup through the overridable hooks, most of which do nothing or
 * return null here. onCreate wires the buttons to onClick, logs a screen view and, outside
 * Firebase Test Lab, loads a banner and an interstitial ad. Tapping set wallpaper shows a loaded
 * interstitial first and launches the picker once it closes.
 */
package name.zuy.android.lw.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.ids.Ids;
import app.ids.Layouts;
import app.ids.Strings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

@SuppressLint("Registered")
public class AppLauncher extends Activity implements View.OnClickListener {
	public FirebaseAnalytics analytics;
	public NativeExpressAdView adView;
	/**
	 * Created and loaded only in onCreate outside Test Lab; it stays null otherwise.
	 */
	public InterstitialAd interstitial;
	/**
	 * Also compared in onCreate against two layouts to decide whether the apps-developer or the
	 * settings button gets a listener.
	 */
	public int getLayoutRes() {
		return Layouts.app_launcher;
	}

	public String getShareText() {
		return "";
	}

	public void onAppWallClick() {
		
	}

	public void setupExtras() { }
	
	public Class getSettingsClass() {
		return null;
	}
	
	/**
	 * Read by launchWallpaperPicker, which calls getSuperclass on the result, so it must be
	 * non-null when set wallpaper is tapped.
	 */
	public Class getWallpaperClass() {
		return null;
	}
	
	@Override
	public void onClick(View view) {
		// Ids not matched below, such as apps_developer, fall through to the last branch and open
		// the store developer page.
		int id = view.getId();
		if (id == Ids.set_wallpaper) {
			// The picker opens straight away when interstitial is null or not loaded.
			// interstitial is always null on Test Lab, where onCreate skips ads.
			if(interstitial != null && interstitial.isLoaded()) {
				// The listener is replaced on every tap, and only onAdClosed acts, so the picker
				// opens after the user dismisses the ad.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						onInterstitialClosed(AppLauncher.this);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) { }

					@Override
					public void onAdLeftApplication() { }

					@Override
					public void onAdLoaded() { }

					@Override
					public void onAdOpened() { }

					@Override
					public void onAdClicked() { }
				});
				interstitial.show();
			}
			else {
				Log.d("TAG", "The interstitial wasn't loaded yet.");
				launchWallpaperPicker();
			}
		} 
		else if (id == Ids.settings) {
			startActivity(new Intent(AppLauncher.this, getSettingsClass()));
		} 
		else if (id == Ids.share_app) {
			// Builds a plain-text share with the app name as subject and getShareText as body,
			// which is empty unless a subclass overrides it; the chooser lets the user pick the
			// target app.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, 
					getString(Strings.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, getShareText());
			startActivity(Intent.createChooser(intent, 
					getString(Strings.app_name)));
		} 
		else if (id == Ids.app_wall) {
			onAppWallClick();
		}
		else {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")));
		}
	}
	
	public static void onInterstitialClosed(AppLauncher launcher) {
		launcher.launchWallpaperPicker();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(Preferences.TAG, "AppLauncher on onCreate");
        // Must run after super.onCreate but before setContentView, since window features cannot be
        // requested once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutRes());

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("item_category", "screen");
        params.putString("item_name", "Launcher");
        // Logs a view_item event with category screen and name Launcher each time the activity is
        // created.
        analytics.logEvent("view_item", params);

        int layout = getLayoutRes();
        findViewById(Ids.set_wallpaper).setOnClickListener(this);
        findViewById(Ids.app_wall).setOnClickListener(this);
        findViewById(Ids.share_app).setOnClickListener(this);
        // Only these two layouts get the extra listener; any other layout returned by a subclass
        // wires neither apps_developer nor settings.
        if (layout == Layouts.app_launcher) {
        	findViewById(Ids.apps_developer).setOnClickListener(this);
        } else if (layout == Layouts.app_launcher2) {
        	findViewById(Ids.settings).setOnClickListener(this);
        }
        // Runs after the shared listeners are set, so a subclass can add or replace listeners
        // before the ads load.
        setupExtras();

        // Find the ad view.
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

        // Skip ads when running in Firebase Test Lab.
        String testLab = Settings.System.getString(getContentResolver(), "firebase.test.lab");
        // A null setting or any value other than the exact string true counts as a normal device,
        // so ads load; only true skips them.
        if (!"true".equals(testLab)) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            AdRequest.Builder myBuilder = new AdRequest.Builder();
            myBuilder.addTestDevice("9CC2E66539D84A8863C6DB211F2F8655");
            myBuilder.addTestDevice("5F60325E4F4F3B7A1FED6D226F1CD3B7");
            AdRequest adRequest = myBuilder.build();
            adView.loadAd(adRequest);

            // Prepare an interstitial ad
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest.Builder myBuilder2 = new AdRequest.Builder();
            myBuilder2.addTestDevice("9CC2E66539D84A8863C6DB211F2F8655");
            myBuilder2.addTestDevice("5F60325E4F4F3B7A1FED6D226F1CD3B7");
            AdRequest adRequest2 = myBuilder2.build();
            interstitial.loadAd(adRequest2);
        }

        Log.d("AppLauncher", "created");
        Log.i(Preferences.TAG, "AppLauncher on onCreate - created");
    }

	public final void launchWallpaperPicker() {
    	// Only the direct superclass is checked: a class extending AppCompatActivity opens as an
    	// activity, while one extending a subclass of it, or any other type, goes to the live
    	// wallpaper picker.
    	if(getWallpaperClass().getSuperclass().equals(AppCompatActivity.class))
    		startActivity(new Intent(AppLauncher.this, getWallpaperClass()));
    	else {
	    	try {
			    Intent intent = new Intent();
			    ComponentName localComponentName = new ComponentName (AppLauncher.this, getWallpaperClass());
			    // Asks the system live wallpaper chooser to preview the component built from
			    // getWallpaperClass.
			    intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", localComponentName);
			    startActivity(intent);
			} catch (ActivityNotFoundException actvityNotFound) {
				// No live wallpaper picker available; ignore.
    	    }
    	}
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        Log.i(Preferences.TAG, "AppLauncher on onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the banner ad view.
        if (adView != null)
            adView.pause();
        Log.i(Preferences.TAG, "AppLauncher on onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
        Log.i(Preferences.TAG, "AppLauncher on onResume");
    }


	
}
