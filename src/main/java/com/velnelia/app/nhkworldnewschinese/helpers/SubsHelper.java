/*
 * Wraps IabHelper for one activity. initialize binds the billing service, then either queries
 * owned subscriptions or starts the full_version purchase. Both paths end in installUnlocker when
 * the sku is owned or bought; it sets ArticleListActivity's static unlocker flag and reads the
 * offline mode setting. The host must forward onActivityResult so the purchase result reaches
 * IabHelper, and must call onDestroy to unregister the receiver and unbind the service.
 */
package com.velnelia.app.nhkworldnewschinese.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.app.nhkworldnewschinese.main.ArticleListActivity;
import com.velnelia.app.nhkworldnewschinese.util.IabBroadcastReceiver;
import com.velnelia.app.nhkworldnewschinese.util.IabHelper;
import com.velnelia.app.nhkworldnewschinese.util.IabResult;
import com.velnelia.app.nhkworldnewschinese.util.Inventory;

/**
 * The full-version subscription: asks the billing service whether it is owned, or starts its
 * purchase. Owning it installs the unlocker: no ads, and offline mode as the setting says.
 */
public class SubsHelper {
    public static final String SKU_FULL_VERSION = "full_version";
    /**
     * Request code of the purchase screen; handleActivityResult ignores results that carry any
     * other code.
     */
    static final int RC_REQUEST = 10001;

    public IabHelper mHelper;
    private IabBroadcastReceiver mBroadcastReceiver;
    private Activity mActivity;

    public void initialize(Activity activity) {
        initialize(activity, true);
    }

    /**
     * With queryInventory, asks what the user owns; without it, starts the subscription purchase.
     */
    public void initialize(final Activity activity, final boolean queryInventory) {
        mActivity = activity;
        mHelper = new IabHelper(activity);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // mHelper is null once onDestroy has run, so a setup that finishes after the
                // activity is gone stops here.
                if (!result.isSuccess() || mHelper == null) {
                    Logger.error("Problem setting up in-app billing: " + result);
                    return;
                }
                // The purchases-updated receiver is registered only for activities that implement
                // the listener; onDestroy unregisters it.
                if (activity instanceof IabBroadcastReceiver.IabBroadcastListener) {
                    mBroadcastReceiver = new IabBroadcastReceiver((IabBroadcastReceiver.IabBroadcastListener) activity);
                    activity.registerReceiver(mBroadcastReceiver, new IntentFilter(IabBroadcastReceiver.ACTION));
                }
                try {
                    if (queryInventory) {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } else {
                        mHelper.launchSubscriptionPurchaseFlow(activity, SKU_FULL_VERSION, RC_REQUEST, mPurchaseFinishedListener);
                    }
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Logger.error("Another async operation in progress.", e);
                }
            }
        });
    }

    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Logger.debug("Query inventory finished: " + result);
            // A failed query gives a null inventory, so the result is checked before hasPurchase;
            // the null mHelper check skips unlocking after onDestroy.
            if (mHelper != null && result.isSuccess() && inventory.hasPurchase(SKU_FULL_VERSION)) {
                installUnlocker();
            }
        }
    };

    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, String sku) {
            Logger.debug("Purchase finished: " + result);
            // The sku comes from the purchase data's productId, so only a successful purchase of
            // full_version unlocks.
            if (result.isSuccess() && SKU_FULL_VERSION.equals(sku)) {
                installUnlocker();
            }
        }
    };

    private void installUnlocker() {
        ArticleListActivity.isUnlockerInstalled = true;
        // Offline mode follows the saved setting only here, once the full version is owned.
        ArticleListActivity.isOfflineModeEnabled = PreferenceHelper.getOfflineMode(mActivity);
    }

    public IabHelper.QueryInventoryFinishedListener getGotInventoryListener() {
        return mGotInventoryListener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        if (mBroadcastReceiver != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }
}
