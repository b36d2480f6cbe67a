/*
 * Title and icon view ids from R.id; PreferencesTest finds an ad row's parts by them.
 */
package app.ads;

import app.common.lib.wallpaper.simple.R;

/**
 * View ids, as the generated R numbers them.
 */
public final class AdViewIds {
    public static final int title=R.id.title;
    public static final int icon=R.id.icon;
}
