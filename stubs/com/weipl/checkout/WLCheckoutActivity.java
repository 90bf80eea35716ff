// Stand-in for the Worldline (Paynimo) checkout SDK com.weipl.checkout, written for this project (not the
// SDK): it takes no payment. open() answers the registered listener with an error (payment cancelled),
// unless a test has set another answer with setTestAnswer.
package com.weipl.checkout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class WLCheckoutActivity {

    public interface PaymentResponseListener {
        void wlCheckoutPaymentResponse(JSONObject responseObject);

        void wlCheckoutPaymentError(JSONObject errorObject);
    }

    private static PaymentResponseListener paymentResponseListener;
    private static JSONObject testAnswer;

    public static void setPaymentResponseListener(PaymentResponseListener listener) {
        paymentResponseListener = listener;
    }

    /** The SDK loads its checkout page ahead; there is nothing to load here. */
    public static void preloadData(Context context) {
    }

    /**
     * The config is ignored; the SDK builds its checkout page from it.
     */
    public static void open(Activity activity, JSONObject config) {
        final PaymentResponseListener listener = paymentResponseListener;
        final JSONObject answer = testAnswer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (answer != null) {
                listener.wlCheckoutPaymentResponse(answer);
                return;
            }
            JSONObject error = new JSONObject();
            try {
                error.put("error_desc", "Payment cancelled");
            } catch (JSONException ignored) {
                // a fixed key and text cannot fail
            }
            listener.wlCheckoutPaymentError(error);
        });
    }

    /** For tests only: the response the next open() gives through wlCheckoutPaymentResponse (null: the error). */
    public static void setTestAnswer(JSONObject response) {
        testAnswer = response;
    }
}
