/*
 * Binds each Article to an article_in_list row, reusing the recycled row when the list passes one.
 * The default thumbnail is decoded once in the constructor. It is set on every row before a
 * DownloadImageTask starts for that row's article, so a reused row first shows the default rather
 * than the previous article's picture.
 */
package com.velnelia.app.nhkworldnewschinese.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.helpers.AssetHelper;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.app.nhkworldnewschinese.objects.Category;
import com.velnelia.app.nhkworldnewschinese.task.DownloadImageTask;

import java.util.ArrayList;

/**
 * One article_in_list row per article: title, excerpt, date, the video mark and the thumbnail,
 * which shows the default until DownloadImageTask has loaded the article's own.
 */
public class ArticleAdapter extends ArrayAdapter<Article> {
    private final Bitmap defaultThumbnail;

    public ArticleAdapter(Context context, ArrayList<Article> articles) {
        super(context, R.layout.article_in_list, articles);
        defaultThumbnail = AssetHelper.getDefaultThumbnail(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.article_in_list, parent, false);
        Article article = getItem(position);

        ((TextView) row.findViewById(R.id.article_title)).setText(article.title);
        ((TextView) row.findViewById(R.id.article_excerpt)).setText(article.excerpt);
        ((TextView) row.findViewById(R.id.article_time)).setText(article.date);
        // The video mark shows only when the article's category equals the video category code;
        // GONE rather than INVISIBLE frees its space in other rows.
        row.findViewById(R.id.article_video).setVisibility(
                Category.CAT_CODE_VIDEO.equals(article.category) ? View.VISIBLE : View.GONE);

        ImageView thumbnail = (ImageView) row.findViewById(R.id.article_thumbnail);
        thumbnail.setImageBitmap(defaultThumbnail);
        // A new task starts on every getView call, including for recycled rows scrolled back into
        // view.
        new DownloadImageTask(thumbnail).execute(article);
        return row;
    }
}
