package com.velnelia.app.nhkworldnewschinese.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Holds the host activity weakly, so code that keeps this reference does not keep a destroyed
 * activity alive.
 */
public class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();
    protected WeakReference<Activity> mActivityWeakReference;

    public WeakReference<Activity> getActivityWeakReference() {
        return mActivityWeakReference;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reset on every attach. It is null until the first onAttach.
        mActivityWeakReference = new WeakReference<Activity>(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void refreshFragment() {
    }
}
