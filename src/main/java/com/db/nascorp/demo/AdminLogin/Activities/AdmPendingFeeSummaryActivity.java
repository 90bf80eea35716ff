/*
 * Screen built entirely by the base class from the layout and title resources given here.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmPendingFeeSummaryActivity extends SimpleScreenActivity {

    public AdmPendingFeeSummaryActivity() {
        super(R.layout.activity_adm_pending_fee_summary, R.string.screen_pending_fee_summary);
    }
}
