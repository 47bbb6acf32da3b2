/*
 * Holds one radio item with the same fields, persistence mapping, image path rule and log format
 * as Article. getTableName also returns "article", so Radio rows go into the same table with the
 * same columns and keys as articles. toString yields the id alone.
 */
package com.velnelia.app.nhkworldnewschinese.objects;

import android.graphics.Bitmap;

import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.helper.constants.DataType;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class Radio extends AObject {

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
     * Transient: the bitmap is not serialized and is null in a deserialized copy.
     */
    public transient Bitmap image;

    /**
     * Starts true; nothing in this class sets it.
     */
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
        // Only the id, so a null id yields a null string.
        return id;
    }

    /**
     * Writes each listed field on its own CRLF-ended line between rule lines; null fields appear
     * as "null".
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
        // The movie path goes into the column named downloadMp3Path.
        array.add(new AColumn("downloadMp3Path", DataType.STRING, downloadMoviePath));
        array.add(new AColumn("view", DataType.INT, view));

        array.add(new AColumn("createdDt", DataType.STRING, createdDt));
        array.add(new AColumn("updatedDt", DataType.STRING, updatedDt));

        return array;
    }

    @Override
    public ArrayList<AColumn> getIdColumns() {
        ArrayList<AColumn> array = new ArrayList<AColumn>();
        array.add(new AColumn("id", DataType.STRING, id));
        return array;
    }

    /**
     * A bare file name in imgUrl, non-empty and without "/", is placed next to the page in url:
     * "a/b/page.html" and "x.jpg" become "a/b/x.jpg". Any other imgUrl, null included, comes back
     * as given. A url with no "/" makes substring throw in the joining case.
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
     * Ready for offline use only when content holds text; null or empty gives false.
     */
    public boolean IsOfflineReady() {
        return StringUtils.isNotEmpty(this.content);
    }
}
