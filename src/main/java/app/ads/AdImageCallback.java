/*
 * Image callback tied to one dialog and to the image URL it was made for.
 */
package app.ads;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

/**
 * Puts an arriving image into the dialog's ad_image, only when it is the image of the ad shown.
 */
public class AdImageCallback extends ImageLoader.Callback {
    public AlertDialog dialog;
    public String image;

    public AdImageCallback(AlertDialog dialog, String image) {
        this.dialog = dialog;
        this.image = image;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, Object data) {
        // data is whatever loadImage was given, so an image that arrives after the user has paged
        // to another ad carries a different key and is dropped.
        if (!image.equals(data)) {
            return;
        }
        ((ImageView) dialog.findViewById(AdIds.ad_image)).setImageBitmap(bitmap);
    }
}
