/*
 * String ids of two labels, each equal to the R.string field of the same name.
 */
package app.ads;

import app.common.lib.wallpaper.simple.R;

/**
 * String ids, as the generated R numbers them.
 */
public final class AdStrings {
    public static final int ok_title_label=R.string.ok_title_label;
    public static final int skip_title_label=R.string.skip_title_label;
}
