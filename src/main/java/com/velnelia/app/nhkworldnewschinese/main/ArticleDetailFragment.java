/*
 * Shows one article in a WebView, taking the Article from the fragment arguments. onCreate reads
 * it. onCreateView either renders it at once when it is ready offline, or starts a
 * LoadArticleDetailTask whose result comes back through processFinish. loadArticle then counts the
 * read, sets up the WebView and loads the HTML that getContent builds from a header, a movie or
 * image, an optional audio player and the body. The pause and resume overrides pass through to the
 * WebView, and resume also reapplies the font-size preference.
 */
package com.velnelia.app.nhkworldnewschinese.main;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.common.AContext;
import com.velnelia.app.nhkworldnewschinese.helpers.AppHelper;
import com.velnelia.app.nhkworldnewschinese.helpers.PreferenceHelper;
import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.app.nhkworldnewschinese.task.AsyncResponse;
import com.velnelia.app.nhkworldnewschinese.task.LoadArticleDetailTask;

import org.apache.commons.lang3.StringUtils;

/**
 * A fragment representing a single Article detail screen.
 * This fragment is either contained in a {@link ArticleListActivity}
 * in two-pane mode (on tablets) or a {@link ArticleDetailActivity}
 * on handsets.
 */
public class ArticleDetailFragment extends BaseFragment implements AsyncResponse {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    public static final String ARG_IS_AUTO_PLAY = "is_auto_play";

    /**
     * Set in onCreate and replaced by the task result in processFinish; getContent and its helpers
     * dereference it without a null check, so they must only run once it is set.
     */
    private Article article;
    /**
     * Kept so that processFinish, which may run later, can render into the view created in
     * onCreateView.
     */
    View rootView;

    /**
     * Stays null until loadArticle runs, which is why every lifecycle override checks it first.
     */
    WebView webView;

    boolean autoPlay = false;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */

    public ArticleDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the key the article stays null, and onCreateView returns the bare layout with
        // nothing loaded.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            article = (Article) getArguments().getSerializable(ARG_ITEM_ID);
            autoPlay = getArguments().getBoolean(ARG_IS_AUTO_PLAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_article_detail, container, false);

