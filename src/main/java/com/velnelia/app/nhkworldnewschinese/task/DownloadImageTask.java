/*
 * Loads an article's image off the UI thread and shows it in the ImageView given at construction.
 * When a file already exists at downloadImgPath it is decoded from disk. Otherwise, if
 * isImgExistOnline is set, imgUrl is fetched, decoded and written back to that path as JPEG, so
 * later runs read the file instead. A failed download clears isImgExistOnline, so a later task
 * given the same Article skips the network. The view is made visible only when a bitmap came back.
 */
package com.velnelia.app.nhkworldnewschinese.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.objects.Article;
import com.velnelia.helper.CommonHelper;
import com.velnelia.helper.FileHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<Article, Void, Bitmap> {
    ImageView bmImage;
    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    protected Bitmap doInBackground(Article... src) {
        Bitmap bitmap = null;
        // Only the first Article passed to execute is used.
        if(!FileHelper.checkFileExistence(src[0].downloadImgPath)) {
            Logger.debug(src[0].downloadImgPath + " is not exist");
            if(src[0].isImgExistOnline) {
                InputStream in = null;
                BufferedOutputStream bos = null;
                try {
                    URL url = new URL(src[0].imgUrl);
                    in = url.openStream();
                    bos = new BufferedOutputStream(new FileOutputStream(new File(src[0].downloadImgPath)));

                    bitmap = BitmapFactory.decodeStream(in);
                    // The saved file is a re-encoding of the decoded bitmap at quality 100, not
                    // the downloaded bytes.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    Logger.error("Error: " + e.getMessage());
                    // A file the image did not reach is not kept, or the next run would take it.
                    if (bos != null) {
                        CommonHelper.close(bos);
                        new File(src[0].downloadImgPath).delete();
                    }
                    src[0].isImgExistOnline = false;
                } finally {
                    CommonHelper.close(in);
                }
            }
        } else {
            Logger.debug(src[0].downloadImgPath + " is exist");
            bitmap = BitmapFactory.decodeFile(src[0].downloadImgPath);
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap result) {
        if(result != null) {
            bmImage.setVisibility(View.VISIBLE);
            bmImage.setImageBitmap(result);
        }
    }
}
