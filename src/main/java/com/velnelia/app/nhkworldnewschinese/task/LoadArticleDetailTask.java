/*
 * Fetches an article's body text behind a progress dialog and hands the filled Article to
 * delegate. For an article that is not ready offline, doInBackground requests the detail JSON by
 * id and stores data.detail in content. When movieUrl is set, it also replaces movieUrl with a
 * short id read from that page. Errors are only logged and the article is returned either way, so
 * onPostExecute tells success from failure by whether content is set. delegate has to be assigned
 * before execute for the article to reach anyone.
 */
package com.velnelia.app.nhkworldnewschinese.task;

import android.os.AsyncTask;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.common.AContext;
import com.velnelia.app.nhkworldnewschinese.helpers.AppHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.ToastUtils;
import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.app.nhkworldnewschinese.view.AppProgressDialog;
import com.velnelia.json.JSONException;
import com.velnelia.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;

public class LoadArticleDetailTask extends AsyncTask<Article, Void, Object> {

    private AppProgressDialog mDialog;
    AContext aContext;
    boolean saveToDB = false;
    public AsyncResponse delegate = null;
    private boolean hasFurigana = true;

    public LoadArticleDetailTask(AContext aContext, boolean saveToDB) {
        this.aContext = aContext;
        this.saveToDB = false;
    }

    @Override
    protected void onPreExecute() {
        // Shown on the UI thread before doInBackground starts; onPostExecute dismisses it.
        mDialog = new AppProgressDialog(aContext.context );
        mDialog.show();
    }

    @Override
    protected Object doInBackground(Article... params) {
        Logger.info("START");

        Article article = params[0];

        if (!article.IsOfflineReady()) {
            //load from online
            try {
                String articleDetailData = "";
                // The key sent with the request is the MD5 of the id followed by a fixed salt
                // string; a NoSuchAlgorithmException from getMd5String is handled in its own catch
                // below.
                String md5Key = AppHelper.getMd5String(article.id + "YOUR_API_KEY_SALT");
                URL url = new URL(String.format("http://news.example/world/news.php?lang=%s&id=%s&key=%s", "zh", article.id, md5Key));
                Scanner scan = new Scanner(url.openStream());
                while (scan.hasNext()) articleDetailData += scan.nextLine();
                scan.close();
                JSONObject obj = new JSONObject(articleDetailData);
                // A response without data or data.detail throws JSONException, which leaves
                // content as it was.
                JSONObject dataObj = obj.getJSONObject("data");
                article.content = dataObj.getString("detail");
                if(StringUtils.isNotEmpty(article.movieUrl)) {
                    // Collects the text of every file.low element on the movie page.
                    String mainUrl = Jsoup.connect(article.movieUrl).get().getElementsByTag("file.low").text();
                    // Keeps the text between the last '/' and the last '_', so "x/v12_low.mp4"
                    // becomes "v12". The last '_' must come after the last '/', or substring
                    // throws and movieUrl keeps the page's URL.
                    mainUrl = mainUrl.substring(mainUrl.lastIndexOf("/") + 1, mainUrl.lastIndexOf("_"));
                    article.movieUrl = mainUrl;
                }
            } catch (IOException | JSONException | IndexOutOfBoundsException e) {
                Logger.error(e.getMessage(), e);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return article;
    }

    @Override
    protected void onPostExecute(Object result) {
        if(!this.hasFurigana) {
            ToastUtils.show(aContext.context, aContext.context.getString(R.string.notice_furigana_not_available));
        }
        // The delegate runs before the dialog is dismissed and is skipped when unset. An article
        // whose content could not be loaded is not handed on: a notice is shown instead.
        if( result instanceof Article && delegate != null) {
            if (((Article) result).content != null) {
                delegate.processFinish(result);
            } else {
                ToastUtils.show(aContext.context, aContext.context.getString(R.string.item_is_not_available_for_offline_view));
            }
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
