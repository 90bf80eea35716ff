/*
 * Screen made only of the layout and title resources passed to the base class.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class EmpMeetingActivity extends SimpleScreenActivity {

    public EmpMeetingActivity() {
        super(R.layout.activity_emp_meeting, R.string.screen_meetings);
    }
}
