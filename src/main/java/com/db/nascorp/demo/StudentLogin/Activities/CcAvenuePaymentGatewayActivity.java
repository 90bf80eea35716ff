package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;

import com.db.nascorp.demo.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * CCAvenue: posts the encrypted request and the access code to the post URL the server gives; the
 * gateway comes back to redirect_url when done and to cancel_url when the payer cancels.
 */
public class CcAvenuePaymentGatewayActivity extends GatewayFormPostActivity {

    public CcAvenuePaymentGatewayActivity() {
        this(R.layout.activity_cc_avenue_payment_gateway);
    }

    /**
     * Lets HDFC_Pay_Activity post this same request with its own layout.
     */
    protected CcAvenuePaymentGatewayActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected String mGetPostUrl(Bundle extras) {
        // A missing PostUrl makes the base show the invalid-URL toast and post nothing.
        return extras.getString("PostUrl");
    }

    @Override
    protected Map<String, String> mGetFormFields(Bundle extras) {
        // A LinkedHashMap keeps this field order in the posted body; a missing extra is still
        // sent, with an empty value.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("merchant_id", extras.getString("merchant_id"));
        fields.put("encRequest", extras.getString("encRequest"));
        fields.put("access_code", extras.getString("access_code"));
        return fields;
    }

    @Override
    protected String mGetCancelUrl(Bundle extras) {
        return extras.getString("cancel_url");
    }
}
