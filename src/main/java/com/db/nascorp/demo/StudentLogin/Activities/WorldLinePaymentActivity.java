package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;

import com.db.nascorp.demo.R;

import java.util.Map;

/**
 * Worldline: the server gives no post URL, so the request goes to the gateway address set in
 * R.string.worldline_payment_url, with the fields PayOnlineActivity handed over; the merchant key,
 * which only signs the request, stays here. The gateway returns to "returnUrl".
 */
public class WorldLinePaymentActivity extends GatewayFormPostActivity {

    /**
     * Bundle keys handed to mGetExtrasAsFields. Adding or renaming a field means changing both
     * this list and the extras the caller puts in.
     */
    private static final String[] FIELDS = {"mId", "orderId", "amount", "currency", "type", "desc", "addField1", "addField2",
            "addField3", "returnUrl", "mUrl"};

    public WorldLinePaymentActivity() {
        super(R.layout.activity_world_line_payment);
    }

    @Override
    protected String mGetPostUrl(Bundle extras) {
        // The post address comes from resources, not from the extras, so the extras argument is
        // unused here.
        return getResources().getString(R.string.worldline_payment_url);
    }

    @Override
    protected Map<String, String> mGetFormFields(Bundle extras) {
        return mGetExtrasAsFields(extras, FIELDS);
    }
}
