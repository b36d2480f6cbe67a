/*
 * Tests the Wallpaper activity, reached in setUp through the Launcher's set-wallpaper button. The
 * paging tests click prev and next and read the ViewPager and the CirclePageIndicator. The others
 * follow the set-wallpaper flow: it asks for storage with request code 101, and on grant exports
 * the shown asset to Pictures/bz_wallpaper.jpg, has it scanned and offers it through an
 * ATTACH_DATA chooser. If the export fails, the asset is set directly through WallpaperManager,
 * whose input the shadow below captures.
 */
package name.zuy.android.lw.simple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import app.ads.FeedServer;
import b.b.b.a.h.b.q3;
import app.common.lib.wallpaper.simple.R;
import app.wallpaper.WallpaperFragment;

import name.zuy.android.lw.pussywillow.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.RecordingWallpaperManager.class)
public class WallpaperTest {
    /**
     * Robolectric 4.18.1's own WallpaperManager shadow cannot load on SDK 35 (it names an SDK 36
     * class), so this one keeps what a wallpaper is set from.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static so that a test can read it without the shadow instance; nothing resets it, so it
         * holds the bytes of the most recent setStream call.
         */
        static byte[] wallpaper;

        @Implementation
        protected int setStream(InputStream stream, Rect crop, boolean backup, int which) throws IOException {
            // q3.a returns the stream's bytes unchanged here, so this holds exactly what the
            // activity passed in.
            wallpaper = q3.a(stream, 0);
            return 1;
        }
    }

    /**
     * The one permission the flow asks for; the request is compared with it element by element.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private FeedServer server;
    private Wallpaper wallpaper;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        FeedServer.cache(RuntimeEnvironment.getApplication(), "");
        // reached as a user does: the launcher's set-wallpaper button
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.set_wallpaper).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        wallpaper = Robolectric.buildActivity(Wallpaper.class, intent).setup().get();
        // Drops the intents started while Wallpaper was set up, so each test sees only those its
        // own clicks start.
        shadowOf(wallpaper).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagingStopsAtBothEndsAndMovesTheIndicator() {
        CirclePageIndicator indicator = wallpaper.findViewById(R.id.indicator);
        // On the first page, prev keeps the pager at item 0.
        wallpaper.prevButton.performClick();
        assertEquals(0, wallpaper.viewPager.getCurrentItem());
        wallpaper.nextButton.performClick();
        assertEquals(1, indicator.currentPage);
        // Twenty-five clicks from item 1 would pass the end, so the pager stops at its last item,
        // 19, which means 20 pages. The indicator follows, and one prev click takes both back to
        // 18.
        for (int i = 0; i < 25; i++) {
            wallpaper.nextButton.performClick();
        }
        assertEquals(19, wallpaper.viewPager.getCurrentItem());
        assertEquals(19, indicator.currentPage);
        wallpaper.prevButton.performClick();
        assertEquals(18, indicator.currentPage);
    }

    @Test
    public void pageShowsItsAsset() {
        wallpaper.nextButton.performClick();
        wallpaper.nextButton.performClick();
        // After two next clicks, item 2 is current and shows bg13.jpg. The tests below show item 1
        // as bg12.jpg and item 0 as bg11.jpg, so item i shows bg(11+i).jpg.
        WallpaperFragment page = (WallpaperFragment) wallpaper.viewPager.getAdapter().instantiateItem(wallpaper.viewPager, 2);
        assertEquals("bg13.jpg", page.path);
        ImageView image = page.getView().findViewById(R.id.image);
        assertNotNull(page.bitmap);
        assertSame(page.bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void setWallpaperAsksForStorageThenExportsAndOffersTheShownAsset() throws Exception {
        wallpaper.nextButton.performClick();
        wallpaper.setWallpaperButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(wallpaper).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Takes the next intent started for result, if any, so the null check after the denial
        // sees only what the denial started.
        shadowOf(wallpaper).getNextStartedActivityForResult();

        wallpaper.onRequestPermissionsResult(101, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(wallpaper).getNextStartedActivityForResult());

        wallpaper.onRequestPermissionsResult(101, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bz_wallpaper.jpg");
        // With item 1 shown, the grant exports bg12.jpg byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/bg12.jpg")), Files.readAllBytes(file.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.toString()));
        Intent chooser = shadowOf(wallpaper).getNextStartedActivityForResult().intent;
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser wraps an ATTACH_DATA intent whose data is the file URI of the exported file.
        assertEquals(Uri.fromFile(file), attach.getData());
    }

    @Test
    public void failedExportSetsTheWallpaperDirectly() throws Exception {
        // Granted beforehand, so this test feeds no answer to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // a folder where the export would write makes the export fail
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs makes a directory with the export file's name, creating Pictures too if it is
        // missing; the assert confirms the directory was made.
        assertTrue(new File(pictures, "bz_wallpaper.jpg").mkdirs());
        wallpaper.setWallpaperButton.performClick();
        assertNull(shadowOf(wallpaper).getNextStartedActivityForResult());
        // With no next click, item 0's bg11.jpg goes straight to the wallpaper and no chooser is
        // started.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/bg11.jpg")), RecordingWallpaperManager.wallpaper);
    }
}
