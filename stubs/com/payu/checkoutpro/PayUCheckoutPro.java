// Stand-in for PayU CheckoutPro (in.payu:payu-checkout-pro), written for this project (not the SDK): it
// takes no payment. open() asks the app for the payment hash, as the SDK does (hashString is the PayU
// request "key|txnid|amount|productinfo|firstname|email|udf1..udf5||||||" without the salt), then reports
// the payment as failed through onPaymentFailure; with no hash it reports onError. A test may set another
// answer with setTestAnswer.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class PayUCheckoutPro {

    private static final String PAYMENT_HASH = "payment";
    private static HashMap<String, String> testAnswer;

    /**
     * The activity is ignored; the SDK starts its payment screen from it.
     */
    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener) {
        final HashMap<String, String> answer = testAnswer;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            HashMap<String, String> request = new HashMap<>();
            request.put("hashName", PAYMENT_HASH);
            request.put("hashString", params.getKey() + "|" + params.getTransactionId() + "|" + params.getAmount() + "|"
                    + params.getProductInfo() + "|" + params.getFirstName() + "|" + params.getEmail() + "|||||||||||");
            listener.generateHash(request, hashes -> main.post(() -> {
                String hash = hashes != null ? hashes.get(PAYMENT_HASH) : null;
                if (hash == null || hash.isEmpty()) {
                    ErrorResponse error = new ErrorResponse();
                    error.setErrorMessage("Payment hash missing");
                    listener.onError(error);
                } else if (answer != null) {
                    listener.onPaymentSuccess(answer);
                } else {
                    listener.onPaymentFailure(failure(params));
                }
            }));
        });
    }

    private static HashMap<String, String> failure(PayUPaymentParams params) {
        JSONObject payu = new JSONObject();
        try {
            payu.put("status", "failure");
            payu.put("txnid", params.getTransactionId());
            payu.put("amount", params.getAmount());
        } catch (JSONException ignored) {
            // fixed keys cannot fail
        }
        HashMap<String, String> response = new HashMap<>();
        response.put("payuResponse", payu.toString());
        response.put("merchantResponse", "");
        return response;
    }

    /** For tests only: the response map the next open() gives through onPaymentSuccess (null: the failure). */
    public static void setTestAnswer(HashMap<String, String> response) {
        testAnswer = response;
    }
}
