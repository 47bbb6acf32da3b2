package com.velnelia.app.nhkworldnewschinese.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.velnelia.app.nhkworldnewschinese.R;

/**
 * The progress dialog shown while a list or an article loads.
 */
public class AppProgressDialog extends ProgressDialog {

    public AppProgressDialog(Context context) {
        super(context, R.style.AppProgressDialog);
    }
}
