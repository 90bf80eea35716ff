/*
 * Screen for adding a circular, with its layout and title resource given to SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities.EmployeeChat;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class TchAddCircularActivity extends SimpleScreenActivity {

    public TchAddCircularActivity() {
        super(R.layout.activity_tch_add_circular, R.string.screen_add_circular);
    }
}
