/*
 * Builds the settings screen from XML preference resources: general settings always, and the
 * others only while ArticleListActivity.isUnlockerInstalled is false. One shared change listener
 * turns a preference's value into its summary text. bindPreferenceSummaryToValue attaches that
 * listener and calls it once with the stored value, so the summary is right before the user
 * changes anything; only the font-size preference is bound here. Clicking the subscription
 * preference creates a new SubsHelper and initializes it with the host Activity.
 */
package com.velnelia.app.nhkworldnewschinese.main;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.velnelia.app.nhkworldnewschinese.R;
import com.velnelia.app.nhkworldnewschinese.helpers.SubsHelper;
import com.velnelia.app.nhkworldnewschinese.preference.SeekBarPreference;

public class MyPreferenceFragment extends PreferenceFragment {

    /**
     * These keys must match the keys in the preference XML, because findPreference and the
     * SharedPreferences reads below look preferences up by them.
     */
    public static String PREF_FONT_SIZE = "pref_font_size";
    public static String PREF_DAY_TO_LOAD = "pref_day_to_load";
    public static String PREF_FULL_VERSION = "pref_subscription";
    public static String PREF_SHOW_FURIGANA = "pref_show_furigana";
    public static String PREF_OFFLINE_MODE = "pref_offline_mode";

    /**
     * Null until the subscription preference is clicked; each click replaces it with a new
     * instance.
     */
    public SubsHelper subsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // General settings are added first, so they come before the others on the screen.
        loadGeneralPreference();
        loadOtherPreference();

    }

    protected void loadOtherPreference() {
        // When the unlocker is installed, pref_others is never inflated, so no subscription
        // preference exists on the screen.
        if (!ArticleListActivity.isUnlockerInstalled) {
            addPreferencesFromResource(R.xml.pref_others);
            // Requires pref_others to declare a preference with this key, or findPreference
            // returns null and the next call throws.
            Preference pref_subscription = findPreference(MyPreferenceFragment.PREF_FULL_VERSION);

            pref_subscription.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (preference.getKey().equals(MyPreferenceFragment.PREF_FULL_VERSION)) {
                        subsHelper = new SubsHelper();
                        subsHelper.initialize(getActivity(), false);
                    }
                    // Returning false reports the click as not handled, so the preference's
                    // default click behavior still runs.
                    return false;
                }
            });
        }
    }

    protected void loadGeneralPreference() {
        addPreferencesFromResource(R.xml.pref_general);

        bindPreferenceSummaryToValue(findPreference(PREF_FONT_SIZE));
    }

    /**
     * Always returns true, so every change is accepted; the summary text is chosen by the kind of
     * preference.
     */
    private Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // A null value would throw here.
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // A value that matches no entry gives index -1, and the summary is then cleared.
                int index = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);
            } else if (preference instanceof RingtonePreference) {
                // An empty ringtone value leaves the summary unchanged.
                if (TextUtils.isEmpty(stringValue)) {
                } else {
                    Ringtone ringtone = RingtoneManager.getRingtone(
                            preference.getContext(), Uri.parse(stringValue));

                    if (ringtone == null) {
                        preference.setSummary(null);
                    } else {
                        String name = ringtone.getTitle(preference.getContext());
                        preference.setSummary(name);
                    }
                }

            } else if (PREF_OFFLINE_MODE.equalsIgnoreCase(preference.getKey())) {
                // A disabled offline preference shows one fixed description whatever its value. An
                // enabled one shows the true or false text, and Boolean.valueOf reads anything
                // other than a case-insensitive "true" as false.
                if (preference.isEnabled()) {
                    if (!Boolean.valueOf(stringValue)) {
                        stringValue = getString(R.string.pref_description_offline_mode_false);
                    } else {
                        stringValue = getString(R.string.pref_description_offline_mode_true);
                    }
                } else {
                    stringValue = getString(R.string.pref_description_offline_mode);
                }
                preference.setSummary(stringValue);
            } else {
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    private void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        Object value;
        // The stored type and default depend on the preference: a SeekBarPreference reads an int
        // with its own default, offline mode and furigana read booleans that default to false,
        // days-to-load reads a string that defaults to "3", and all others read strings that
        // default to empty.
        if (preference instanceof SeekBarPreference) {
            value = PreferenceManager
                    .getDefaultSharedPreferences(preference.getContext())
                    .getInt(preference.getKey(), ((SeekBarPreference) preference).getDefault());
        } else if (PREF_OFFLINE_MODE.equalsIgnoreCase(preference.getKey())
                || PREF_SHOW_FURIGANA.equalsIgnoreCase(preference.getKey())) {
            value = PreferenceManager
                    .getDefaultSharedPreferences(preference.getContext())
                    .getBoolean(preference.getKey(), false);
        } else if (PREF_DAY_TO_LOAD.equalsIgnoreCase(preference.getKey())) {
            value = PreferenceManager
                    .getDefaultSharedPreferences(preference.getContext())
                    .getString(preference.getKey(), "3");
        } else {
            value = PreferenceManager
                    .getDefaultSharedPreferences(preference.getContext())
                    .getString(preference.getKey(), "");
        }

        // This direct call only sets the summary; the listener writes nothing back to the stored
        // preferences.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, value);
    }

}
