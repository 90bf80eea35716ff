package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;

import com.db.nascorp.demo.R;

import java.util.Map;

/**
 * NTT Data: the server gives no post URL, so the request goes to the gateway address set in
 * R.string.ntt_data_payment_url, with the fields PayOnlineActivity handed over; the salts, which
 * only sign the request, stay here.
 */
public class NttDataPaymentGatewayActivity extends GatewayFormPostActivity {

    /**
     * Extra keys whose values become the posted form fields. A key here must match the one
     * PayOnlineActivity puts.
     */
    private static final String[] FIELDS = {"merchantId", "password", "txnid", "amt", "txncurr", "prodid", "custFirstName",
            "customerEmailID", "customerMobileNo", "udf1", "udf2", "udf3", "udf4", "udf5", "enc_request", "signature_request",
            "enc_response", "signature_response", "mUrl"};

    public NttDataPaymentGatewayActivity() {
        super(R.layout.activity_ntt_data_payment_gateway);
    }

    @Override
    protected String mGetPostUrl(Bundle extras) {
        // The extras are not used. The address comes only from resources.
        return getResources().getString(R.string.ntt_data_payment_url);
    }

    @Override
    protected Map<String, String> mGetFormFields(Bundle extras) {
        return mGetExtrasAsFields(extras, FIELDS);
    }
}
