/*
 * Puts a plain-text clip on the given clipboard, replacing what was there, with key as the clip's
 * label.
 */
package com.velnelia.app.nhkworldnewschinese.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;

public class ClipboardUtils {

    public static void copy(ClipboardManager clipboard, String key, String value) {
        ClipData clip = ClipData.newPlainText(key, value);
        clipboard.setPrimaryClip(clip);
    }
}
