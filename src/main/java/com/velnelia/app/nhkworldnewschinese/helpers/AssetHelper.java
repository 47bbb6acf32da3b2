/*
 * Loads bitmaps from the APK's assets folder; the default article thumbnail is a fixed path under
 * the image directory.
 */
package com.velnelia.app.nhkworldnewschinese.helpers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetHelper {
    public static final String IMAGE_DIR = "image";
    public static final String IMAGE_DEFAULT_THUMBNAIL = IMAGE_DIR + "/" + "default-thumbnail_ejn.jpg";


    /**
     * Returns null when the asset cannot be opened (the IOException is only printed) or when
     * BitmapFactory cannot decode the stream, so callers must handle null.
     */
    public static Bitmap getImageBitmap(Context context, String filepath) {
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        try {

            InputStream istr = assetManager.open(filepath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public static Bitmap getDefaultThumbnail(Context context){


        return getImageBitmap(context, AssetHelper.IMAGE_DEFAULT_THUMBNAIL);
    }



}
