/*
 * Plain holder for a category: its code, its display name, its list URL, and color resource ids
 * for its text and background. ENG_NEWS_CAT is the one predefined instance, built from
 * CAT_CODE_NEWS with an English-language list URL.
 */
package com.velnelia.app.nhkworldnewschinese.objects;

import com.velnelia.app.nhkworldnewschinese.R;

public class Category {
    /**
     * These codes are not final, and ENG_NEWS_CAT copies CAT_CODE_NEWS when it is built, so
     * reassigning a code later does not change that instance.
     */
    public static String CAT_CODE_VIDEO = "video";
    public static String CAT_CODE_NEWS = "news";
    public static String CAT_CODE_RADIO = "radio";
    public static Category ENG_NEWS_CAT =
            new Category(CAT_CODE_NEWS, "News", String.format("http://news.publisher.example/world/list-w.php?lang=%s&cat=%s", "en", Category.CAT_CODE_NEWS) ,
                    R.color.cate_text_color_0, R.color.cate_bg_color_0);
    public String code;
    public String name;
    public String url;
    public int textColor;
    public int bgColor;

    public Category(String code, String name, String url, int textColor, int bgColor) {
        this.code = code;
        this.name = name;
        this.url = url;
        this.textColor = textColor;
        this.bgColor = bgColor;
    }
}
