package com.velnelia.app.nhkworldnewschinese.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.android.vending.billing.IInAppBillingService;
import com.velnelia.app.nhkworldnewschinese.AnalyticsTrackers;
import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.adapter.ArticleListFragmentPagerAdapter;
import com.velnelia.app.nhkworldnewschinese.common.AContext;
import com.velnelia.app.nhkworldnewschinese.common.Constants;
import com.velnelia.app.nhkworldnewschinese.helpers.AppHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.AppRaterHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.PreferenceHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.SubsHelper;
import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.app.nhkworldnewschinese.util.IabBroadcastReceiver;
import com.velnelia.app.nhkworldnewschinese.util.IabHelper;
import com.velnelia.helper.FileHelper;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * An activity representing a list of Articles. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link ArticleDetailActivity} representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link ArticleListFragment} and the item details
 * (if present) is a {@link ArticleDetailFragment}.
 * <p>
 * This activity also implements the required
 * {@link ArticleListFragment.Callbacks} interface
 * to listen for item selections.
 */
public class ArticleListActivity extends FragmentActivity
        implements ArticleListFragment.Callbacks, IabBroadcastReceiver.IabBroadcastListener {

    private static final String TAG =
            ArticleListActivity.class.getSimpleName();

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;

    public static IInAppBillingService mService;
    ServiceConnection mServiceConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    public static boolean isOfflineMode = false;
    public static boolean isOfflineModeEnabled = false;
    public static boolean isUnlockerInstalled = false;

    public SubsHelper subsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();

        Logger.debug("START");
        setContentView(R.layout.activity_article_list);

        initializeView();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ArticleListFragmentPagerAdapter(getSupportFragmentManager()));
        PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabsStrip.setViewPager(viewPager);

        if (findViewById(R.id.article_detail_container) != null) {
            // The detail container view is present only in the
            // large-screen layouts. If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;

            AppRaterHelper.app_launched(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mService != null) {
            unbindService(mServiceConn);
        }

        if (subsHelper != null) {
            subsHelper.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_settings: {
                openSettings();
                return true;
            }
            case R.id.action_share: {
                AppHelper.shareApp(this, null);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Callback method from {@link ArticleListFragment.Callbacks}
     * indicating that the given article was selected.
     */
    @Override
    public void onItemSelected(Article article) {
        if (mTwoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putSerializable(ArticleDetailFragment.ARG_ITEM_ID, article);
            ArticleDetailFragment fragment = new ArticleDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.article_detail_container, fragment)
                    .commit();

        } else {
            // In single-pane mode, simply start the detail activity
            // for the selected item.
            Intent detailIntent = new Intent(this, ArticleDetailActivity.class);
            detailIntent.putExtra(ArticleDetailFragment.ARG_ITEM_ID, article);
            startActivity(detailIntent);
        }
    }

    protected void initialize() {
        Logger.debug("START");

        FileHelper.deleteDir(ArticleManager.IMAGE_HOME_OLD);
        ArticleManager.IMAGE_HOME = getCacheDir() + "/";
        ArticleManager.MP4_HOME = getCacheDir() + "/";
        ArticleManager.XML_DATA_HOME = getCacheDir() + "/";
        Constants.initCategories(this);
        ArticleListActivity.isOfflineModeEnabled = PreferenceHelper.getOfflineMode(this);
        AppHelper.checkOnlineState(this);

        Logger.debug("END");
    }

    protected void initializeView() {
        Logger.debug("START");
        AppHelper.checkOnlineState(this);

        // inapp billing
        bindService(IabHelper.getServiceIntent(), mServiceConn, BIND_AUTO_CREATE);
        AContext context = new AContext(this);
        context.setAttribute("BILLING_SERVICE", mService);

        subsHelper = new SubsHelper();
        subsHelper.initialize(this);
        Logger.debug("END");
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();

        Tracker mTracker = analyticsTrackers.get(AnalyticsTrackers.Target.APP);
        mTracker.setScreenName(TAG);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    //
    // BroadcastListener implementation updates
    //

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            if(subsHelper != null && subsHelper.mHelper != null)
                subsHelper.mHelper.queryInventoryAsync(subsHelper.getGotInventoryListener());
        } catch (IabHelper.IabAsyncInProgressException e) {
            Logger.error("Error querying inventory. Another async operation in progress.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(subsHelper != null)
            subsHelper.onActivityResult(requestCode, resultCode, data);
    }
}
