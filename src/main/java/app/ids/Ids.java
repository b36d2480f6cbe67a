/*
 * Six view ids gathered in one class, each equal to the R.id field of the same name.
 */
package app.ids;

import app.common.lib.wallpaper.simple.R;

/**
 * View ids, as the generated R numbers them.
 */
public final class Ids {
    public static final int set_wallpaper=R.id.set_wallpaper;
    public static final int settings=R.id.settings;
    public static final int share_app=R.id.share_app;
    public static final int app_wall=R.id.app_wall;
    public static final int apps_developer=R.id.apps_developer;
    public static final int adView=R.id.adView;
}
