package com.velnelia.app.nhkworldnewschinese.main;

import android.app.Application;
import android.os.Environment;

import com.velnelia.app.nhkworldnewschinese.AnalyticsTrackers;
import com.velnelia.app.nhkworldnewschinese.common.Constants;
import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.app.nhkworldnewschinese.objects.Category;
import com.velnelia.helper.constants.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ArticleManager extends Application {
    public static String IMAGE_HOME_OLD = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/NHK Video News";
    public static String IMAGE_HOME = "";
    public static String XML_DATA_HOME = "";
    public static String MP4_HOME = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTrackers.initialize(this);
    }

    /**
     * Builds ITEM_MAP the first time it is used, or again whenever it is empty, with one empty
     * list for each category code in Constants.CATEGORIES. An article is added only if its
     * category is one of those codes and its id is not already in that list. Otherwise it is
     * dropped without notice. After clear(), the first article added to a category replaces
     * that category's list.
     */
    public static void addItem(Article item) {
        if (ITEM_MAP == null || ITEM_MAP.size() <= 0) {
            ITEM_MAP = new HashMap<String, ArrayList<Article>>();
            Iterator<Category> itCt = Constants.CATEGORIES.values().iterator();
            while (itCt.hasNext()) {
                Category category = itCt.next();
                if (!ITEM_MAP.containsKey(category.code))
                    ITEM_MAP.put(category.code, new ArrayList<Article>());

            }
        }
        if (CLEARED_CATEGORIES.remove(item.category) && ITEM_MAP.containsKey(item.category))
            ITEM_MAP.get(item.category).clear();
        if (ITEM_MAP.containsKey(item.category)
                && !checkContains(ITEM_MAP.get(item.category), item))
            ITEM_MAP.get(item.category).add(item);
    }

    /**
     * Linear scan that matches on id only. Every stored article needs a non-null id, because
     * equals is called on it.
     */
    protected static boolean checkContains(ArrayList<Article> list, Article item) {
        for (Article ni : list) {
            if (ni.id.equals(item.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty list when no articles were ever added, and null for a category code the map
     * lacks. When sort is given, the stored list is replaced by a sorted copy, so later reads
     * without a sort keep that order. Without a sort, the map's own list is returned.
     */
    public static List<Article> getSortedItems(final String categoryCode,
                                               final Sort sort) {
        List<Article> items = new ArrayList<>();

        if (ITEM_MAP != null && ITEM_MAP.size() != 0) {
            Logger.debug("categoryCode=" + categoryCode);
            items = ITEM_MAP.get(categoryCode);

            if (items != null && sort != null) {
                ArrayList<Article> sortedItems = new ArrayList<>(items);
                Collections.sort(sortedItems, new Comparator<Article>() {

                    @Override
                    public int compare(Article o1, Article o2) {
                        // toString is the article id, so the order is by id text: "k10" comes
                        // before "k9". Any Sort value other than ASC or DESC sorts ascending.
                        return
                                Sort.ASC == sort ? o1.toString().compareTo(o2.toString()) :
                                        Sort.DESC == sort ? o2.toString().compareTo(o1.toString()) :
                                                o1.toString().compareTo(o2.toString());
                    }
                });

                items = sortedItems;

                ITEM_MAP.remove(categoryCode);
                ITEM_MAP.put(categoryCode, sortedItems);
            }
        }
        return items;
    }

    public static HashMap<String, ArrayList<Article>> ITEM_MAP;

    /**
     * Categories whose list the next article added to them starts anew.
     */
    private static final Set<String> CLEARED_CATEGORIES = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Marks every category's list as replaced. A list keeps its items, so that a tab whose load
     * has not been shown yet still shows them, until the first article of its next load is added.
     */
    public static void clear() {
        if (ITEM_MAP != null)
            CLEARED_CATEGORIES.addAll(ITEM_MAP.keySet());
    }
}
