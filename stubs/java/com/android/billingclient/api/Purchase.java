// Stand-in for Google Play Billing (not rebuilt here): a purchase and its order id.
// No purchase is ever made by the stand-in itself; only a test builds one.
package com.android.billingclient.api;

public class Purchase {

    private final String orderId;

    public Purchase(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
