/*
 * Screen that forwards its layout and title resources to SimpleScreenActivity and overrides
 * nothing.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmStudentInfoChartActivity extends SimpleScreenActivity {

    public AdmStudentInfoChartActivity() {
        super(R.layout.activity_adm_student_info_chart, R.string.screen_student_info);
    }
}
