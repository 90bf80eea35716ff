/*
 * Screen that supplies only a layout and a title resource to the shared base class.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmEmpRemarksActivity extends SimpleScreenActivity {

    public AdmEmpRemarksActivity() {
        super(R.layout.activity_adm_emp_remarks, R.string.screen_emp_remarks);
    }
}
