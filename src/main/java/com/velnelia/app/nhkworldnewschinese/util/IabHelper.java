/*
 * Talks to the store's in-app billing service through its AIDL interface. startSetup binds the
 * service and tells its listener whether subscriptions are supported. After that,
 * queryInventoryAsync and launchSubscriptionPurchaseFlow can run, and handleActivityResult
 * finishes a purchase started by the latter. mAsyncOperation holds the name of the operation in
 * flight and flagStartAsync refuses a second one, so each path must call flagEndAsync when it
 * ends. dispose unbinds the service and drops it along with any waiting purchase listener.
 */
package com.velnelia.app.nhkworldnewschinese.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.velnelia.app.nhkworldnewschinese.logger.Logger;
import com.velnelia.json.JSONObject;

import java.util.List;

/**
 * The app's client of the store's billing service: binds it by intent, checks that subscriptions
 * are supported, asks what the user owns and runs the subscription purchase flow. One operation
 * runs at a time. Purchases are not signature-checked: the app holds no key for that.
 */
public class IabHelper {
    /**
     * Response codes the service returns; the negative ones are the helper's own, for failures on
     * the client side.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

    public static final String ITEM_TYPE_SUBS = "subs";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final int API_VERSION = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, String sku);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context mContext;
    /**
     * Posts query results to the main thread, whatever thread starts the query.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    private boolean mSubscriptionsSupported = false;
    /**
     * Non-null means an operation is in progress; only the synchronized flag methods change it.
     */
    private String mAsyncOperation = null;
    /**
     * Request code of the waiting purchase screen; handleActivityResult compares each result
     * against it.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The connection outlives this call. Setup reports only when the service connects, or at
        // once below when binding cannot start.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Later queries then see no service and fail with a remote-exception result.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                try {
                    // Subscriptions count as supported only when the service answers OK for the
                    // subs type at API version 3; purchases check this flag.
                    mSubscriptionsSupported = mService.isBillingSupported(API_VERSION,
                            mContext.getPackageName(), ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                listener.onIabSetupFinished(mSubscriptionsSupported
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                        : new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."));
            }
        };

        Intent serviceIntent = getServiceIntent();
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        // Setup fails at once when no installed service answers the intent or bindService returns
        // false; the connection is dropped so that dispose does not try to unbind it.
        if (services == null || services.isEmpty()
                || !mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * The intent that binds the store's billing service.
     */
    public static Intent getServiceIntent() {
        // Setting the package makes the intent explicit, so only the store package's service
        // matches it.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        return serviceIntent;
    }

    public void dispose() {
        // Unbinds only when setup bound a connection; a second call finds mServiceConn null and
        // skips unbinding.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        // Taken before any check, so each early return below clears it again; on success it stays
        // set until handleActivityResult.
        flagStartAsync("launchPurchaseFlow");
        // The flag is true only after setup has succeeded; before that, the listener gets
        // SUBSCRIPTIONS_NOT_AVAILABLE with no sku.
        if (!mSubscriptionsSupported) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE,
                    "Subscriptions are not available."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(),
                    sku, ITEM_TYPE_SUBS, "");
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Saved before the purchase screen starts, so handleActivityResult can match its
            // result and find the listener.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The store's purchase screen returns through the activity's onActivityResult with
            // this request code, and the host must pass it to handleActivityResult.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RemoteException e) {
            flagEndAsync();
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Failed to start the purchase: " + e.getMessage()), null);
        }
    }

    /**
     * Hands the purchase screen's result to the purchase listener. Returns false when the result
     * is not the purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving when no purchase waits, are left for the
        // caller. A second delivery of the same result is ignored because the listener is cleared
        // next.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        flagEndAsync();

        // A missing data intent counts as an error, while a missing RESPONSE_CODE extra counts as
        // OK.
        int response = data == null ? BILLING_RESPONSE_RESULT_ERROR
                : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        // Example: RESULT_OK, response 0 and purchase data whose productId is full_version give a
        // successful result with that sku. RESULT_CANCELED gives USER_CANCELED. Any other
        // combination gives the service's response with no sku.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK && purchaseData != null) {
            String sku = new JSONObject(purchaseData).getString("productId");
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase successful."), sku);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
                    "Purchase canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
        }
        return true;
    }

    /**
     * Asks the service for the owned subscriptions on a background thread; the listener is called
     * on the main thread.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        // Read once on the calling thread. If the service is not bound it is null, and the
        // background call's NullPointerException is caught below as a remote-exception result.
        final IInAppBillingService service = mService;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                Inventory inventory = null;
                try {
                    // The continuation token is null and never followed, so only the first page of
                    // owned subscriptions is read.
                    Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS, null);
                    int response = owned.getInt(RESPONSE_CODE);
                    result = new IabResult(response, "Inventory refresh.");
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        // A null item list gives an empty inventory; a non-OK response leaves the
                        // inventory null.
                        inventory = new Inventory(owned.getStringArrayList(RESPONSE_INAPP_ITEM_LIST));
                    }
                } catch (RemoteException | RuntimeException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Inventory refresh failed: " + e.getMessage());
                }
                final IabResult finalResult = result;
                final Inventory finalInventory = inventory;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared on the main thread just before the listener runs, so
                        // the listener may start another operation.
                        flagEndAsync();
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }).start();
    }

    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        // Example: a query still in flight makes a purchase attempt throw, and the message names
        // both operations.
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        Logger.debug("Starting async operation: " + operation);
    }

    private synchronized void flagEndAsync() {
        mAsyncOperation = null;
    }
}
