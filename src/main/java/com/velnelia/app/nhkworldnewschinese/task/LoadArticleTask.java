/*
 * Builds the article list for one category and shows it in the list view that the caller put in
 * the AContext. In the background, the shared ArticleManager is cleared and the list JSON is taken
 * from this hour's cache file, or else downloaded with retries. Each entry is then turned into an
 * Article by the parser for the category, and the raw JSON is cached for the hour. For news, the
 * English list is also loaded, only to map en_news_id to thumbnail URLs. onPostExecute refills the
 * adapter from ArticleManager in descending order and stops the swipe-refresh spinner.
 */
package com.velnelia.app.nhkworldnewschinese.task;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.velnelia.app.nhkworldnewschinese.adapter.ArticleAdapter;
import com.velnelia.app.nhkworldnewschinese.common.AContext;
import com.velnelia.app.nhkworldnewschinese.common.Constants;
import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.main.ArticleManager;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.app.nhkworldnewschinese.objects.Category;
import com.velnelia.app.nhkworldnewschinese.view.AppProgressDialog;
import com.velnelia.helper.DateHelper;
import com.velnelia.helper.FileHelper;
import com.velnelia.helper.constants.Sort;
import com.velnelia.json.JSONArray;
import com.velnelia.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;

public class LoadArticleTask extends AsyncTask<String, Integer, AContext> {

    private AContext aContext;
    private AppProgressDialog mDialog;
    private ListView lv;
    private ArticleAdapter articleAdapter;
    private Category category;
    /**
     * Raw Chinese list JSON, from the cache or the network; saveData writes it back.
     */
    private String articleListData;
    /**
     * Raw English list JSON; it stays "" outside the news category, and saveData still writes it.
     */
    private String articleListDataEn;
    /**
     * Maps en_news_id to a thumbnail URL; it stays null unless the news category's English list
     * was loaded.
     */
    private HashMap<String, String> thumbnailData;


    /**
     * The caller must store CATEGORY, ARTICLE_ADAPTER and ARTICLE_LIST_VIEW_ADAPTER before
     * creating the task; a value of the wrong type makes its cast throw here.
     */
    public LoadArticleTask(AContext aContext) {
        this.aContext = aContext;
        this.category = (Category) this.aContext.getAttribute("CATEGORY");
        this.articleAdapter = (ArticleAdapter) this.aContext.getAttribute("ARTICLE_ADAPTER");
        this.lv = (ListView) this.aContext.getAttribute("ARTICLE_LIST_VIEW_ADAPTER");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPostExecute dismisses this dialog, also after the early return in doInBackground.
        mDialog = new AppProgressDialog(aContext.context);
        mDialog.show();
    }

    @Override
    protected AContext doInBackground(String... params) {

        this.articleListData = "";
        this.articleListDataEn = "";
        int count = 0;

        ArticleManager.clear();

        // load data from local
        loadData();

        // load data from remote
        while (StringUtils.isEmpty(articleListData) && count < Constants.MAX_TRY) {
            articleListData  = loadDataFromUrl(category.url);
            count++;
        }
        // No network and no cache: the list keeps what it has.
        if (StringUtils.isEmpty(articleListData)) {
            return aContext;
        }
        JSONObject obj = new JSONObject(this.articleListData);

        if(Category.CAT_CODE_NEWS.equalsIgnoreCase(category.code)) {
            // load English version for getting thumbnails
            count = 0;
            // An English list read from this hour's cache also skips this loop.
            while (StringUtils.isEmpty(articleListDataEn) && count < Constants.MAX_TRY) {
                articleListDataEn  = loadDataFromUrl(Category.ENG_NEWS_CAT.url);
                count++;
            }
            Logger.debug("articleListDataEn:" + articleListDataEn);
            // thumbnailData stays null for other categories, and for news without the English list.
            if (StringUtils.isNotEmpty(this.articleListDataEn)) {
                JSONObject objEngNews = new JSONObject(this.articleListDataEn);
                thumbnailData = getThumbnailData(objEngNews.getJSONArray("data"));
            }
        }
        // Each category has its own layout: radio entries sit in data, video entries in
        // data.episodes, and all others in data. A null from a parser drops that entry, which only
        // the radio parser returns.
        if(Category.CAT_CODE_RADIO.equalsIgnoreCase(category.code)) {
            JSONArray elements = obj.getJSONArray("data");
            for (int i = 0; i < elements.length(); i++) {
                Article article = createArticleRadio(elements.getJSONObject(i));
                if(article != null) {
                    ArticleManager.addItem(article);
                    Logger.debug(article.toStringForLog());
                }
            }
        } else if(Category.CAT_CODE_VIDEO.equalsIgnoreCase(category.code)) {
            JSONObject objContent = obj.getJSONObject("data");
            JSONArray elements = objContent.getJSONArray("episodes");
            for (int i = 0; i < elements.length(); i++) {
                Article article = createArticleVideo(elements.getJSONObject(i));
                if(article != null) {
                    ArticleManager.addItem(article);
                    Logger.debug(article.toStringForLog());
                }
            }
        } else {
            JSONArray elements = obj.getJSONArray("data");
            for (int i = 0; i < elements.length(); i++) {
                Article article = createArticleNews(elements.getJSONObject(i));
                if (article != null) {
                    ArticleManager.addItem(article);
                    Logger.debug(article.toStringForLog());
                }
            }
        }
        saveData();
        return aContext;
    }

