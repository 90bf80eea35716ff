package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;

import com.db.nascorp.demo.R;

import java.util.Map;

/**
 * Atom: the server gives no post URL, so the request goes to the gateway address set in
 * R.string.atom_payment_url, with the fields PayOnlineActivity handed over; the gateway returns to
 * "ru".
 */
public class AtomPaymentGatewayActivity extends GatewayFormPostActivity {

    /**
     * Only the extras that are present are posted, in this order; a missing one is left out of the
     * form rather than sent empty.
     */
    private static final String[] FIELDS = {"login", "pass", "ttype", "prodid", "amt", "txncurr", "txnscamt", "clientcode",
            "txnid", "date", "custacc", "ru", "signature", "udf1", "udf2", "udf3", "udf4", "udf9", "udf10", "encdata"};

    public AtomPaymentGatewayActivity() {
        super(R.layout.activity_atom_payment_gateway);
    }

    @Override
    protected String mGetPostUrl(Bundle extras) {
        // The address comes from resources, so the extras never change where the form goes.
        return getResources().getString(R.string.atom_payment_url);
    }

    @Override
    protected Map<String, String> mGetFormFields(Bundle extras) {
        return mGetExtrasAsFields(extras, FIELDS);
    }
}
