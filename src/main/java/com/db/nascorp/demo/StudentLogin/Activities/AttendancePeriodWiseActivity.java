/*
 * Period-wise attendance screen: hands SimpleScreenActivity its layout and title string and adds
 * no behaviour of its own.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AttendancePeriodWiseActivity extends SimpleScreenActivity {

    public AttendancePeriodWiseActivity() {
        super(R.layout.activity_attendance_period_wise, R.string.screen_period_wise_attendance);
    }
}
