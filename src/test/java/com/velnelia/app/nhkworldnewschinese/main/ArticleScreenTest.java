/*
 * Drives the article screens under Robolectric with the host rule's feed server and billing
 * service. A tap on a loaded list row yields the intent for ArticleDetailActivity, which is then
 * built and set up directly. The tests check the HTML loaded into the detail WebView and what
 * happens when a fetch fails or the screen is left mid-load. They also cover offline taps, the
 * read counter and ads, sharing, the two-pane layout on large screens and the rate prompt.
 */
package com.velnelia.app.nhkworldnewschinese.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velnelia.app.nhkworldnewschinese.AppHost;
import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.helpers.AppHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.AppRaterHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.PreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreenTest {
    @Rule
    public AppHost host = new AppHost();

    /**
     * Taps the row at position on the loaded tab and returns the intent the tap started.
     */
    static Intent tap(ArticleListActivity activity, int tab, int position) throws InterruptedException {
        // Selects the tab and waits until its adapter holds items, so the list has data to lay
        // out.
        MainScreenTest.loadedTab(activity, tab);
        ListView list = AppHost.tab(activity, tab).getListView();
        // Rows are laid out after the adapter fills; waiting on the child count keeps
        // getChildAt(position) from returning null.
        AppHost.waitFor(() -> list.getChildCount() > position);
        // performItemClick takes the row view, its position and its id; the position doubles as
        // the id here.
        list.performItemClick(list.getChildAt(position), position, position);
        // Null when the tap started no activity, as the tests expect on a large screen or for an
        // offline item without content.
        return shadowOf(activity).getNextStartedActivity();
    }

    static ArticleDetailActivity open(Intent intent) {
        // setup drives the activity through create, start, resume and visible, so the detail load
        // begins here.
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    static String page(ArticleDetailActivity detail) {
        WebView webView = (WebView) detail.findViewById(R.id.article_detail);
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aTappedNewsItemFetchesItsDetail() throws Exception {
        ArticleListActivity activity = host.start().get();
        Intent intent = tap(activity, 0, 0);
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());

        ArticleDetailActivity detail = open(intent);
        // The news detail arrives in the background, so the page is awaited before its HTML is
        // checked.
        AppHost.waitFor(() -> page(detail) != null);
        assertTrue(page(detail).contains("<b>冬季首场大雪</b>"));
        assertTrue(page(detail).contains("<img src=\"http://news.publisher.example/world/img/news.png\""));
        assertTrue(page(detail).contains("<p>北部地区迎来今冬首场大雪。</p>"));
    }

    @Test
    public void aDetailThatFailsOrArrivesAfterLeavingIsNotShownNorCounted() throws Exception {
        ArticleListActivity activity = host.start().get();
        Intent gone = tap(activity, 0, 0);
        host.feed.remove("news", "k10014003"); // its detail fetch fails
        ArticleDetailActivity detail = open(gone);
        // Right after setup the latest dialog is the loading dialog; its dismissal marks the end
        // of the failed fetch.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> !loading.isShowing());
        // A failed fetch loads nothing into the WebView and shows the not-available toast instead.
        assertNull(page(detail));
        assertEquals(activity.getString(R.string.item_is_not_available_for_offline_view),
                ShadowToast.getTextOfLatestToast());

        Intent next = tap(activity, 0, 1);
        Dialog leftLoading;
        synchronized (host.feed) { // the feed answers once the screen is left
            ActivityController<ArticleDetailActivity> left =
                    Robolectric.buildActivity(ArticleDetailActivity.class, next).setup();
            leftLoading = ShadowDialog.getLatestDialog();
            // Tearing the screen down inside the block means it is destroyed before its detail
            // comes back.
            left.pause().stop().destroy();
        }
        // The loading dialog closing marks that the late response has been handled.
        AppHost.waitFor(() -> !leftLoading.isShowing());
        // Neither the failed first detail nor the late second one may raise the read counter, so
        // it stays at 0.
        assertEquals(0, (int) PreferenceHelper.getReadNewsCount(activity));
    }

    @Test
    public void videoAndRadioShowTheirPlayerAndDescriptionAtOnce() throws Exception {
        ArticleListActivity activity = host.start().get();
        // Video and radio rows need no wait: their pages are already in the WebView when setup
        // returns.
        ArticleDetailActivity video = open(tap(activity, 1, 0));
        assertTrue(page(video).contains("<video"));
        assertTrue(page(video).contains("v2058102.m3u8"));
        assertTrue(page(video).contains("<p>沿着乡村铁路，拜访山间的小车站。</p>"));

        ArticleDetailActivity radio = open(tap(activity, 2, 0));
        assertTrue(page(radio).contains("<audio"));
        assertTrue(page(radio).contains("r3002_audio"));
        assertTrue(page(radio).contains("<p>清晨的新闻快报。</p>"));
    }

    @Test
    public void offlineOnlyItemsWithContentOpen() throws Exception {
        ArticleListActivity activity = host.start().get();
        MainScreenTest.loadedTab(activity, 1);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Offline, the news row gives no intent and shows the not-available toast, while the video
        // row, loaded before the network went away, still opens.
        assertNull(tap(activity, 0, 0));
        assertEquals(activity.getString(R.string.item_is_not_available_for_offline_view),
                ShadowToast.getTextOfLatestToast());
        assertTrue(tap(activity, 1, 0) != null);
    }

    @Test
    public void readsAreCountedAndAFreeUserSeesAds() throws Exception {
        ArticleListActivity activity = host.start().get();
        // The same video intent is reopened three times; each open raises the read count by one.
        Intent video = tap(activity, 1, 0);
        ViewGroup ads = null;
        for (int read = 1; read <= 3; read++) {
            ArticleDetailActivity detail = open(video);
            assertEquals(read, (int) PreferenceHelper.getReadNewsCount(detail));

            ads = (ViewGroup) detail.findViewById(R.id.article_detail_ads_container);
            // The banner is expected as the container's last child, pinned to the bottom of its
            // parent.
            View banner = ads.getChildAt(ads.getChildCount() - 1);
            assertTrue(banner instanceof AdView);
            assertTrue(((RelativeLayout.LayoutParams) banner.getLayoutParams())
                    .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);

            // Leaving through back must show the interstitial only on the third read, never on the
            // first two.
            detail.onBackPressed();
            assertEquals(read == 3 ? 1 : 0, interstitial().getShownCount());
        }
        // Closing the interstitial requests the next one and adds no banner.
        int views = ads.getChildCount();
        // Calls the ad listener directly, as the ad library would when the ad is closed.
        interstitial().getAdListener().onAdClosed();
        assertEquals(views, ads.getChildCount());
        assertTrue(interstitial().isLoaded());
    }

    private static InterstitialAd interstitial() throws Exception {
        // The interstitial is a private static field of AppHelper, so it is read by reflection.
        Field field = AppHelper.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(null);
    }

    @Test
    public void shareSendsTheArticleUrlAndStoreLink() throws Exception {
        ArticleListActivity activity = host.start().get();
        ArticleDetailActivity detail = open(tap(activity, 1, 0));
        // Sharing from a detail sends the article URL, the share text and the store link, one per
        // line.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://www3.nhk.or.jp/video/2058102/\n" + detail.getString(R.string.share_article)
                        + "\nhttps://play.google.com/store/apps/details?id=com.velnelia.app.nhkworldnewschinese",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onALargeScreenATapFillsTheArticlePane() throws Exception {
        // The sw600dp qualifier selects the large-screen layout, where a tap fills a pane inside
        // the list activity instead of starting another activity.
        ArticleListActivity activity = host.start().get();
        assertNull(tap(activity, 1, 0));
        // Runs the pending fragment transaction so the detail fragment is attached before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.article_detail_container)
                instanceof ArticleDetailFragment);
        WebView webView = (WebView) activity.findViewById(R.id.article_detail);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("山间小站"));
    }

    @Test
    public void theRatePromptComesAfterEnoughLaunchesUntilNever() throws Exception {
        ArticleListActivity activity = host.start().get();
        Intent video = tap(activity, 1, 0);
        // Moves the recorded first launch four days into the past; with that, the prompt is
        // expected on the seventh detail open and not before.
        activity.getSharedPreferences(AppRaterHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(AppRaterHelper.DATE_FIRST_LAUNCH, System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        for (int launch = 1; launch < 7; launch++) {
            open(video);
            assertNull(rateDialog(activity));
        }
        open(video);
        AlertDialog dialog = rateDialog(activity);
        // The negative button is taken as never, so even a further open must not prompt again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clears the list of shown dialogs so the earlier prompt is not found again.
        ShadowDialog.reset();
        open(video);
        assertNull(rateDialog(activity));
    }

    private static AlertDialog rateDialog(Context context) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches on the title so that loading dialogs and other alerts are skipped.
            if (dialog instanceof AlertDialog
                    && context.getString(R.string.rate_it_title).equals(shadowOf((AlertDialog) dialog).getTitle())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
