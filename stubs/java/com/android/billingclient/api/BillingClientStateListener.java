// Stand-in for Google Play Billing (not rebuilt here): the connection callback.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int billingResponseCode);

    void onBillingServiceDisconnected();
}
