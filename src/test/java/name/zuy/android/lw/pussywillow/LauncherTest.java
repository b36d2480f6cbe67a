/*
 * Drives the Launcher activity under Robolectric by clicking its buttons, then checks the intents
 * it starts, which views show, the analytics log and the fields of AdManager. Each test gets its
 * own FeedServer, and ads appear only where a test caches server.ads(n) before building the
 * activity. click() returns the next intent the activity started, or null when the click started
 * nothing.
 */
package name.zuy.android.lw.pussywillow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.AdManager;
import app.ads.FeedServer;
import app.common.lib.wallpaper.simple.R;

import name.zuy.android.ads.AdActivity;
import name.zuy.android.ads.AdButton;
import name.zuy.android.lw.basic.AppLauncher;
import name.zuy.android.lw.basic.Preferences;
import name.zuy.android.lw.simple.Wallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private FeedServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        app = RuntimeEnvironment.getApplication();
        FeedServer.cache(app, "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Launcher start() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are inflated and wired before a test clicks them; every call builds a new
        // activity.
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private Intent click(AppLauncher launcher, int id) {
        launcher.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked only
        // against what that click started.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void startShowsLauncherScreenWithButtonsWired() {
        Launcher launcher = start();
        for (int id : new int[] {R.id.set_wallpaper, R.id.share_app, R.id.app_wall, R.id.apps_developer}) {
            assertTrue(launcher.findViewById(id).hasOnClickListeners());
        }
        // No ads are cached in this test, so the featured row stays hidden.
        assertEquals(View.GONE, launcher.findViewById(R.id.featured).getVisibility());
        // the banner was asked for; the stand-in has no ad, so the view is hidden
        assertEquals(View.GONE, launcher.adView.getVisibility());
        // FirebaseAnalytics here writes each event to the log as "logEvent name params" under this
        // tag, so the first such line shows that a view_item event was logged during start-up.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("view_item"));
        // house ads are set up for this activity and loaded in wall mode
        assertEquals(launcher, AdManager.activity);
        assertEquals(3, AdManager.adType);
    }

    @Test
    public void setWallpaperOpensWallpaperScreen() {
        Intent intent = click(start(), R.id.set_wallpaper);
        assertEquals(Wallpaper.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void shareOpensChooserWithShareText() {
        Launcher launcher = start();
        Intent intent = click(launcher, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(launcher.getShareText(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        Intent intent = click(start(), R.id.apps_developer);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void appWallOpensAdActivityOnlyWhenAdsAreCached() {
        // With no ads cached, the click starts nothing. After two are cached, a new Launcher is
        // built and the same click starts AdActivity.
        assertNull(click(start(), R.id.app_wall));
        FeedServer.cache(app, server.ads(2));
        Intent intent = click(start(), R.id.app_wall);
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void featuredRowShowsCachedAdsOnceTheirImagesAreLoaded() {
        FeedServer.cache(app, server.ads(3));
        Launcher launcher = start();
        // Idling runs the work posted to the main looper during start-up, which this test expects
        // to include loading the ad images, before the row is checked.
        shadowOf(launcher.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.featured).getVisibility());
        LinearLayout row = launcher.findViewById(R.id.more_from_developer);
        // Three ads are cached but the row holds only two children, so at most two ads are shown.
        assertEquals(2, row.getChildCount());
        AdButton first = (AdButton) row.getChildAt(0);
        assertTrue(row.getChildAt(1) instanceof AdButton);
        first.performClick();
        // Clicking an ad button starts an activity whose data is that ad's url.
        assertEquals(first.ad.url, shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void featuredRowKeepsSecondSlotEmptyForOneAd() {
        FeedServer.cache(app, server.ads(1));
        Launcher launcher = start();
        shadowOf(launcher.getMainLooper()).idle();
        LinearLayout row = launcher.findViewById(R.id.more_from_developer);
        // One ad still gives two children: the first is an AdButton for "Ad 0" and the second is
        // left as a placeholder.
        assertEquals(2, row.getChildCount());
        assertEquals("Ad 0", ((AdButton) row.getChildAt(0)).ad.name);
        // The exact class is compared, so an AdButton or any other LinearLayout subclass in the
        // second slot fails the check.
        assertEquals(LinearLayout.class, row.getChildAt(1).getClass());
    }

    /**
     * Public and static so that Robolectric can create it by reflection. It names app_launcher2,
     * which has a settings button, as its layout and Preferences as the class that button starts.
     */
    public static class SettingsLauncher extends AppLauncher {
        @Override
        public int getLayoutRes() {
            return R.layout.app_launcher2;
        }

        @Override
        public Class getSettingsClass() {
            return Preferences.class;
        }
    }

    @Test
    public void settingsButtonStartsSettingsClass() {
        AppLauncher launcher = Robolectric.buildActivity(SettingsLauncher.class).setup().get();
        Intent intent = click(launcher, R.id.settings);
        assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
    }
}
