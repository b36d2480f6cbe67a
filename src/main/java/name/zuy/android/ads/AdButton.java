/*
 * Vertical pair of an image and a name, set to share its parent row equally with its siblings
 * through weight 1. The image is taken once from the memory cache when the button is built and is
 * never updated afterwards, so an ad whose image has not loaded yet shows only its name.
 */
package name.zuy.android.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.ImageLoader;

/**
 * One featured ad in the launcher's row: its image from the memory cache and its name; a tap opens
 * it.
 */
public class AdButton extends LinearLayout implements View.OnClickListener {
    public AdManager.AdItem ad;

    public AdButton(Context context, AdManager.AdItem ad) {
        super(context);
        this.ad = ad;
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        setLayoutParams(params);

        ImageView image = new ImageView(context);
        ImageLoader.CachedImage cached = AdManager.imageLoader.memoryCache.get(ad.image);
        // A missing entry leaves the ImageView empty; no load is started here.
        if (cached != null) {
            image.setImageBitmap(cached.bitmap);
        }
        addView(image);

        TextView name = new TextView(context);
        name.setText(ad.name);
        addView(name);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdManager.openLink(getContext(), ad.url, ad.directlink);
    }
}
