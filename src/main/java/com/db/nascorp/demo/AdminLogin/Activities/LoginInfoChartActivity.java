/*
 * Screen that hands SimpleScreenActivity a layout and a title resource and overrides nothing.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class LoginInfoChartActivity extends SimpleScreenActivity {

    public LoginInfoChartActivity() {
        super(R.layout.activity_login_info_chart, R.string.screen_login_info);
    }
}
