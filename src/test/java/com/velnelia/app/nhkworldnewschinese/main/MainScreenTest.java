/*
 * Tests the list screen: tab titles, item order, the video marker on rows, thumbnail download
 * failure, pull-to-refresh against the feed and the hourly cache files, the no-network dialog and
 * offline mode, sharing, and the screen-view hit. loadedTab and ids are shared helpers, and
 * ArticleScreenTest uses loadedTab to reach a tab that has data. Each test starts the activity
 * through the AppHost rule, which resets the activity's static state and ITEM_MAP beforehand.
 */
package com.velnelia.app.nhkworldnewschinese.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.android.gms.analytics.Tracker;
import com.velnelia.app.nhkworldnewschinese.AnalyticsTrackers;
import com.velnelia.app.nhkworldnewschinese.AppHost;
import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.helpers.SubsHelper;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.app.nhkworldnewschinese.task.DownloadImageTask;
import com.velnelia.helper.DateHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public AppHost host = new AppHost();

    /**
     * Reads each adapter item as an Article, so any other item type fails the cast.
     */
    static List<String> ids(ListAdapter adapter) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((Article) adapter.getItem(i)).id);
        }
        return ids;
    }

    /**
     * Selects the page and polls until that tab's fragment exists and its adapter is non-empty; a
     * tab that never fills ends in the 20-second timeout of AppHost.waitFor.
     */
    static ListAdapter loadedTab(ArticleListActivity activity, int position) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        AppHost.waitFor(() -> AppHost.tab(activity, position) != null
                && AppHost.tab(activity, position).getListAdapter().getCount() > 0);
        return AppHost.tab(activity, position).getListAdapter();
    }

    @Test
    public void threeTabsListTheirOwnItemsNewestFirst() throws Exception {
        ArticleListActivity activity = host.start().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals("News", pager.getAdapter().getPageTitle(0));
        assertEquals("Video", pager.getAdapter().getPageTitle(1));
        assertEquals("Radio", pager.getAdapter().getPageTitle(2));

        ListAdapter news = loadedTab(activity, 0);
        // News rows hide the video marker, while video rows show it.
        assertEquals(View.GONE, AppHost.tab(activity, 0).getListView().getChildAt(0)
                .findViewById(R.id.article_video).getVisibility());
        ListAdapter video = loadedTab(activity, 1);
        // A filled adapter does not mean rows are laid out, so the row count is awaited before
        // child 0 is read.
        AppHost.waitFor(() -> AppHost.tab(activity, 1).getListView().getChildCount() > 0);
        assertEquals(View.VISIBLE, AppHost.tab(activity, 1).getListView().getChildAt(0)
                .findViewById(R.id.article_video).getVisibility());
        ListAdapter radio = loadedTab(activity, 2);

        // Newest first: the highest ids lead in each tab.
        assertEquals(List.of("k10014003", "k10014002", "k10014001"), ids(news));
        assertEquals("http://news.publisher.example/world/img/news.png", ((Article) news.getItem(0)).imgUrl);
        // Each expected video id is a 16-digit string followed by a 7-digit string.
        assertEquals(List.of("2026121220270112" + "2058102", "2026121020270110" + "2058101"), ids(video));
        assertEquals(List.of("r3002", "r3001"), ids(radio));
    }

    @Test
    public void aThumbnailThatCannotBeDecodedIsNotKept() throws Exception {
        // With invalid image data refused, decoding the downloaded HTML page yields no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Article article = new Article();
        article.imgUrl = "http://news.publisher.example/world/list-w.php?lang=zh&cat=news"; // not an image
        article.downloadImgPath = new File(host.app().getCacheDir(), "k1.jpg").getPath();
        DownloadImageTask task = new DownloadImageTask(new ImageView(host.app()));
        task.execute(article);
        // The status turns FINISHED only after onPostExecute has run on the main looper, which
        // waitFor keeps idling.
        AppHost.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The task must delete the written file when it cannot be decoded.
        assertFalse(new File(article.downloadImgPath).exists());
    }

    /**
     * Simulates a drag from y 10 down to y 1000 in 20-pixel steps, then checks that the layout has
     * started refreshing.
     */
    private void pullToRefresh(ArticleListActivity activity) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) AppHost.tab(activity, 0).getView();
        long time = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's animation, whose end calls the refresh listener, runs only as a screen
        // draws, which the host does not: call the listener as that end would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener field is private, so it is read by reflection.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullToRefreshDropsWhatLeftTheFeed() throws Exception {
        ArticleListActivity activity = host.start().get();
        loadedTab(activity, 0);
        // Drops the newest news item from the feed so a fresh fetch no longer lists it.
        host.feed.remove("news", "k10014003");
        // the next hour: the cached lists are no longer read
        for (File file : activity.getCacheDir().listFiles()) {
            file.delete();
        }

        pullToRefresh(activity);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) AppHost.tab(activity, 0).getView();
        // The spinner stops once the refreshed list is in place.
        AppHost.waitFor(() -> !swipe.isRefreshing());
        assertEquals(List.of("k10014002", "k10014001"), ids(AppHost.tab(activity, 0).getListAdapter()));
    }

    @Test
    public void theHoursListIsReadBackFromTheCache() throws Exception {
        ArticleListActivity activity = host.start().get();
        loadedTab(activity, 0);
        // The cache file names carry the current hour for both zh and en, so the check must build
        // the same hour string.
        String hour = DateHelper.getDateString(DateHelper.YYYYMMDDHH);
        assertTrue(new File(activity.getCacheDir(), "article_list_news_zh_" + hour + ".json").exists());
        assertTrue(new File(activity.getCacheDir(), "article_list_news_en_" + hour + ".json").exists());
        // Removed from the feed after caching: the refresh below must still show it, which proves
        // the list comes from this hour's files.
        host.feed.remove("news", "k10014003");

        pullToRefresh(activity);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) AppHost.tab(activity, 0).getView();
        AppHost.waitFor(() -> !swipe.isRefreshing());
        assertEquals(List.of("k10014003", "k10014002", "k10014001"), ids(AppHost.tab(activity, 0).getListAdapter()));

        // No network and no English list cached: the cached items come without thumbnails.
        new File(activity.getCacheDir(), "article_list_news_en_" + hour + ".json").delete();
        host.feed.stop();
        pullToRefresh(activity);
        AppHost.waitFor(() -> !swipe.isRefreshing());
        ListAdapter news = AppHost.tab(activity, 0).getListAdapter();
        assertEquals(List.of("k10014003", "k10014002", "k10014001"), ids(news));
        assertNull(((Article) news.getItem(0)).imgUrl);
    }

    @Test
    public void noNetworkAtStartOpensTheNetworkDialogOrOfflineMode() throws Exception {
        // There is no active network and the feed is stopped, so neither the connectivity check
        // nor a fetch succeeds.
        ConnectivityManager cm = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        host.feed.stop(); // nothing answers
        ArticleListActivity activity = host.start().get();
        // Waits until no progress dialog is still showing, meaning the start-up load has given up.
        AppHost.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));
        assertEquals(0, AppHost.tab(activity, 0).getListAdapter().getCount());
        AlertDialog dialog = networkDialog();
        assertEquals(activity.getString(R.string.dialog_network_issue_title), shadowOf(dialog).getTitle());
        // Positive is expected to open the Wi-Fi settings, and negative to finish the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Full version with offline mode on: a toast, no dialog.
        host.billing.ownSubscription(SubsHelper.SKU_FULL_VERSION);
        // Offline mode is expected only with both the owned full-version subscription and this
        // preference.
        PreferenceManager.getDefaultSharedPreferences(host.app()).edit()
                .putBoolean(MyPreferenceFragment.PREF_OFFLINE_MODE, true).commit();
        // The first start is expected to set isOfflineModeEnabled in the background; the second
        // start, checked below, then runs with it already true.
        host.start();
        AppHost.waitFor(() -> ArticleListActivity.isOfflineModeEnabled);
        // Clears the dialogs from earlier starts so networkDialog sees only the second one.
        ShadowDialog.reset();
        ArticleListActivity offline = host.start().get();
        assertEquals(null, networkDialog());
        assertEquals(offline.getString(R.string.toast_view_in_offline_mode), ShadowToast.getTextOfLatestToast());
        assertTrue(ArticleListActivity.isOfflineMode);
    }

    private static AlertDialog networkDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded here to find the network
            // prompt.
            if (!(dialog instanceof ProgressDialog) && dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void shareSendsTheStoreLink() {
        ArticleListActivity activity = host.start().get();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The text is expected to be an empty first line followed by the store link.
        assertEquals("\nhttps://play.google.com/store/apps/details?id=com.velnelia.app.nhkworldnewschinese",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resumeSendsAScreenView() {
        host.start();
        // The first hit the app tracker sent must be a screen view named after the activity.
        Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        assertEquals("ArticleListActivity", tracker.getSentHits().get(0).get("&cd"));
        assertEquals("screenview", tracker.getSentHits().get(0).get("&t"));
    }
}
