/*
 * Hosts MyPreferenceFragment as the whole content view and passes billing callbacks to the
 * fragment's SubsHelper. Activity results are forwarded so a purchase started from the settings
 * can finish, and destruction is forwarded so the billing connection is closed.
 */
package com.velnelia.app.nhkworldnewschinese.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows MyPreferenceFragment, and hands it the result of the purchase flow started there.
 */
public class SettingsActivity extends Activity {

    private MyPreferenceFragment preferenceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceFragment = new MyPreferenceFragment();
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, preferenceFragment)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // subsHelper may be null, and then nothing is forwarded; the same check guards onDestroy.
        if (preferenceFragment.subsHelper != null) {
            preferenceFragment.subsHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preferenceFragment.subsHelper != null) {
            preferenceFragment.subsHelper.onDestroy();
        }
    }
}
