/*
 * Student leaves screen, with its layout and title resource handed to SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class TchStudentLeavesActivity extends SimpleScreenActivity {

    public TchStudentLeavesActivity() {
        super(R.layout.activity_tch_student_leaves, R.string.screen_student_leaves);
    }
}
