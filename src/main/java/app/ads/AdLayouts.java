/*
 * Layout ids for the two popup layouts and the app wall rows, each equal to its R.layout field.
 */
package app.ads;

import app.common.lib.wallpaper.simple.R;

/**
 * Layout ids, as the generated R numbers them.
 */
public final class AdLayouts {
    public static final int popup=R.layout.popup;
    public static final int popup2=R.layout.popup2;
    public static final int ad_item=R.layout.ad_item;
}
