/*
 * Receives media-scan completion callbacks and ignores them; the constructor keeps no reference to
 * the Wallpaper it gets.
 */
package app.wallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

import name.zuy.android.lw.simple.Wallpaper;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(Wallpaper wallpaper) {
    }
    @Override
    public void onScanCompleted(String path,Uri uri) {
    }
}
