/*
 * Walks the pager's tabs in order. For each tab it selects the page and waits until the tab's
 * fragment exists and its list has rows. It then waits for the thumbnails to replace the default
 * image and prints one line per visible row. Whether a thumbnail has loaded is judged by comparing
 * one pixel with the default thumbnail's pixel at the same spot.
 */
package com.velnelia.app.nhkworldnewschinese;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelia.app.nhkworldnewschinese.helpers.AssetHelper;
import com.velnelia.app.nhkworldnewschinese.main.ArticleListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches the app under Robolectric with the stand-ins from stubs/, opens
 * each tab as a user would and prints what it shows. Not part of the test run:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        ArticleListActivity activity = host.start().get();
        int defaultPixel = AssetHelper.getDefaultThumbnail(activity).getPixel(1, 1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            pager.setCurrentItem(position);
            // Copies the loop index into an effectively final variable so the lambda below may
            // capture it.
            int page = position;
            // Rows appear only after the tab's fragment is created and its list is laid out; until
            // then tab() returns null.
            AppHost.waitFor(() -> AppHost.tab(activity, page) != null
                    && AppHost.tab(activity, page).getListView().getChildCount() > 0);
            ListView list = AppHost.tab(activity, position).getListView();
            // A timeout here is not a failure: rows whose thumbnails never load are still printed.
            try {
                AppHost.waitFor(() -> {
                    for (int i = 0; i < list.getChildCount(); i++) {
                        if (thumbnailPixel(list.getChildAt(i)) == defaultPixel) {
                            return false;
                        }
                    }
                    return true;
                });
            } catch (AssertionError thumbnailsStillLoading) {
                // printed below as "default thumbnail"
            }
            System.out.println("== Tab " + (position + 1) + ": " + pager.getAdapter().getPageTitle(position));
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + text(row, R.id.article_title) + " | " + text(row, R.id.article_time)
                        + " | " + text(row, R.id.article_excerpt)
                        + (row.findViewById(R.id.article_video).getVisibility() == View.VISIBLE ? " | [video]" : "")
                        + " | " + (thumbnailPixel(row) == defaultPixel ? "default thumbnail" : "thumbnail loaded"));
            }
        }
    }

    private static int thumbnailPixel(View row) {
        ImageView thumbnail = (ImageView) row.findViewById(R.id.article_thumbnail);
        // Assumes the drawable is a BitmapDrawable; any other drawable makes the cast throw.
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        return bitmap.getPixel(1, 1);
    }

    private static String text(View row, int id) {
        // String.valueOf turns a null text into the word null instead of failing.
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }
}
