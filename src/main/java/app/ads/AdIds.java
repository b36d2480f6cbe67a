/*
 * Lets the ads code name its dialog and page-button view ids through one class; each constant
 * equals the R.id field of the same name.
 */
package app.ads;

import app.common.lib.wallpaper.simple.R;

/**
 * View ids, as the generated R numbers them.
 */
public final class AdIds {
    public static final int ad_image=R.id.ad_image;
    public static final int ad_name=R.id.ad_name;
    public static final int ad_description=R.id.ad_description;
    public static final int next_btn=R.id.next_btn;
    public static final int prev_btn=R.id.prev_btn;
}
