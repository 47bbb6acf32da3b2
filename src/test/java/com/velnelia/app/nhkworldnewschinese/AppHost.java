package com.velnelia.app.nhkworldnewschinese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;

import com.android.vending.billing.StoreBillingService;
import com.velnelia.app.nhkworldnewschinese.main.ArticleListActivity;
import com.velnelia.app.nhkworldnewschinese.main.ArticleListFragment;
import com.velnelia.app.nhkworldnewschinese.main.ArticleManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import feed.FeedServer;

/**
 * The host's part, for the start and the tests (a rule for each test): the feed server and the
 * billing service stand-ins, registered where the app looks for them, and a fresh app state.
 */
public class AppHost extends ExternalResource {
    public FeedServer feed;
    public StoreBillingService billing;

    @Override
    protected void before() throws Exception {
        feed = new FeedServer(new File("stubs/feed"));
        feed.useAsProxy();

        Application app = RuntimeEnvironment.getApplication();
        billing = new StoreBillingService(app);
        ComponentName component = new ComponentName(StoreBillingService.PACKAGE, StoreBillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(StoreBillingService.ACTION_BIND));
        Intent bind = new Intent(StoreBillingService.ACTION_BIND).setPackage(StoreBillingService.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, billing);

        ArticleListActivity.isUnlockerInstalled = false;
        ArticleListActivity.isOfflineMode = false;
        ArticleListActivity.isOfflineModeEnabled = false;
        ArticleListActivity.mService = null;
        ArticleManager.ITEM_MAP = null;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public ActivityController<ArticleListActivity> start() {
        return Robolectric.buildActivity(ArticleListActivity.class).setup();
    }

    /**
     * Runs the main looper, its clock going on with the app's background work, until the
     * condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static ArticleListFragment tab(ArticleListActivity activity, int position) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleListFragment
                    && fragment.getArguments().getInt(ArticleListFragment.ARG_PAGE) == position) {
                return (ArticleListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Waits until the app's background tasks have ended, so that none posts into the next test.
     * The pool must be idle at three checks in a row: a task that one task hands on to the next
     * is not counted as active while it changes threads.
     */
    @Override
    protected void after() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quietChecks = {0};
        try {
            waitFor(() -> {
                quietChecks[0] = pool.getActiveCount() == 0 ? quietChecks[0] + 1 : 0;
                return quietChecks[0] >= 3;
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            feed.stop();
        }
    }
}
