// Stand-in for Google Play Billing (not rebuilt here): a purchase; a() is its purchase token.
// No purchase is ever made by the stand-in itself; only a test builds one.
package com.android.billingclient.api;

public class Purchase {

    private final String token;

    public Purchase(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
