/*
 * Counts launches and records the first launch time in a private preferences file, then shows a
 * three-button rating dialog once both thresholds are met. Choosing never sets a flag that makes
 * every later app_launched return at once. Choosing later stores nothing, so the dialog appears
 * again on the next launch.
 */
package com.velnelia.app.nhkworldnewschinese.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velnelia.app.nhkworldnewschinese.R;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days.
 */
public class AppRaterHelper {
    public static final String PREFS_NAME = "apprater";
    public static final String DONT_SHOW_AGAIN = "dontshowagain";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String DATE_FIRST_LAUNCH = "date_firstlaunch";

    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        // The count is incremented before the check, so the seventh launch is the first one that
        // can prompt.
        long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        editor.putLong(LAUNCH_COUNT, launchCount);

        long dateFirstLaunch = prefs.getLong(DATE_FIRST_LAUNCH, 0);
        // Zero stands for no stored time, so the first launch stores the current time and the wait
        // is counted from there.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong(DATE_FIRST_LAUNCH, dateFirstLaunch);
        }

        // Example: with a first launch at time T, the prompt needs a count of at least 7 and now
        // at or after T + 3 × 86,400,000 = T + 259,200,000 ms. The 24L makes the product long
        // arithmetic.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= dateFirstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(context, editor);
        }
        // Committed right after show returns, because show does not wait for a button; the never
        // button later commits the same editor again with its flag.
        editor.commit();
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rate_it_title)
                .setMessage(R.string.rate_it_message);

        builder.setPositiveButton(R.string.rate_it_rate, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the store listing for this app's package through the market scheme.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(R.string.rate_it_later, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.rate_it_never, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                editor.putBoolean(DONT_SHOW_AGAIN, true);
                editor.commit();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
