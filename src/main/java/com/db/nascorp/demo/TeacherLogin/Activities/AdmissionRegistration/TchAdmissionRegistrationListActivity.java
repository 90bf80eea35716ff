/*
 * Teacher admission registration screen, built from its layout and title resource by
 * SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities.AdmissionRegistration;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class TchAdmissionRegistrationListActivity extends SimpleScreenActivity {

    public TchAdmissionRegistrationListActivity() {
        super(R.layout.activity_tch_admission_registration_list, R.string.screen_admission_registration);
    }
}
