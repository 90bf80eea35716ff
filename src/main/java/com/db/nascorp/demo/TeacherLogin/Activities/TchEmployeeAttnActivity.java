/*
 * Employee attendance screen, with its layout and title resource given to SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class TchEmployeeAttnActivity extends SimpleScreenActivity {

    public TchEmployeeAttnActivity() {
        super(R.layout.activity_tch_employee_atten, R.string.screen_employee_attendance);
    }
}
