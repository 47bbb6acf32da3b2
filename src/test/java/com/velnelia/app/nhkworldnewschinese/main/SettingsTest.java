/*
 * Exercises the settings screen end to end on Robolectric, with a fresh AppHost rule per test that
 * supplies the feed server, the bound billing service and reset static app state. Each test starts
 * the article list, opens settings through the options menu, and then works on the preference
 * fragment or on the billing flow. The billing tests first wait on the service's purchase-query
 * count, so that they only assert once the app's background check has answered. ArticleScreenTest
 * supplies the helpers that open an article from a list tab.
 */
package com.velnelia.app.nhkworldnewschinese.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.velnelia.app.nhkworldnewschinese.AppHost;
import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.helpers.SubsHelper;
import com.velnelia.app.nhkworldnewschinese.preference.SeekBarPreference;
import com.velnelia.app.nhkworldnewschinese.util.IabBroadcastReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A new AppHost runs before and after every test, so static flags such as isUnlockerInstalled
     * begin each test false.
     */
    @Rule
    public AppHost host = new AppHost();

    /**
     * Robolectric records the started intent instead of launching it, so the settings activity is
     * built by hand from that intent.
     */
    static SettingsActivity openSettings(Activity from) {
        shadowOf(from).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Idling the main looper lets the pending fragment transaction attach the preference
        // fragment before callers look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Relies on the settings activity placing its fragment in the android.R.id.content container.
     */
    static MyPreferenceFragment preferences(SettingsActivity settings) {
        return (MyPreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsOpenFromEitherMenu() throws Exception {
        // Font size shows "16" when no preference has been stored yet, because the host gives each
        // test a fresh app state.
        ArticleListActivity activity = host.start().get();
        MyPreferenceFragment fragment = preferences(openSettings(activity));
        assertEquals("16", fragment.findPreference(MyPreferenceFragment.PREF_FONT_SIZE).getSummary());
        assertNotNull(fragment.findPreference(MyPreferenceFragment.PREF_DAY_TO_LOAD));
        assertNotNull(fragment.findPreference(MyPreferenceFragment.PREF_SHOW_FURIGANA));
        assertNotNull(fragment.findPreference(MyPreferenceFragment.PREF_OFFLINE_MODE));
        assertNotNull(fragment.findPreference(MyPreferenceFragment.PREF_FULL_VERSION));

        // The same menu item must also work from an article's detail screen.
        ArticleDetailActivity detail = ArticleScreenTest.open(ArticleScreenTest.tap(activity, 1, 0));
        assertNotNull(preferences(openSettings(detail)).findPreference(MyPreferenceFragment.PREF_FONT_SIZE));
    }

    @Test
    public void theFontSizeBarSetsTheArticleFontSize() throws Exception {
        ArticleListActivity activity = host.start().get();
        MyPreferenceFragment fragment = preferences(openSettings(activity));
        SeekBarPreference fontSize = (SeekBarPreference) fragment.findPreference(MyPreferenceFragment.PREF_FONT_SIZE);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // The preference's row view is built against the fragment's list so that its SeekBar can
        // be found and moved directly.
        SeekBar bar = find((ViewGroup) fontSize.getView(null, list), SeekBar.class);
        // The test expects a move of 4 steps from the default of 16 to store 20 and set the
        // summary to "20", one step per font point.
        bar.setProgress(bar.getProgress() + 4);

        assertEquals(20, PreferenceManager.getDefaultSharedPreferences(activity).getInt(MyPreferenceFragment.PREF_FONT_SIZE, 0));
        assertEquals("20", fontSize.getSummary());

        ActivityController<ArticleDetailActivity> detail = Robolectric.buildActivity(
                ArticleDetailActivity.class, ArticleScreenTest.tap(activity, 1, 0)).setup();
        // The bar moves 2 more steps, to 22, after the detail screen is already open; pause and
        // resume must then apply the new value to the WebView.
        bar.setProgress(bar.getProgress() + 2);
        detail.pause().resume();
        WebView webView = (WebView) detail.get().findViewById(R.id.article_detail);
        assertEquals(22, webView.getSettings().getDefaultFontSize());
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, or null when the
     * subtree has none.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }

    @Test
    public void aFreeUserStaysFreeAndCanStartThePurchase() throws Exception {
        // Offline mode is switched on in preferences, yet the next asserts expect it to stay
        // disabled while nothing is owned.
        PreferenceManager.getDefaultSharedPreferences(host.app()).edit()
                .putBoolean(MyPreferenceFragment.PREF_OFFLINE_MODE, true).commit();
        ArticleListActivity activity = host.start().get();
        // The first getPurchases call marks the moment the app's ownership check has run; idling
        // afterwards delivers its posted result.
        AppHost.waitFor(() -> host.billing.getPurchaseQueries() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ArticleListActivity.isUnlockerInstalled);
        assertFalse(ArticleListActivity.isOfflineModeEnabled);

        SettingsActivity settings = openSettings(activity);
        MyPreferenceFragment fragment = preferences(settings);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        Preference fullVersion = fragment.findPreference(MyPreferenceFragment.PREF_FULL_VERSION);
        // The full-version row is found by identity in the list adapter, and its position is
        // clicked as a user tap would be.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == fullVersion) {
                list.performItemClick(null, i, i);
            }
        }
        // Starting the purchase shows up as an intent-sender request on the settings activity, and
        // as the SKU the billing service received in getBuyIntent.
        AppHost.waitFor(() -> shadowOf(settings).getLastIntentSenderRequest() != null);
        assertEquals(SubsHelper.SKU_FULL_VERSION, host.billing.getBuyIntentSkus().get(0));
        // the store's purchase screen is left without buying; its result reaches SubsHelper
        int requestCode = shadowOf(settings).getLastIntentSenderRequest().requestCode;
        shadowOf(settings).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        // The test expects the helper to return false for this cancelled result, and the user to
        // stay without the unlocker.
        assertFalse(fragment.subsHelper.mHelper.handleActivityResult(requestCode, Activity.RESULT_CANCELED, null));
        assertFalse(ArticleListActivity.isUnlockerInstalled);

        // a purchases-updated broadcast makes the app ask again
        activity.sendBroadcast(new Intent(IabBroadcastReceiver.ACTION));
        // A second query shows that the broadcast alone led the app to check ownership again.
        AppHost.waitFor(() -> host.billing.getPurchaseQueries() == 2);
        assertFalse(ArticleListActivity.isUnlockerInstalled);
    }

    @Test
    public void theOwnedSubscriptionUnlocksTheFullVersion() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(host.app()).edit()
                .putBoolean(MyPreferenceFragment.PREF_OFFLINE_MODE, true).commit();
        // Owning the subscription before start makes the first subscription query report it.
        host.billing.ownSubscription(SubsHelper.SKU_FULL_VERSION);
        ArticleListActivity activity = host.start().get();
        AppHost.waitFor(() -> ArticleListActivity.isUnlockerInstalled);
        // With the subscription owned, the stored offline-mode preference now takes effect.
        assertTrue(ArticleListActivity.isOfflineModeEnabled);

        // Once unlocked, the full-version preference is expected to be gone from the settings
        // screen, and the detail screen's ad container to have no children.
        assertNull(preferences(openSettings(activity)).findPreference(MyPreferenceFragment.PREF_FULL_VERSION));
        ArticleDetailActivity detail = ArticleScreenTest.open(ArticleScreenTest.tap(activity, 1, 0));
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.article_detail_ads_container)).getChildCount());
    }
}