        if (article != null) {
            if (!article.IsOfflineReady()) {

                AContext aContext = new AContext(getActivityWeakReference().get());
                LoadArticleDetailTask asyncTask = new LoadArticleDetailTask(aContext, false);
                // The delegate must be set before execute so the task can hand the filled Article
                // back through processFinish.
                asyncTask.delegate = this;
                asyncTask.execute(article);
            } else {
                loadArticle(article, rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AppHelper.checkOnlineState(getActivityWeakReference().get());
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // The font size is read again on every resume, so a change made in SettingsActivity
            // shows when the user returns.
            webSettings.setDefaultFontSize(PreferenceHelper.getWebViewFontSize(getActivityWeakReference().get()));

            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Opens head and body but leaves body unclosed; getContent appends the closing tag after the
     * player script.
     */
    protected String getTitleHtml(String title) {
        String titleHtml = "<head>" + "<link rel=\"stylesheet\" href=\"https://cdn.plyr.io/3.3.7/plyr.css\">" + "<meta name=\"viewport\" content=\"width=device-width,height=device-height, user-scalable=no\" />" + "</head>" + "<body>";

        if (StringUtils.isNotEmpty(title)) {
            titleHtml += String.format("<div><b>%s</b></div>", title);
        }
        return titleHtml;
    }

    protected String getContent() {
        String content;
        String title;
        // The ruby variant is chosen only when the preference is on and contentWithRuby is
        // non-empty; the title then comes from titleWithRuby even if that one is empty.
        if (PreferenceHelper.getShowFurigana(getActivity()) && StringUtils.isNotEmpty(article.contentWithRuby)) {
            content = article.contentWithRuby;
            title = article.titleWithRuby;
        } else {
            content = article.content;
            title = article.title;
        }
        // Anchors become underline tags, so links render as plain underlined text. Image sources
        // starting with K get the article's directory prefixed, e.g. url a/b/page.html turns
        // src="K1.jpg" into src="a/b/K1.jpg".
        content = content.replaceAll("<a", "<u").replaceAll("</a", "</u").replaceAll("src=\"K", "src=\"" + getImgUrl() + "K");
        // Fixed order: header and title, then movie or image, then audio, then the body in a
        // styled div.
        content = this.getTitleHtml(title) + this.getMovieHtml() + this.getAudioHtml() + "<div style=\"font-family: '?????? Pro W3', 'Hiragino Kaku Gothic Pro W3', ????, Meiryo, '?? ?????', Arial, verdana, sans-serif;line-height:140%;\">" + content + "</div></br>";
        content += "<script src=\"https://cdn.plyr.io/3.3.7/plyr.polyfilled.js\"></script>" + "</body>";
        Logger.debug(content);
        return content;
    }

    protected String getMovieHtml() {
        String movieHtml;
        if (StringUtils.isEmpty(article.movieUrl)) {
            // With no movie the slot falls back to the article image, which may itself be empty.
            movieHtml = getImageHtml();
        } else {
            String playerMovieHtml = "<video playsinline controls preload=\"auto\"\n" +
                "poster=\"%s\"\n" +
                    "%s crossorigin=\"anonymous\">" +
                " <source src=https://player.ooyala.com/hls/player/all/%s.m3u8?targetBitrate=2000&ssl=true type=video/mp4>\n" +
                "<track id=\"rwkhzo\" class=\"track_cc\" kind=\"subtitles\" label=\"%s\" src=\"https://player.ooyala.com/player/cc/%s/%s.vtt\" srclang=\"%s\" default>" +
                "Your device does not support video player" +
                "</video></br></br>";

            // Height keeps a 4:3 ratio to the screen width in dp
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Density is a float, so this is float arithmetic: width 1080 px at density 3.0 gives
            // 360 dp, and 360/16*12 gives height="270.0".
            String frameSizeStr = "width=\"100%\" height=\"" + displayMetrics.widthPixels/displayMetrics.density/16 *12 +"\"";
            String movieLang = "zh";
            // Arguments follow the placeholders in order: poster, size attributes, movie id for
            // the stream, subtitle label, movie id and language for the track path, then srclang.
            movieHtml = String.format(playerMovieHtml, article.getImg(), frameSizeStr, article.movieUrl, movieLang, article.movieUrl, movieLang, movieLang);
            Logger.debug(movieHtml);
        }

        return movieHtml;
    }

    protected String getImageHtml() {
        String imgUrl = article.getImg();
        String imageHtml = "";
        // The extension test is case-insensitive and a plain substring match; any other URL yields
        // an empty string, so no img tag is emitted.
        if(StringUtils.isNotEmpty(imgUrl) && (imgUrl.toLowerCase().contains(".jpg") || imgUrl.toLowerCase().contains(".jpeg") || imgUrl.toLowerCase().contains(".png"))) {
            imageHtml = String.format("</br><img src=\"%s\" width=\"%s\"></img></br></br>", imgUrl, "100%");
        }
        return imageHtml;
    }

    private String getAudioHtml() {
        String audioHtml = "";
        if(StringUtils.isNotEmpty(article.audioUrl)) {
            String playerAudioHtml = "<audio controls preload=\"auto\" autoplay %s\n" +
                    "><source src=%s type=audio/mp3>\n" +
                    "Your device does not support audio player" +
                    "</audio></br></br>";

            String audioSettingsStr = "style=\"width: 100%;\"";
            // The markup includes autoplay, so the audio may start as soon as the page loads.
            audioHtml = String.format(playerAudioHtml, audioSettingsStr, article.audioUrl);
        }
        return audioHtml;
    }

    protected void loadArticle(Article article, View rootView) {
        // Incremented once per rendered article; ArticleDetailActivity reads this count and shows
        // an interstitial on back when it is a multiple of 3.
        PreferenceHelper.setReadNewsCount(getActivity(), PreferenceHelper.getReadNewsCount(getActivity()) + 1);

        webView = (WebView) rootView.findViewById(R.id.article_detail);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultFontSize(PreferenceHelper.getWebViewFontSize(getActivityWeakReference().get()));
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The fixed base URL lets any relative paths left in the HTML resolve against that site
        // instead of failing as local data.
        webView.loadDataWithBaseURL("http://www3.nhk.or.jp/", getContent(), "text/html", "utf-8", null);
        article.view++;
    }

    @Override
    public void processFinish(Object output) {
        // Replaces the copy from the arguments, so later calls to getContent and getImgUrl use the
        // downloaded fields.
        article = (Article) output;

        // The download may end after the user has left this screen.
        if (getActivity() != null) {
            loadArticle(article, rootView);
        }
    }

    public String getImgUrl() {
        // Keeps everything up to and including the last slash, e.g. x/y/page.html gives x/y/.
        return article.url.substring(0, article.url.lastIndexOf("/")) + "/";
    }
}
