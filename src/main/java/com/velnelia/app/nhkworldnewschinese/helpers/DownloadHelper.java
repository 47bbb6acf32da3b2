/*
 * Queues file downloads with the system DownloadManager, writing straight to a local path; the
 * three-argument form shows a notification. A download is skipped without any signal when the
 * stock download list activity cannot be resolved or the destination file already exists.
 */
package com.velnelia.app.nhkworldnewschinese.helpers;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.helper.FileHelper;
import com.velnelia.helper.UrlHelper;

import java.util.List;

public class DownloadHelper {

    public static void download(Context context, String url, String destFile) {
        download(context, url, destFile, true);
    }

    public static void download(Context context, String url, String destFile, boolean showNotification) {
        // If download manager isn't available or destFile exists, skip downloading.
        if (isDownloadManagerAvailable(context) && !FileHelper.checkFileExistence(destFile)) {
                /*
                 * Create a DownloadManager.Request with all the information necessary
                 * to start the download
                 */
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setDescription(context.getString(R.string.download)
                            + " " + UrlHelper.getFileName(destFile))
                    .setTitle(context.getString(R.string.download_for_offline_view));
            // The media-scanner and notification-visibility calls are made only on API 11 and
            // above; below that, showNotification has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();

                if (showNotification) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                } else {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                }
            }

            request.setDestinationUri(Uri.parse("file://" + destFile));

            // get download service and enqueue file
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns the download id, which is dropped here, so callers cannot track or
            // cancel the download.
            manager.enqueue(request);
        }
    }

    /**
     * Reports false below API 9, when the stock download list activity does not resolve (for
     * example on devices with a different downloads UI), and when the lookup throws any exception.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.android.providers.downloads.ui",
                    "com.android.providers.downloads.ui.DownloadList");
            List<ResolveInfo> list = context.getPackageManager()
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
