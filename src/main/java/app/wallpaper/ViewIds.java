/*
 * One view id, equal to R.id.image.
 */
package app.wallpaper;

import app.common.lib.wallpaper.simple.R;

/**
 * View ids, as the generated R numbers them.
 */
public final class ViewIds {
    public static final int image=R.id.image;
}
