/*
 * Reads and writes settings in the default SharedPreferences, using keys declared on
 * MyPreferenceFragment plus a read-news counter key of its own. Each setter calls commit, which
 * writes synchronously on the calling thread. Offline mode is reported as on only when the stored
 * flag is set and ArticleListActivity.isUnlockerInstalled is true.
 */
package com.velnelia.app.nhkworldnewschinese.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnelia.app.nhkworldnewschinese.main.ArticleListActivity;
import com.velnelia.app.nhkworldnewschinese.main.MyPreferenceFragment;

public class PreferenceHelper {
    /**
     * The counter is stored as an int under this key; getReadNewsCount and setReadNewsCount read
     * and write it.
     */
    public static String READ_NEWS_COUNT = "READER2_READ_NEWS_COUNT";

    public static int AFTER_PLAYBACK_PLAY_NEXT = 1;
    public static int AFTER_PLAYBACK_PLAY_PREV = 2;

    public static int getDayToLoad(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The day count is stored as a string and parsed here, defaulting to "3"; a non-numeric
        // stored value makes parseInt throw NumberFormatException.
        String dayToLoad = prefs.getString(MyPreferenceFragment.PREF_DAY_TO_LOAD, "3");
        return Integer.parseInt(dayToLoad);
    }

    public static int getWebViewFontSize(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 16 when no font size has been saved.
        return prefs.getInt(MyPreferenceFragment.PREF_FONT_SIZE, 16);
    }

    public static boolean getOfflineMode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored flag alone is not enough: without the unlocker, this returns false even if
        // the user turned offline mode on.
        return prefs.getBoolean(MyPreferenceFragment.PREF_OFFLINE_MODE, false) && ArticleListActivity.isUnlockerInstalled;
    }

    public static boolean getShowFurigana(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(MyPreferenceFragment.PREF_SHOW_FURIGANA, false);
    }


    /**
     * commit blocks until the write is done, and its success result is ignored.
     */
    public static void setBooleanPreference(Context context, String preferenceKey, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(preferenceKey, value);
        editor.commit();
    }

    public static void setIntegerPreference(Context context, String preferenceKey, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(preferenceKey, value);
        editor.commit();
    }

    public static void setStringPreference(Context context, String preferenceKey, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(preferenceKey, value);
        editor.commit();
    }

    /**
     * A null context returns 0 instead of throwing, and a missing key also returns 0.
     */
    public static Integer getReadNewsCount(Context context) {
        Integer readNewsCount = 0;

        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            readNewsCount = prefs.getInt(READ_NEWS_COUNT, 0);
        }

        return readNewsCount;
    }

    public static void setReadNewsCount(Context context, Integer readNewsCount) {
        // readNewsCount is auto-unboxed to int here, so passing null throws NullPointerException.
        setIntegerPreference(context, READ_NEWS_COUNT, readNewsCount);
    }
}
