/*
 * One string id, equal to R.string.app_name.
 */
package app.ids;

import app.common.lib.wallpaper.simple.R;

/**
 * String ids, as the generated R numbers them.
 */
public final class Strings {
    public static final int app_name=R.string.app_name;
}
