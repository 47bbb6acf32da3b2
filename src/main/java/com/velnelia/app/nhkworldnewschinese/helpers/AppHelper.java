/*
 * Static helpers shared by the app's screens: a connectivity check that sets ArticleListActivity's
 * offline flags or shows a dialog, ad setup and display, a share intent and an MD5 hex digest.
 * loadAd and showInterstitialAd both pick between two ad networks by comparing the current time
 * with the same fixed cutoff date. The two static fields carry the interstitial objects from
 * loadAd to showInterstitialAd, so loadAd must run first or nothing is shown. showInterstitialAd
 * does nothing while ArticleListActivity.isUnlockerInstalled is true; in loadAd only the AdMob
 * branch checks that flag.
 */
package com.velnelia.app.nhkworldnewschinese.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.common.Constants;
import com.velnelia.app.nhkworldnewschinese.main.ArticleListActivity;
import com.velnelia.helper.DateHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class AppHelper {
    /**
     * Set by loadAd on the post-cutoff path and read by showInterstitialAd; its close listener
     * reloads it so the next one is ready.
     */
    static InterstitialAd mInterstitialAd;
    /**
     * Set by loadAd on the pre-cutoff path; showInterstitialAd shows it and then loads another at
     * once.
     */
    static StartAppAd startAppAd;

    /**
     * A network that is still connecting counts as online; no active network at all gives false.
     */
    public static boolean IsNetworkConnected(Context context) {

        //initialize connectivity manager
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //get network information
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        //check network information is not null and is connected or connecting
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }



    /**
     * Offline with offline mode enabled switches the app to offline mode and shows a toast;
     * offline without it opens the dialog to quit or open Wi-Fi settings; online clears the
     * offline flag. isOfflineModeEnabled is only read here.
     */
    public static void checkOnlineState(Context context) {
        boolean isConnected = AppHelper.IsNetworkConnected(context);


        if (!isConnected) {
            if (ArticleListActivity.isOfflineModeEnabled) {
                ArticleListActivity.isOfflineMode = true;
                ToastUtils.show(context, context.getString(R.string.toast_view_in_offline_mode));
            }
            else {
                AppHelper.openAlertDialog(context);
            }
        }
        else {
            ArticleListActivity.isOfflineMode = false;
        }
    }

    /**
     * The context must be an Activity, because the close button casts it in order to finish it.
     */
    public static void openAlertDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(R.string.dialog_network_issue_message)
                .setTitle(R.string.dialog_network_issue_title);

        builder.setNegativeButton(R.string.dialog_close_app, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((Activity)context).finish();
            }
        });

        builder.setPositiveButton(R.string.dialog_open_system_setting, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        builder.setIcon(R.drawable.ic_action_error);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Before the cutoff, StartApp is initialised, its banner is pinned to the bottom of the given
     * layout, a StartApp interstitial is preloaded and null is returned. From the cutoff on, a new
     * AdView is always returned, but it is configured, attached and loaded only when the unlocker
     * is absent; otherwise it comes back detached and without a size or unit id.
     */
    public static AdView loadAd(final Activity activity, final ViewGroup relativeLayout) {

        AdView mAdView = null;

        Date today = new Date();

        // This cutoff test must match the one in showInterstitialAd, or that method looks for an
        // ad object this branch never created.
        if (today.before(DateHelper.getDate(DateHelper.YYYYMMDD, "20150717"))) {

            StartAppSDK.init(activity, activity.getString(R.string.startapp_account_id), activity.getString(R.string.startapp_app_id),false);


            Banner startAppBanner = new Banner(activity);
            RelativeLayout.LayoutParams rLParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            // The bottom-alignment rule only takes effect when the parent is a RelativeLayout.
            relativeLayout.addView(startAppBanner, rLParams);

            startAppAd = new StartAppAd(activity);
            startAppAd.loadAd();

        }
        else {

            mAdView = new AdView(activity);

            if (!ArticleListActivity.isUnlockerInstalled) {
                mAdView.setAdSize(AdSize.SMART_BANNER);

                mAdView.setAdUnitId(activity.getString(R.string.bottom_banner_ad_unit_id));
                RelativeLayout.LayoutParams rLParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                relativeLayout.addView(mAdView, rLParams);


                // Listed devices receive test ads rather than live ones; the same list is built
                // again for the banner request below, so a new test device must be added to both.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(Constants.TF300T)
                        .addTestDevice(Constants.NOTE3)
                        .addTestDevice(Constants.DD_GENYMOTION)
                        .addTestDevice(Constants.DD_VU2)
                        .addTestDevice(Constants.DD_ZEN5)
                        .addTestDevice(Constants.NEXUS7)
                        .build();

                // Create an interstitial ad.
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_banner_ad_unit_id));
                // Closing the interstitial requests the next one.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        mInterstitialAd.loadAd(adRequest);
                    }
                });
                // First load; each later load starts from onAdClosed, so only one interstitial is
                // fetched ahead at a time.
                mInterstitialAd.loadAd(adRequest);


                mAdView.setVisibility(View.VISIBLE);


                AdRequest adRequestBanner = new AdRequest.Builder()
                        .addTestDevice(Constants.TF300T)
                        .addTestDevice(Constants.NOTE3)
                        .addTestDevice(Constants.DD_GENYMOTION)
                        .addTestDevice(Constants.DD_VU2)
                        .addTestDevice(Constants.DD_ZEN5)
                        .addTestDevice(Constants.NEXUS7)
                        .build();
                mAdView.loadAd(adRequestBanner);
            }

        }

        // Null on the pre-cutoff path, so callers must check before using the result.
        return mAdView;
    }

    /**
     * On the StartApp path, the next ad is requested right after the current one is shown. On the
     * AdMob path, an interstitial that has not finished loading is skipped rather than shown
     * later.
     */
    public static void showInterstitialAd() {
        if (!ArticleListActivity.isUnlockerInstalled) {

            Date today = new Date();

            if (today.before(DateHelper.getDate(DateHelper.YYYYMMDD, "20150717"))) {

                if(startAppAd != null){

                    startAppAd.showAd();
                    startAppAd.loadAd();
                }
            }
            else {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }
    }

    public static void shareApp(Context context, String articleUrl) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        // With a URL, the text is the URL, a newline and the share message; with a null or empty
        // URL it is empty, so the extra starts with a newline.
        String text = StringUtils.isEmpty(articleUrl) ? "" : articleUrl + "\n" + context.getString(R.string.share_article);
        // The app's store listing link, built from the package name, is always appended on its own
        // line.
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Hashes the text's bytes in the platform default charset and returns 32 lowercase hex digits.
     */
    public static String getMd5String(String text) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(text.getBytes());

        byte byteData[] = md.digest();

        //convert the byte to hex format
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // The & 0xff turns negative bytes into 0 to 255, and adding 0x100 before dropping the
            // first character keeps leading zeros: byte 0x0a gives 0x10a, "10a", then "0a"; byte
            // -1 gives 255, "1ff", then "ff".
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }
}
