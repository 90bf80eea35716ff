package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Profile;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from the dashboard's attendance menu with the login data ("LoginDetailsObj"); shows whose
 * attendance screen it is.
 */
public class TchCreateAttendanceActivity extends SimpleScreenActivity {

    public TchCreateAttendanceActivity() {
        super(R.layout.activity_tch_create_attendance, R.string.screen_mark_attendance);
    }

    @Override
    protected List<String> mGetRows() {
        List<String> rows = new ArrayList<>();
        LoginDetails loginDetails = (LoginDetails) getIntent().getSerializableExtra("LoginDetailsObj");
        if (loginDetails != null && loginDetails.getData() != null && loginDetails.getData().getUser() != null
                && loginDetails.getData().getUser().getProfile() != null) {
            Profile profile = loginDetails.getData().getUser().getProfile();
            mAddRow(rows, "Name", profile.getName());
            mAddRow(rows, "Designation", profile.getDesignation());
            mAddRow(rows, "Class Teacher", profile.getClsTeacher());
        }
        return rows;
    }
}
