/*
 * Fallback page for an ad link: it loads the intent's url extra into a WebView that fills the
 * screen.
 */
package name.zuy.android.ads;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Opens an ad's link in the app when no store app is there: shows the "url" extra in a WebView.
 */
public class AdHandler extends Activity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // AdManagerTest checks that the url reaches this point from openLink's intent.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
