/*
 * One layout id, equal to R.layout.fragment.
 */
package app.wallpaper;

import app.common.lib.wallpaper.simple.R;

/**
 * Layout ids, as the generated R numbers them.
 */
public final class LayoutIds {
    public static final int fragment=R.layout.fragment;
}
