/*
 * Concession and waiver list screen, with its layout and title resource given to
 * SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class ConcessionWaiverListActivity extends SimpleScreenActivity {

    public ConcessionWaiverListActivity() {
        super(R.layout.activity_concession_waiver_list, R.string.screen_concession_waiver);
    }
}
