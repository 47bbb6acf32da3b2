package com.velnelia.app.nhkworldnewschinese.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.helpers.AppHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.AppRaterHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.PreferenceHelper;
import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.objects.Article;

import org.apache.commons.lang3.StringUtils;

/**
 * An activity representing a single Article detail screen. This
 * activity is only used on handset devices. On tablet-size devices,
 * item details are presented side-by-side with a list of items
 * in a {@link ArticleListActivity}.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing
 * more than a {@link ArticleDetailFragment}.
 */
public class ArticleDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putSerializable(ArticleDetailFragment.ARG_ITEM_ID, getIntent().getSerializableExtra(ArticleDetailFragment.ARG_ITEM_ID));
            ArticleDetailFragment fragment = new ArticleDetailFragment();
            fragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.article_detail_container, fragment)
                    .commit();

        }
        initialize();
    }

    @Override
    public void onBackPressed() {

        WebView wv = (WebView) findViewById(R.id.article_detail);

        if (wv != null && wv.canGoBack() &&
                !StringUtils.isEmpty(wv.getUrl()) && wv.getUrl().startsWith("http")) {
            wv.goBack();
        } else {
            if (!ArticleListActivity.isUnlockerInstalled && (PreferenceHelper.getReadNewsCount(this)%3) == 0)
                AppHelper.showInterstitialAd();
            super.onBackPressed();
        }
    }

    protected void initialize() {
        Logger.debug("START");

        if (!ArticleListActivity.isUnlockerInstalled) {
            ViewGroup adsContainer = (ViewGroup) findViewById(R.id.article_detail_ads_container);
            AppHelper.loadAd(this, adsContainer);
        }

        AppRaterHelper.app_launched(this);
        Logger.debug("END");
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
                Article article = (Article) getIntent().getSerializableExtra(ArticleDetailFragment.ARG_ITEM_ID);
                AppHelper.shareApp(this, article.url);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
}
