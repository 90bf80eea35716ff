/*
 * Hands SimpleScreenActivity the fee layout and its title string, and adds nothing else.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class StudentFeeActivity extends SimpleScreenActivity {

    public StudentFeeActivity() {
        super(R.layout.activity_student_fee, R.string.screen_fee);
    }
}
