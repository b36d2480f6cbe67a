/*
 * Robolectric tests of AdManager's feed loading, popup, link opening and app wall, and of
 * ImageLoader, all run against a loopback FeedServer. Loads go through load, which idles the main
 * looper so posted results have landed before the asserts. AsyncTask work runs inline because
 * FeedServer overrides its executor. calls records the listener callbacks in order and is compared
 * as its toString form.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import name.zuy.android.ads.AdActivity;
import name.zuy.android.ads.AdHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private FeedServer server;
    private Activity activity;
    private SharedPreferences prefs;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FeedServer is built first because its constructor resets AdManager's statics, including
        // listener, which is therefore set only afterwards.
        server = new FeedServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.init(activity);
        // Sends every feed fetch to the loopback server, whose requests counter the tests read.
        AdManager.adsUrl = server.url("/ads.json");
        AdManager.listener = new AdManager.AdListener() {
            @Override
            public void onLoaded(ArrayList<AdManager.AdItem> adItems) {
                calls.add("loaded " + adItems.size());
            }

            @Override
            public void onEmpty() {
                calls.add("empty");
            }

            @Override
            public void onWallReady() {
                calls.add("wall");
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onConnectionFailed() {
                calls.add("no connection");
            }
        };
        prefs = activity.getSharedPreferences("ads_settings", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(int type, boolean list) {
        AdManager.loadAd(0, type, list);
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void feedIsFetchedOnceForEightHoursAndReportedInWallMode() {
        server.feed = server.ads(3);
        long before = System.currentTimeMillis();
        load(3, false);
        load(3, false);
        assertEquals("[wall, wall]", calls.toString());
        assertEquals(1, server.requests.get());
        assertEquals(server.feed, prefs.getString("ads_cache", ""));
        // Two wall-mode loads make a single request because the stored ads_request_time is the
        // next allowed fetch: 8 * 3600 * 1000 = 28,800,000 ms after the load, with one minute of
        // slack for the test's own time.
        long next = prefs.getLong("ads_request_time", 0) - before;
        assertTrue(next >= 8 * 3600 * 1000 && next < 8 * 3600 * 1000 + 60000);
    }

    @Test
    public void listModeReportsEveryParsedAd() {
        server.feed = server.ads(3);
        load(1, true);
        assertEquals("[loaded 3]", calls.toString());
    }

    @Test
    public void missingEmptyOrMalformedFeedReportsErrorUntilTheNextFetch() {
        // feed is null, so the server answers 404 and the load reports error.
        load(3, false);
        server.feed = "";
        // Zeroing the request time forces a new fetch, here of an empty 200 body, which also
        // reports error.
        prefs.edit().putLong("ads_request_time", 0).commit();
        load(3, false);
        // The fetch time from the step before is still ahead, so this valid feed is never
        // requested and the cached empty feed keeps reporting error.
        server.feed = server.ads(2);
        load(3, false);
        assertEquals("[error, error, error]", calls.toString());
        assertEquals(2, server.requests.get());

        // a download cut off mid-stream is cached as it came; each later load still runs
        server.feed = server.ads(2).substring(0, 30);
        prefs.edit().putLong("ads_request_time", 0).commit();
        load(3, false);
        load(1, true);
        assertEquals("[error, error, error, error, error]", calls.toString());
    }

    @Test
    public void noConnectionIsReportedWithoutFetching() {
        // With no active network, the load reports no connection and sends no request.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.feed = server.ads(3);
        load(3, false);
        assertEquals("[no connection]", calls.toString());
        assertEquals(0, server.requests.get());
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void popupPagesThroughAdsAndOpensTheShownOne() {
        // firstrun false lets the popup show at once; with three ads, a stored view count of 4
        // shows Ad 1 and stores 5.
        server.feed = server.ads(3);
        prefs.edit().putBoolean("firstrun", false).putInt("ads_current_view", 4).commit();
        load(2, false);
        assertEquals("[empty]", calls.toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ADS: Ad 1", title(dialog));
        assertEquals(5, prefs.getInt("ads_current_view", 0));

        // next goes from Ad 1 to Ad 2, then wraps to Ad 0; after paging, the title is the bare
        // name without the prefix the popup opened with.
        dialog.findViewById(AdIds.next_btn).performClick();
        dialog.findViewById(AdIds.next_btn).performClick();
        assertEquals("Ad 0", title(dialog));
        // prev wraps back from Ad 0 to Ad 2; idling lets that ad's image arrive in ad_image.
        dialog.findViewById(AdIds.prev_btn).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Ad 2", title(dialog));
        assertNotNull(((ImageView) dialog.findViewById(AdIds.ad_image)).getDrawable());

        // The positive button opens the shown ad, Ad 2, whose directlink 1 starts its url
        // directly; the negative button then closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("https://apps.test/2", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popupSkipsOnlyTheFirstRun() {
        // On the first run the popup is held back; the next load shows it, and both loads report
        // onEmpty.
        server.feed = server.ads(3);
        load(2, false);
        assertNull(ShadowDialog.getLatestDialog());
        load(2, false);
        assertEquals("[empty, empty]", calls.toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openLinkPicksStoreDirectOrInAppHandler() {
        // A market: link starts as given.
        AdManager.openLink(activity, "market://details?id=app.test", "1");
        assertEquals("market://details?id=app.test", shadowOf(activity).getNextStartedActivity().getDataString());

        // An https link with directlink 1 opens with FLAG_ACTIVITY_NO_HISTORY as its only flag.
        AdManager.openLink(activity, "https://apps.test/direct", "1");
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://apps.test/direct", direct.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, direct.getFlags());

        // With useGooglePlay set, directlink 0 starts no activity here.
        AdManager.useGooglePlay = true;
        AdManager.openLink(activity, "https://apps.test/page", "0");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clearing useGooglePlay sends the link to AdHandler, which loads it in its WebView;
        // clearing it also leaves the static false for later tests.
        AdManager.useGooglePlay = false;
        AdManager.openLink(activity, "https://apps.test/page", "0");
        Intent handler = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdHandler.class.getName(), handler.getComponent().getClassName());
        AdHandler page = Robolectric.buildActivity(AdHandler.class, handler).setup().get();
        assertEquals("https://apps.test/page", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void adActivityListsCachedAdsAndOpensTheTappedOne() {
        // With the feed already cached, showAdActivity returns true and starts the wall activity.
        FeedServer.cache(activity, server.ads(3));
        assertTrue(AdManager.showAdActivity(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AdActivity wall = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // Idling lets the image loads the wall started arrive before any rows are built.
        shadowOf(wall.getMainLooper()).idle();
        ListView list = wall.getListView();
        assertEquals(3, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertNotNull(((ImageView) row.findViewById(AdIds.ad_image)).getDrawable());
        // The row's tag carries the url at index 1, which the click must open.
        String[] ad = (String[]) row.getTag();
        list.performItemClick(row, 1, 1);
        assertEquals(ad[1], shadowOf(wall).getNextStartedActivity().getDataString());

        // a recycled row drops the image of the ad it showed before
        AdManager.imageLoader.memoryCache.remove(((AdManager.AdItem) list.getAdapter().getItem(2)).image);
        // Passing the old row as convertView, after removing ad 2's image from memory, takes the
        // reuse path.
        row = list.getAdapter().getView(2, row, list);
        assertNull(((ImageView) row.findViewById(AdIds.ad_image)).getDrawable());
    }

    @Test
    public void imageLoaderKeepsDownloadsOnDiskAndReportsOnlyWholeBatches() {
        // loaded receives each single load's data, or null for a failed one, plus the word batch
        // for each complete batch.
        final List<Object> loaded = new ArrayList<>();
        ImageLoader.Callback callback = new ImageLoader.Callback() {
            @Override
            public void onImageLoaded(Bitmap image, Object data) {
                loaded.add(image != null ? data : null);
            }

            @Override
            public void onImagesLoaded() {
                loaded.add("batch");
            }
        };
        File dir = activity.getCacheDir();
        // Each pass runs a single load of a.jpg, then a batch of a.jpg and missing.jpg that never
        // reports because missing.jpg gets a 404, then a batch of a.jpg alone, which does report.
        for (int i = 0; i < 2; i++) {
            // the second loader starts with an empty memory and reads the image from the disk
            ImageLoader loader = new ImageLoader();
            loader.diskCacheEnabled = true;
            loader.cacheDir = dir;
            loader.callback = callback;
            loader.loadImage(server.url("/a.jpg"), "a");
            loader.loadImages(new String[] {server.url("/a.jpg"), server.url("/missing.jpg")});
            loader.loadImages(new String[] {server.url("/a.jpg")});
            shadowOf(activity.getMainLooper()).idle();
        }
        // Requests: the first pass fetches a.jpg once and missing.jpg once; the second finds a.jpg
        // on disk and retries only missing.jpg, which gives 3.
        assertEquals("[a, batch, a, batch]", loaded.toString());
        assertEquals(3, server.requests.get());
        assertEquals(1, dir.list((d, name) -> name.equals(String.valueOf(server.url("/a.jpg").hashCode()))).length);
    }
}
