/*
 * Robolectric tests of the Preferences screen: its settings row, a SeekBarPreference built from
 * attributes, and a PreferenceAd row. Rows are tapped through tap, which clicks the list row that
 * holds the preference, so the same click path a user takes is run. SeekBar values are checked
 * both on the preference and in the settings file it writes.
 */
package name.zuy.android.lw.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdViewIds;
import app.common.lib.ui.R;

import name.zuy.android.ads.PreferenceAd;
import name.zuy.android.ui.SeekBarPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private Preferences settings;

    @Before
    public void setUp() {
        settings = Robolectric.buildActivity(Preferences.class).setup().get();
    }

    /** Taps the row of a preference as a user does. */
    private void tap(Preference preference) {
        // Idling lets pending work settle before the list is read.
        shadowOf(settings.getMainLooper()).idle();
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares by identity, since the adapter's items are the Preference objects
            // themselves.
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }

    @Test
    public void settingsScreenOpensTheFacebookPage() {
        // The screen stores into the settings file, shows one row and hides its ad view.
        assertEquals("settings", settings.getPreferenceManager().getSharedPreferencesName());
        assertEquals(1, settings.getListView().getAdapter().getCount());
        assertEquals(View.GONE, settings.adView.getVisibility());
        Preference facebook = settings.findPreference("facebook");
        // The first intent tried is the page link for the app.
        tap(facebook);
        assertEquals("fb://page/1234567890123456", shadowOf(settings).getNextStartedActivity().getDataString());

        // without the Facebook app, the web page opens
        shadowOf(settings.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an intent that nothing resolves throw, so the app
        // link fails and only the web link, given a browser entry here, can start.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleStudio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.test";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(facebook);
        assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }

    private SeekBarPreference seekBar(Context context) {
        // min 10, max 50, step 5; the preference is added to the screen so that it stores into the
        // settings file.
        SeekBarPreference preference = new SeekBarPreference(context, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.key, "speed")
            .addAttribute(R.attr.minValue, "10")
            .addAttribute(R.attr.maxValue, "50")
            .addAttribute(R.attr.stepSize, "5")
            .addAttribute(R.attr.unitsRight, "%")
            .build());
        settings.getPreferenceScreen().addPreference(preference);
        return preference;
    }

    private int stored() {
        // -1 marks a key that was never written.
        return settings.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("speed", -1);
    }

    @Test
    public void seekBarPreferenceShowsItsValueAndUnits() {
        SeekBarPreference preference = seekBar(settings);
        View row = preference.getView(null, settings.getListView());
        // Before any value is set the label reads 0; the bar's max is max - min, 50 - 10 = 40.
        assertEquals("0", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());
        assertEquals("%", ((TextView) row.findViewById(R.id.seekBarPrefUnitsRight)).getText().toString());
        assertEquals(40, preference.seekBar.getMax());
        // The bar sits inside the layout's container view.
        assertEquals(preference.seekBar.getParent(), row.findViewById(R.id.seekBarPrefBarContainer));
    }

    @Test
    public void seekBarPreferenceClampsSnapsAndPersists() {
        SeekBarPreference preference = seekBar(settings);
        preference.getView(null, settings.getListView());
        // Progress 17 gives value 10 + 17 = 27, which snaps to the step of 5 as 25 and is stored.
        preference.seekBar.setProgress(17);
        assertEquals(25, preference.value);
        assertEquals(25, stored());
        // Progress 60 would give 70 and is clamped to max 50; -20 would give -10 and is clamped to
        // min 10.
        preference.onProgressChanged(preference.seekBar, 60, true);
        assertEquals(50, stored());
        preference.onProgressChanged(preference.seekBar, -20, true);
        assertEquals(10, stored());
        // a new preference under the same key starts from the stored value
        assertEquals(10, seekBar(settings).value);
    }

    @Test
    public void seekBarPreferenceSnapsBackWhenItsListenerRefuses() {
        SeekBarPreference preference = seekBar(settings);
        preference.getView(null, settings.getListView());
        // Progress 10 stores 20 before the refusing listener is set.
        preference.seekBar.setProgress(10);
        preference.setOnPreferenceChangeListener((changed, value) -> false);
        // With the change refused, value stays 20 and the bar moves back to progress 10, which is
        // 20 - 10.
        preference.seekBar.setProgress(30);
        assertEquals(20, preference.value);
        assertEquals(10, preference.seekBar.getProgress());
        assertEquals(20, stored());
    }

    @Test
    public void preferenceAdShowsTitleAndIconAndOpensItsUrl() {
        // The ad row's fields are set directly before it is shown.
        PreferenceAd ad = new PreferenceAd(settings) {};
        ad.title = "Another app";
        ad.icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ad.url = "https://apps.test/another";
        settings.getPreferenceScreen().addPreference(ad);
        // The row shows the title text and the icon bitmap.
        View row = ad.getView(null, settings.getListView());
        assertEquals("Another app", ((TextView) row.findViewById(AdViewIds.title)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(AdViewIds.icon)).getDrawable());
        tap(ad);
        assertEquals(ad.url, shadowOf(settings).getNextStartedActivity().getDataString());

        // An emptied url makes the click listener return false and start nothing.
        ad.url = "";
        assertFalse(ad.getOnPreferenceClickListener().onPreferenceClick(ad));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
