/*
 * Three layout ids, each equal to the R.layout field it is named after.
 */
package app.ids;

import app.common.lib.wallpaper.simple.R;

/**
 * Layout ids, as the generated R numbers them.
 */
public final class Layouts {
    public static final int app_launcher=R.layout.app_launcher;
    public static final int app_launcher2=R.layout.app_launcher2;
    public static final int preference=R.layout.preference;
}
