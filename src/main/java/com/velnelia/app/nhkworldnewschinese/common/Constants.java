/*
 * Holds app-wide settings: the retry count, ad test-device ids and the category table that the
 * tabs and list screens read.
 */
package com.velnelia.app.nhkworldnewschinese.common;

import android.content.Context;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.objects.Category;

import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {
    /**
     * Tries of one list download.
     */
    public static final int MAX_TRY = 3;

    /**
     * Test-device ids for ad requests (placeholders).
     */
    public static final String TF300T = "TEST_DEVICE_TF300T";
    public static final String NOTE3 = "TEST_DEVICE_NOTE3";
    public static final String DD_GENYMOTION = "TEST_DEVICE_GENYMOTION";
    public static final String DD_VU2 = "TEST_DEVICE_VU2";
    public static final String DD_ZEN5 = "TEST_DEVICE_ZEN5";
    public static final String NEXUS7 = "TEST_DEVICE_NEXUS7";

    /**
     * Tab position to category, in tab order.
     */
    public static final Map<Integer, Category> CATEGORIES = new LinkedHashMap<Integer, Category>();

    /**
     * Fills CATEGORIES once: news, video and radio.
     */
    public static void initCategories(Context context) {
        // Returns early once the table is filled, so a later call keeps the first names and does
        // not reload them for a changed locale.
        if (!CATEGORIES.isEmpty()) {
            return;
        }
        // Keys 0 to 2 are the tab positions, and LinkedHashMap keeps them in insertion order:
        // news, video, radio. Each category gets its own text and background colour resources.
        CATEGORIES.put(0, newCategory(Category.CAT_CODE_NEWS, context.getString(R.string.list_cat_news),
                R.color.cate_text_color_0, R.color.cate_bg_color_0));
        CATEGORIES.put(1, newCategory(Category.CAT_CODE_VIDEO, context.getString(R.string.list_cat_video),
                R.color.cate_text_color_1, R.color.cate_bg_color_1));
        CATEGORIES.put(2, newCategory(Category.CAT_CODE_RADIO, context.getString(R.string.list_cat_radio),
                R.color.cate_text_color_2, R.color.cate_bg_color_2));
    }

    private static Category newCategory(String code, String name, int textColor, int bgColor) {
        // The list address is fixed except for the language, always zh, and the category code,
        // which fills the cat parameter.
        String url = String.format("http://news.publisher.example/world/list-w.php?lang=%s&cat=%s", "zh", code);
        return new Category(code, name, url, textColor, bgColor);
    }
}
