// Stand-in for the Braintree Drop-in UI (payment service, not rebuilt here): the result of a
// drop-in, holding the payment nonce. The stand-in drop-in never produces one.
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

public class DropInResult implements Parcelable {

    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult(in.readString());
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };

    private final PaymentMethodNonce nonce;

    private DropInResult(String nonce) {
        this.nonce = new PaymentMethodNonce(nonce);
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return nonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the nonce string is parcelled here; the library's result also carries the payment
        // method type and device data.
        dest.writeString(nonce.getNonce());
    }

    public static class PaymentMethodNonce {
        private final String nonce;

        PaymentMethodNonce(String nonce) {
            this.nonce = nonce;
        }

        public String getNonce() {
            return nonce;
        }
    }
}
