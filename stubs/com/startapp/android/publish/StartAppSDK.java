// Stand-in for the StartApp ads SDK: initialises nothing.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String accountId, String appId, boolean returnAds) {
    }
}
