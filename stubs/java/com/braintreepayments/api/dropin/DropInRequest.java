// Stand-in for the Braintree Drop-in UI (payment service, not rebuilt here): the request that
// opens the drop-in. clientToken(String) takes the client token; what the no-argument a() sets
// is not shown by its use, so it keeps that name and sets nothing.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    public DropInRequest clientToken(String clientToken) {
        return this;
    }

    public DropInRequest a() {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class);
    }
}
