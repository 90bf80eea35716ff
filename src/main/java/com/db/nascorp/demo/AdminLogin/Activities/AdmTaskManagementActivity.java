/*
 * Screen defined only by the layout and title resource pair passed to the base constructor.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmTaskManagementActivity extends SimpleScreenActivity {

    public AdmTaskManagementActivity() {
        super(R.layout.activity_adm_task_management, R.string.screen_task_management);
    }
}
