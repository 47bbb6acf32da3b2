/*
 * Builds the category tabs from Constants.CATEGORIES, which initCategories must fill first or the
 * pager has no pages. getItem makes an ArticleListFragment for the tab position, and getPageTitle
 * looks the category up by that same position, so the map's keys 0, 1 and 2 must match the tab
 * positions.
 */
package com.velnelia.app.nhkworldnewschinese.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnelia.app.nhkworldnewschinese.common.Constants;
import com.velnelia.app.nhkworldnewschinese.main.ArticleListFragment;

/**
 * One tab per category of Constants.CATEGORIES, titled with the category's name.
 */
public class ArticleListFragmentPagerAdapter extends FragmentPagerAdapter {

    public ArticleListFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return Constants.CATEGORIES.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ArticleListFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Constants.CATEGORIES.get(position).name;
    }
}
