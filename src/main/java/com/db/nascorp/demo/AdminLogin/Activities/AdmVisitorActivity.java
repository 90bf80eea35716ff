/*
 * Screen giving the base class a layout and a title resource, with nothing else added.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmVisitorActivity extends SimpleScreenActivity {

    public AdmVisitorActivity() {
        super(R.layout.activity_adm_visitor, R.string.screen_visitors);
    }
}
