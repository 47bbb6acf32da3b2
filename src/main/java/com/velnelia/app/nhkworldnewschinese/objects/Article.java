/*
 * Holds one news article as read from a feed and as kept in the article table. getColumns pairs
 * each stored field with its column name and current value, and getIdColumns names the feed id as
 * the row key. toString returns only the id, and ArticleManager compares that string when it sorts
 * a category.
 */
package com.velnelia.app.nhkworldnewschinese.objects;

import android.graphics.Bitmap;

import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.helper.constants.DataType;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class Article extends AObject {

    public String id;
    public String category;
    public String category_real;
    public String title;
    public String titleWithRuby;
    public String excerpt;
    public String url;
    public String audioUrl;
    public String movieUrl;
    public String imgUrl;
    /**
     * Transient, so after deserialization the bitmap is null.
     */
    public transient Bitmap image;

    public boolean isImgExistOnline = true;

    public String date;
    public String newFlag;
    public String content;
    public String contentWithRuby;
    public String createdDt;
    public String updatedDt;
    public int view;

    public String downloadImgPath;
    public String downloadMoviePath;

    @Override
    public String toString() {
        // ArticleManager's sort compares these strings character by character, so "k1002" sorts
        // before "k101".
        return id;
    }

    /**
     * Debug dump with one CRLF-ended line per field; null fields print as "null". excerpt,
     * category_real, image and isImgExistOnline are left out.
     */
    public String toStringForLog() {
        String str = "\r\n==========================================================================\r\n";
        str += String.format("id        : %s\r\n", id);
        str += String.format("category     : %s\r\n", category);
        str += String.format("title     : %s\r\n", title);
        str += String.format("titleWithRuby  : %s\r\n", titleWithRuby);
        str += String.format("url       : %s\r\n", url);
        str += String.format("audioUrl  : %s\r\n", audioUrl);
        str += String.format("movieUrl  : %s\r\n", movieUrl);
        str += String.format("imgUrl    : %s\r\n", imgUrl);
        str += String.format("date      : %s\r\n", date);
        str += String.format("newFlag   : %s\r\n", newFlag);
        str += String.format("content   : %s\r\n", content);
        str += String.format("contentWithRuby  : %s\r\n", contentWithRuby);
        str += String.format("downloadImgPath   : %s\r\n", downloadImgPath);
        str += String.format("downloadMoviePath   : %s\r\n", downloadMoviePath);
        str += String.format("view   : %s\r\n", view);
        str += String.format("createdDt   : %s\r\n", createdDt);
        str += String.format("updatedDt   : %s\r\n", updatedDt);
        str += "==========================================================================\r\n";

        return str;
    }

    @Override
    public String getTableName() {
        return "article";
    }

    @Override
    public ArrayList<AColumn> getColumns() {
        ArrayList<AColumn> array = new ArrayList<AColumn>();

        array.add(new AColumn("_id", DataType.INT, _id));
        array.add(new AColumn("id", DataType.STRING, id));
        array.add(new AColumn("category", DataType.STRING, category));
        array.add(new AColumn("title", DataType.STRING, title));
        array.add(new AColumn("url", DataType.STRING, url));
        array.add(new AColumn("audioUrl", DataType.STRING, audioUrl));
        array.add(new AColumn("movieUrl", DataType.STRING, movieUrl));
        array.add(new AColumn("imgUrl", DataType.STRING, imgUrl));
        array.add(new AColumn("date", DataType.STRING, date));
        array.add(new AColumn("newFlag", DataType.STRING, newFlag));
        array.add(new AColumn("content", DataType.TEXT, content));

        array.add(new AColumn("downloadImgPath", DataType.STRING, downloadImgPath));
        // downloadMoviePath is stored under the column name downloadMp3Path.
        array.add(new AColumn("downloadMp3Path", DataType.STRING, downloadMoviePath));
        array.add(new AColumn("view", DataType.INT, view));

        array.add(new AColumn("createdDt", DataType.STRING, createdDt));
        array.add(new AColumn("updatedDt", DataType.STRING, updatedDt));

        return array;
    }

    @Override
    public ArrayList<AColumn> getIdColumns() {
        ArrayList<AColumn> array = new ArrayList<AColumn>();
        array.add(new AColumn("id", DataType.STRING, this.id));
        return array;
    }

    /**
     * A non-empty imgUrl with no slash is joined to the folder of url: url "a/b/page.html" with
     * imgUrl "x.jpg" gives "a/b/x.jpg". A null, empty or slash-containing imgUrl is returned
     * unchanged. When joining, url must contain a slash, or lastIndexOf gives -1 and substring
     * throws.
     */
    public String getImg() {
        String path = this.imgUrl;
        if (!StringUtils.isEmpty(this.imgUrl)
                && !this.imgUrl.contains("/")) {
            String prefix = this.url.substring(0, this.url.lastIndexOf("/"));
            path = prefix + "/" + this.imgUrl;
        }
        Logger.debug(path);

        return path;
    }

    /**
     * True when the article body is present, that is when content is neither null nor empty.
     */
    public boolean IsOfflineReady() {
        return StringUtils.isNotEmpty(this.content);
    }
}
