/*
 * One layout id for the ad preference row, equal to R.layout.preference_ad.
 */
package app.ads;

import app.common.lib.wallpaper.simple.R;

/**
 * Layout ids, as the generated R numbers them.
 */
public final class AdLayoutIds {
    public static final int preference_ad=R.layout.preference_ad;
}
