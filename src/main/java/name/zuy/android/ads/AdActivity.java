/*
 * List screen over the ads that AdManager.loadCachedAds returns; it starts one image load per ad
 * and opens an ad's link when its row is tapped.
 */
package name.zuy.android.ads;

import android.app.ListActivity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.ads.AdLayouts;
import app.ads.AdManager;
import app.ads.ImageLoader;

import java.util.ArrayList;

/**
 * The app wall: lists the cached house ads; tapping one opens it.
 */
public class AdActivity extends ListActivity {
    public AdManager.AdListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<AdManager.AdItem> ads = AdManager.loadCachedAds();
        adapter = new AdManager.AdListAdapter(this, AdLayouts.ad_item, ads);
        setListAdapter(adapter);

        // Rows take their images from the memory cache, so the list is redrawn as each arrives.
        AdManager.imageLoader.callback = new ImageLoader.Callback() {
            @Override
            public void onImageLoaded(Bitmap image, Object data) {
                adapter.notifyDataSetChanged();
            }
        };
        // Setting the callback replaced the shared loader's callback, so loads started by another
        // screen also redraw this list.
        for (AdManager.AdItem ad : ads) {
            // The image URL is passed as data too; this callback ignores it.
            AdManager.imageLoader.loadImage(ad.image, ad.image);
        }
    }

    @Override
    public void onListItemClick(ListView list, View row, int position, long id) {
        // The row's tag is String[]{name, url, directlink}.
        String[] ad = (String[]) row.getTag();
        // ad[1] is the url and ad[2] the directlink, in the order the tag keeps them.
        AdManager.openLink(this, ad[1], ad[2]);
    }
}
