/*
 * Dialog button handler that, when pressed, opens the stored url through AdManager.openLink, with
 * directlink choosing how it opens.
 */
package app.ads;

import android.content.DialogInterface;

/**
 * The popup's positive button once fillAd has shown another ad: opens that ad.
 */
public class AdClickListener implements DialogInterface.OnClickListener {
    public String name;
    public String url;
    public String directlink;

    public AdClickListener(String name, String url, String directlink) {
        this.name = name;
        this.url = url;
        this.directlink = directlink;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Uses AdManager's static activity as the context, not the dialog.
        AdManager.openLink(AdManager.activity, url, directlink);
    }
}
