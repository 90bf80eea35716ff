package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;

import com.db.nascorp.demo.R;

import java.util.Map;

/**
 * SabPaisa: the server gives no post URL, so the request goes to the gateway address set in
 * R.string.sabpaisa_payment_url, with the fields PayOnlineActivity handed over; the gateway
 * returns to "CallbackUrl".
 */
public class SabPaisaPaymentGatewayActivity extends GatewayFormPostActivity {

    /**
     * Extra keys whose values become the posted form fields. A key here must match the one
     * PayOnlineActivity puts.
     */
    private static final String[] FIELDS = {"ClientCode", "TransUserName", "TransUserPassword", "clientTxnId", "amount",
            "Name", "Email", "MobileNo", "udf1", "udf2", "udf3", "udf4", "udf5", "udf6", "udf7", "CallbackUrl"};

    public SabPaisaPaymentGatewayActivity() {
        super(R.layout.activity_sab_paisa_payment_gateway);
    }

    @Override
    protected String mGetPostUrl(Bundle extras) {
        // The extras are not used. The address comes only from resources.
        return getResources().getString(R.string.sabpaisa_payment_url);
    }

    @Override
    protected Map<String, String> mGetFormFields(Bundle extras) {
        return mGetExtrasAsFields(extras, FIELDS);
    }
}
