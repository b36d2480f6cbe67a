/*
 * Launcher activity that gives the base launcher its layout, wallpaper activity and share text,
 * and adds a featured-apps row fed by AdManager. setupExtras registers a listener and starts an ad
 * load. When ads turn out empty or the wall is ready, populateFeaturedAds reads the cached ads and
 * requests their images. On the image callback it fills the row with one or two entries.
 */
package name.zuy.android.lw.simple;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ads.AdManager;
import app.ads.ImageLoader;
import app.common.lib.wallpaper.simple.R;

import java.util.ArrayList;

import name.zuy.android.ads.AdButton;
import name.zuy.android.lw.basic.AppLauncher;

public class MainLauncher extends AppLauncher {

    @Override
    public int getLayoutRes() {
        return R.layout.app_launcher;
    }

    @Override
    public Class getSettingsClass() {
        return null;
    }

    @Override
    public Class getWallpaperClass() {

        return Wallpaper.class;
    }

    @Override
    public String getShareText() {
        return "https://play.google.com/store/apps/details?id=name.zuy.android.lw.pussywillow";
    }

    @Override
    public void setupExtras() {
        // The listener is assigned before loadAd so callbacks from this load reach it; the empty
        // and wall-ready outcomes both lead to the same row population.
        AdManager.init(this);
        AdManager.listener = new AdManager.AdListener() {
            @Override
            public void onEmpty() {
                populateFeaturedAds();
                Log.d("AppLauncher", "init ads showed");
            }

            @Override
            public void onWallReady() {
                populateFeaturedAds();
                Log.d("AppLauncher", "init ads wall showed");
            }

            @Override
            public void onError() {
                Log.d("AppLauncher", "init ads failed");
            }
        };

        AdManager.loadAd(30, 3, false);
    }
    
    public void populateFeaturedAds() {
    	try {
    		final ArrayList<AdManager.AdItem> ads = AdManager.loadCachedAds();
    		if (ads != null) {
    			// At most two featured apps are shown
    			String[] urls = new String[ads.size() == 1 ? 1:2];
    			// A list of one ad gives one slot and any other size gives two, so an empty list
    			// makes ads.get(0) throw; the catch absorbs that and nothing is added.
    			for (int i = 0; i < urls.length; i++) {
    				urls[i] = ads.get(i).image;
    			}
    			
    			ImageLoader imgLoader = AdManager.imageLoader;
    			imgLoader.loadImages(urls);
    	    	imgLoader.callback = new ImageLoader.Callback() {
    				@Override
    				public void onImagesLoaded() {
    					findViewById(R.id.featured).setVisibility(View.VISIBLE);
    					LinearLayout moreFromDev = (LinearLayout) findViewById(R.id.more_from_developer);
    					moreFromDev.addView(new AdButton(MainLauncher.this, ads.get(0)));
    					View second;
    					if (ads.size() > 1) {
    						second = new AdButton(MainLauncher.this, ads.get(1));
    					} else {
    						// With a single ad, an empty weight-1 layout stands in as the second
    						// child so the row still holds two entries.
    						second = new LinearLayout(MainLauncher.this);
    				    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    				    	params.weight = 1;
    						second.setLayoutParams(params);
    					}
						moreFromDev.addView(second);
    				}
    			};
    		}
    	} catch (Exception e){
    		
    	}
    }
    
    @Override
    public void onAppWallClick() {
        AdManager.showAdActivity(this);
    }
}
