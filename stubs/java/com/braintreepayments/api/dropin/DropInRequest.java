// Stand-in for the Braintree Drop-in UI (payment service, not rebuilt here): the request that
// opens the drop-in. a(String) takes the client token, a() is called after it as in the sources.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    public DropInRequest a(String clientToken) {
        return this;
    }

    public DropInRequest a() {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class);
    }
}
