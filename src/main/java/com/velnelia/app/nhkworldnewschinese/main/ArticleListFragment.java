package com.velnelia.app.nhkworldnewschinese.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.adapter.ArticleAdapter;
import com.velnelia.app.nhkworldnewschinese.common.AContext;
import com.velnelia.app.nhkworldnewschinese.common.Constants;
import com.velnelia.app.nhkworldnewschinese.helpers.AppHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.ToastUtils;
import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.app.nhkworldnewschinese.objects.Category;
import com.velnelia.app.nhkworldnewschinese.task.LoadArticleTask;

import java.util.ArrayList;

/**
 * A list fragment representing a list of Articles. This fragment
 * also supports tablet devices by allowing list items to be given an
 * 'activated' state upon selection. This helps indicate which item is
 * currently being viewed in a {@link ArticleDetailFragment}.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ArticleListFragment extends SwipeRefreshListFragment {

    public static final String ARG_PAGE = "ARG_PAGE";

    AContext aContext;

    private ArticleAdapter articleAdapter;
    private Category category;


    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(Article article);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(Article article) {
        }
    };

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position. Only used on tablets.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * The current activated item position. Only used on tablets.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        category = Constants.CATEGORIES.get(getArguments().getInt(ARG_PAGE));
        articleAdapter = new ArticleAdapter(getActivity(), new ArrayList<Article>());

        setListAdapter(articleAdapter);

        aContext = new AContext(getActivity());
        aContext.setAttribute("CATEGORY", category);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("START");

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Article item = (Article) adapterView.getItemAtPosition(i);
                if ((!ArticleListActivity.isOfflineMode && AppHelper.IsNetworkConnected(getActivity()))
                        || (item != null && item.IsOfflineReady())) {
                    mCallbacks.onItemSelected(item);
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.item_is_not_available_for_offline_view));
                }
            }
        });

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }

        if (getActivity() instanceof ArticleListActivity) {
            setActivateOnItemClick(true);
        }

        getListView().setCacheColorHint(Color.TRANSPARENT);
        getListView().setFastScrollEnabled(true);
        getListView().setScrollingCacheEnabled(false);

        SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.info("onRefresh called from SwipeRefreshLayout");
                AppHelper.checkOnlineState(getActivity());
                ArticleManager.clear();
                loadNews(aContext, "reload");
            }
        };
        setOnRefreshListener(onRefreshListener);

        aContext.setAttribute("ARTICLE_ADAPTER", articleAdapter);
        aContext.setAttribute("ARTICLE_LIST_VIEW_ADAPTER", getListView());
        aContext.setAttribute("SWIPE_REFRESH_LAYOUT", mSwipeRefreshLayout);

        getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        onRefreshListener.onRefresh();
                    }
                });

        Logger.debug("END");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    public static ArticleListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, position);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    LoadArticleTask loadArticleTask;
    public void loadNews(AContext aContext, String... params) {
        // Background execution for article fetching
        loadArticleTask = new LoadArticleTask(aContext);
        loadArticleTask.execute(params);
    }
}
