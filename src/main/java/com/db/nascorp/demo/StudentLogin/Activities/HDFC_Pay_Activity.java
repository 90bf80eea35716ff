package com.db.nascorp.demo.StudentLogin.Activities;

import com.db.nascorp.demo.R;

/**
 * HDFC's gateway ("hdfc" and "hdfc_dir"): PayOnlineActivity hands it the same request as CCAvenue's,
 * which it posts the same way.
 */
public class HDFC_Pay_Activity extends CcAvenuePaymentGatewayActivity {

    public HDFC_Pay_Activity() {
        // Only the layout differs; the fields, post URL and cancel handling are CCAvenue's.
        super(R.layout.activity_h_d_f_c_pay);
    }
}
