// Stand-in for the store's billing service, run beside the app by the start and the tests (never
// by the app's code). It answers as the store would for an account that owns nothing:
// subscriptions and in-app items are supported, nothing is owned, and the buy intent opens a
// purchase screen that no one completes. Only a test's own call to ownSubscription makes it
// report a subscription as owned.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class StoreBillingService extends IInAppBillingService.Stub {
    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    private final Context context;
    private final ArrayList<String> ownedSubscriptions = new ArrayList<String>();
    private final ArrayList<String> buyIntentSkus = new ArrayList<String>();
    private int purchaseQueries;

    public StoreBillingService(Context context) {
        this.context = context;
    }

    /**
     * For tests only: from now on the account owns this subscription.
     */
    public synchronized void ownSubscription(String sku) {
        ownedSubscriptions.add(sku);
    }

    /**
     * The SKUs whose purchase was started.
     */
    public synchronized ArrayList<String> getBuyIntentSkus() {
        return new ArrayList<String>(buyIntentSkus);
    }

    /**
     * How often the app asked what it owns.
     */
    public synchronized int getPurchaseQueries() {
        return purchaseQueries;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && ("subs".equals(type) || "inapp".equals(type)) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        buyIntentSkus.add(sku);
        Intent purchase = new Intent(ACTION_PURCHASE).setPackage(PACKAGE).putExtra("sku", sku);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                            String continuationToken) {
        purchaseQueries++;
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST",
                "subs".equals(type) ? new ArrayList<String>(ownedSubscriptions) : new ArrayList<String>());
        return bundle;
    }
}