    /**
     * An entry without thumbnails or thumbnails.middle is logged and left out while the rest still
     * go in; a repeated id overwrites the earlier URL.
     */
    private HashMap<String, String> getThumbnailData(JSONArray elements) {
        HashMap<String, String> data = new HashMap<>();
        for(int i=0; i<elements.length(); i++) {
            JSONObject object = elements.getJSONObject(i);
            String id = String.valueOf(object.get("en_news_id"));
            try {
                JSONObject imgUrlObj = object.getJSONObject("thumbnails");
                if (imgUrlObj != null && StringUtils.isNotEmpty(imgUrlObj.toString())) {
                    String imgUrl = imgUrlObj.getString("middle");
                    data.put(id, imgUrl);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return data;
    }

    /**
     * id, title, page_url, updated_at and description are read without a guard, so a missing one
     * throws out of doInBackground; the category name and image are optional.
     */
    private Article createArticleNews(JSONObject element) {
        Article article = new Article();
        article.category = String.valueOf(category.code);
        article.id = element.getString("id");
        article.title = element.getString("title");
        article.url = getLink(element.getString("page_url"));

        // updated_at is a number string read as milliseconds since the epoch, the unit
        // java.util.Date takes.
        article.date = DateHelper.getDateString(DateHelper.YYYYMMDDHHmmssFull, new Date(Long.parseLong(element.getString("updated_at"))));
        try {
            article.category_real = element.getJSONObject("categories").getString("name").toLowerCase();
        } catch (Exception ex) {
            Logger.error(ex);
        }
        article.excerpt = element.getString("description");

        try {
            String en_news_id = String.valueOf(element.get("en_news_id"));
            // Without thumbnailData (other categories, or no English list) the exception is caught,
            // and the article keeps no image URL or download path; so does an id not in it.
            article.imgUrl = getLink(thumbnailData.get(en_news_id));
        } catch (Exception ex){
            Logger.error(ex);
        }

        if(StringUtils.isNotEmpty(article.imgUrl)) {
            article.downloadImgPath = getImagePath(article.title, article.imgUrl);
        }
        return article;
    }

    /**
     * Maps one radio entry, whose description becomes content directly; the entry is kept only
     * when audio_info yields an audio URL.
     */
    private Article createArticleRadio(JSONObject element) {
        Article article = new Article();
        article.category = String.valueOf(category.code);
        article.id = element.getString("id");
        article.title = element.getString("title");
        article.url = String.format("https://www3.nhk.or.jp/nhkworld/%s/radio/plugin/%s/", article.category, article.id);

        try {
            article.category_real = element.getJSONObject("categories").getString("name").toLowerCase();
        } catch (Exception ex) {
            Logger.error(ex);
        }
        article.excerpt = element.getString("subtitle");
        article.content = element.getString("description");

        try {
            // Only the first thumbnail's middle size is used; an empty or missing array leaves
            // imgUrl unset.
            article.imgUrl = getLink(element.getJSONArray("thumbnails").getJSONObject(0).getString("middle"));
        } catch (Exception ex) {
            Logger.error(ex);
        }

        try {
            JSONObject audioInfo = element.getJSONObject("audio_info");
            if(audioInfo != null) {
                article.audioUrl = String.format("https://nhks-vh.akamaihd.net/i/%s/master.m3u8?set-akamai-hls-revision=5", audioInfo.getString("audio"));
                // The date comes from public_at in the same block, so a kept radio item is always
                // dated.
                article.date = DateHelper.getDateString(DateHelper.YYYYMMDDHHmmssFull, new Date(Long.parseLong(audioInfo.getString("public_at"))));
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }

        // radio items without audio are skipped
        if(StringUtils.isEmpty(article.audioUrl)) {
            article = null;
        } else {
            if(StringUtils.isNotEmpty(article.imgUrl)) {
                article.downloadImgPath = getImagePath(article.title, article.imgUrl);
            }
        }
        return article;
    }

    private Article createArticleVideo(JSONObject element) {
        Article article = new Article();
        article.category = String.valueOf(category.code);
        // Both get calls return Objects, and the "" makes the first + a string concatenation; for
        // example 20, 30, "p" and "1" give "2030p1".
        article.id = element.get("publish_date") + "" + element.get("vod_to") + element.getString("pgm_id") + element.getString("pgm_no");
        article.title = element.getString("title");
        article.url = getLink(element.getString("url"));
        article.date = DateHelper.getDateString(DateHelper.YYYYMMDDHHmmssFull, new Date(element.getLong("onair")));
        try {
            article.category_real = element.getJSONObject("categories").getString("name").toLowerCase();
        } catch (Exception ex) {
            Logger.error(ex);
        }
        article.excerpt = element.getString("sub_title");
        article.content = element.getString("description");

        try {
            article.imgUrl = getLink(element.getString("image_l"));
        } catch (Exception ex) {
            Logger.error(ex);
        }
        // For video, movieUrl holds the raw vod_id rather than a page URL.
        article.movieUrl = element.getString("vod_id");

        if(StringUtils.isNotEmpty(article.imgUrl)) {
            article.downloadImgPath = getImagePath(article.title, article.imgUrl);
        }
        article.audioUrl = "";

        return article;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    /**
     * Runs on the UI thread and needs SWIPE_REFRESH_LAYOUT set in the context; the adapter is
     * cleared and refilled from ArticleManager and then attached to the list view again.
     */
    @Override
    protected void onPostExecute(AContext result) {
        super.onPostExecute(result);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        articleAdapter.clear();
        articleAdapter.addAll(ArticleManager.getSortedItems(category.code, Sort.DESC));

        lv.setAdapter(articleAdapter);

        SwipeRefreshLayout swiper = (SwipeRefreshLayout) aContext.getAttribute("SWIPE_REFRESH_LAYOUT");
        swiper.setRefreshing(false);
    }

    /**
     * Uses the same hourly names as loadData, article_list_<code>_zh_<hour>.json and the _en_
     * twin. A file is written only when it is missing, so within one hour the first saved copy
     * stays and later downloads are not stored.
     */
    private void saveData() {
        String currentTime = DateHelper.getDateString(DateHelper.YYYYMMDDHH);
        File xmlFile = new File(ArticleManager.XML_DATA_HOME + "article_list_" + category.code + "_zh_" + currentTime + ".json");
        File xmlFileEn = new File(ArticleManager.XML_DATA_HOME + "article_list_" + category.code + "_en_" + currentTime + ".json");
        try {
            if (!xmlFile.exists()) {
                FileHelper.writeObject(xmlFile.getPath(), articleListData);
            }
            if (!xmlFileEn.exists()) {
                FileHelper.writeObject(xmlFileEn.getPath(), articleListDataEn);
            }
        } catch (ClassNotFoundException | IOException e) {
            Logger.debug(e.getMessage(), e);
        }
    }

    /**
     * Returns the body with line breaks removed, or "" on a malformed URL or I/O error, also one
     * that cuts the body short.
     */
    private String loadDataFromUrl(String strUrl) {
        Logger.debug("Load data url:" + strUrl);
        String raw = "";
        try {
            URL url = new URL(strUrl);
            Scanner scan = new Scanner(url.openStream());
            while (scan.hasNext()) raw += scan.nextLine();
            scan.close();
            // Scanner hides read errors from hasNext and nextLine; rethrowing the one it kept is
            // what turns a cut-off read into the "" result.
            if (scan.ioException() != null) throw scan.ioException();
            return raw;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * A missing file leaves its buffer at ""; a read or cast failure is only logged, which also
     * leaves that buffer empty and lets the download run.
     */
    private void loadData() {
        String currentTime = DateHelper.getDateString(DateHelper.YYYYMMDDHH);
        File xmlFile = new File(ArticleManager.XML_DATA_HOME + "article_list_" + category.code + "_zh_" + currentTime + ".json");
        File xmlFileEn = new File(ArticleManager.XML_DATA_HOME + "article_list_" + category.code + "_en_" + currentTime + ".json");

        try {
            if(xmlFile.exists()) {
                this.articleListData = (String) FileHelper.readObject(xmlFile.getPath());
            }
            if(xmlFileEn.exists()) {
                this.articleListDataEn = (String) FileHelper.readObject(xmlFileEn.getPath());
            }
        } catch (IOException | ClassNotFoundException e) {
            Logger.debug(e.getMessage(), e);
        }
    }
    /**
     * Links that do not start with "http" are treated as site-relative paths and prefixed with the
     * site host; null stays null.
     */
    private String getLink(String link) {
        String finalLink;
        if(link == null || link.startsWith("http")) {
            finalLink = link;
        } else {
            finalLink = "https://www3.nhk.or.jp" + link;
        }
        Logger.debug(finalLink);
        return finalLink;
    }

    private String getImagePath(String title, String imgUrl) {
        String fileName = title + imgUrl.substring(imgUrl.lastIndexOf("."));
        return ArticleManager.IMAGE_HOME + fileName.replace('/', '_').replace('\\', '_');
    }
}
