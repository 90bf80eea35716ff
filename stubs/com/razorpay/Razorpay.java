// Stand-in for the Razorpay Custom UI SDK class com.razorpay.Razorpay, written for this project (not the
// SDK; PaymentData and PaymentResultWithDataListener come from com.razorpay:checkout): it takes no
// payment. openCheckout() answers the listener with onPaymentError (payment cancelled) for the order in
// the options, unless a test has set another answer with setTestAnswer.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public class Razorpay {

    private static String testPaymentId;
    private static String testSignature;

    /**
     * The key is ignored; the SDK uses it to identify the merchant.
     */
    public Razorpay(Activity activity, String key) {
    }

    /** The SDK shows its payment pages here; this stand-in shows none. */
    public void setWebView(WebView webView) {
    }

    public void openCheckout(JSONObject options, PaymentResultWithDataListener listener) {
        final String paymentId = testPaymentId;
        final String signature = testSignature;
        new Handler(Looper.getMainLooper()).post(() -> {
            PaymentData data = new PaymentData();
            data.setOrderId(options.optString("order_id"));
            if (paymentId != null) {
                data.setPaymentId(paymentId);
                data.setSignature(signature);
                listener.onPaymentSuccess(paymentId, data);
            } else {
                listener.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment cancelled", data);
            }
        });
    }

    /** Nothing of the SDK is open to go back from. */
    public void onBackPressed() {
    }

    /** No SDK screen gives results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** For tests only: the next openCheckout() succeeds with this payment id and signature (null id: cancelled). */
    public static void setTestAnswer(String paymentId, String signature) {
        testPaymentId = paymentId;
        testSignature = signature;
    }
}
