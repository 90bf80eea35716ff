/*
 * Hands SimpleScreenActivity the health check-up layout and its title string resource, and adds no
 * behaviour.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class StuHealthCheckUpActivity extends SimpleScreenActivity {

    public StuHealthCheckUpActivity() {
        super(R.layout.activity_stu_helth_check_up, R.string.screen_health_check_up);
    }
}
