/*
 * Class broadcast compose screen, with its layout and title resource passed to
 * SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class TchComposeClassBroadcastActivity extends SimpleScreenActivity {

    public TchComposeClassBroadcastActivity() {
        super(R.layout.activity_tch_compose_class_broadcast, R.string.screen_compose_class_broadcast);
    }
}
