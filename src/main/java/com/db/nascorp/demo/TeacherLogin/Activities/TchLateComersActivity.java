/*
 * Late comers screen, with its layout and title resource passed to SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class TchLateComersActivity extends SimpleScreenActivity {

    public TchLateComersActivity() {
        super(R.layout.activity_tch_late_comers, R.string.screen_late_comers);
    }
}
