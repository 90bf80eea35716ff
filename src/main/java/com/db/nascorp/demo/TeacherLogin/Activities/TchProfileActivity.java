/*
 * Shows the logged-in teacher's profile, using the LoginDetails object that the launching Intent
 * passes under the "LoginDetailsObj" extra. onCreate first binds the views and asks AndroidUtils
 * to build the "tchPro" useful-links section inside fl_parent_main. It then sets up the toolbar
 * with its own title view and sends both the system back gesture and the toolbar home button to
 * handleBackPress. Last, it fills the image and text views from the profile. View binding has to
 * run first, because the links setup and the fill both use the fields it assigns.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Profile;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class TchProfileActivity extends AppCompatActivity {

    /**
     * These view fields are null until findViewByIds assigns them in onCreate. Any method that
     * touches them must run after that call.
     */
    private TextView tv_name, tv_schoolAddress, tv_Class_Teacher, tv_department, tv_Designation, tv_Mobile_No, tv_FatherName,
            tv_DOB;
    private CircularImageView iv_CircularImageViewProfile;
    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_profile);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIds();
        // Needs fl_parent_main, so it must come after findViewByIds.
        mGetUseFulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar exists. The setSupportActionBar call just above
        // installs the toolbar as that action bar, so this step depends on it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.profile));
        // The default title is hidden because the screen name is shown in the custom toolbar_title
        // TextView instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // A failed cast of the extra, or any exception while filling views, lands in the catch
        // below. The views then keep whatever their layout defines.
        try {
            LoginDetails loginDetails = (LoginDetails) getIntent().getSerializableExtra("LoginDetailsObj");
            // Only a status equal to "1" (compared ignoring case) fills the screen. A missing
            // extra or any other status leaves the layout untouched.
            if (loginDetails != null && loginDetails.getStatus().equalsIgnoreCase("1")) {
                if (loginDetails.getData() != null && loginDetails.getData().getUser() != null && loginDetails.getData().getUser().getProfile() != null) {
                    // The photo is requested only for a non-empty URL. Otherwise the image view
                    // keeps its layout image.
                    if (loginDetails.getData().getUser().getProfile().getImg() != null && !loginDetails.getData().getUser().getProfile().getImg().equalsIgnoreCase("")) {
                        Picasso.with(this).load(loginDetails.getData().getUser().getProfile().getImg()).into(iv_CircularImageViewProfile);
                    }
                    if (loginDetails.getData().getUser().getProfile() != null) {
                        Profile profile = loginDetails.getData().getUser().getProfile();
                        // Every text field follows the same rule: a null or "" value shows the
                        // R.string.na text. A whitespace-only value such as " " is not treated as
                        // empty and is shown as is.
                        if (profile.getName() != null && !profile.getName().equalsIgnoreCase("")) {
                            tv_name.setText(profile.getName());
                        } else {
                            tv_name.setText(getResources().getString(R.string.na));
                        }
                        if (profile.getDepartment() != null && !profile.getDepartment().equalsIgnoreCase("")) {
                            tv_department.setText(profile.getDepartment());
                        } else {
                            tv_department.setText(getResources().getString(R.string.na));
                        }
                        if (profile.getDesignation() != null && !profile.getDesignation().equalsIgnoreCase("")) {
                            tv_Designation.setText(profile.getDesignation());
                        } else {
                            tv_Designation.setText(getResources().getString(R.string.na));
                        }
                        if (profile.getMobileNo() != null && !profile.getMobileNo().equalsIgnoreCase("")) {
                            tv_Mobile_No.setText(profile.getMobileNo());
                        } else {
                            tv_Mobile_No.setText(getResources().getString(R.string.na));
                        }
                        if (profile.getFatherName() != null && !profile.getFatherName().equalsIgnoreCase("")) {
                            tv_FatherName.setText(profile.getFatherName());
                        } else {
                            tv_FatherName.setText(getResources().getString(R.string.na));
                        }
                        // The structured ClassTeacher string wins over the plain clsTeacher
                        // string. For example, if getClassTeacher() is null and getClsTeacher() is
                        // "5-A", the label becomes "Class Teacher - 5-A". If both are missing or
                        // empty, it shows R.string.na.
                        if (profile.getClassTeacher() != null && profile.getClassTeacher().getStr() != null && !profile.getClassTeacher().getStr().equalsIgnoreCase("")) {
                            tv_Class_Teacher.setText("Class Teacher - " + profile.getClassTeacher().getStr());
                        } else if (profile.getClsTeacher() != null && !profile.getClsTeacher().equalsIgnoreCase("")) {
                            tv_Class_Teacher.setText("Class Teacher - " + profile.getClsTeacher());
                        } else {
                            tv_Class_Teacher.setText(getResources().getString(R.string.na));
                        }
                        if (profile.getAddress() != null && !profile.getAddress().equalsIgnoreCase("")) {
                            tv_schoolAddress.setText(profile.getAddress());
                        } else {
                            tv_schoolAddress.setText(getResources().getString(R.string.na));
                        }
                        if (profile.getDob() != null && !profile.getDob().equalsIgnoreCase("")) {
                            tv_DOB.setText(profile.getDob());
                        } else {
                            tv_DOB.setText(getResources().getString(R.string.na));
                        }
                    }
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void mGetUseFulLinks() {
        AndroidUtils mObj = new AndroidUtils();
        // Passes fl_parent_main as the container the links helper works in.
        mObj.mGetUseFulLinksForERP(this, "tchPro",fl_parent_main);
    }

    private void findViewByIds() {
        tv_name = findViewById(R.id.tv_name);
        tv_schoolAddress = findViewById(R.id.tv_schoolAddress);
        tv_Class_Teacher = findViewById(R.id.tv_Class_Teacher);
        tv_department = findViewById(R.id.tv_department);
        tv_Designation = findViewById(R.id.tv_Designation);
        tv_Mobile_No = findViewById(R.id.tv_Mobile_No);
        iv_CircularImageViewProfile = findViewById(R.id.iv_CircularImageViewProfile);
        tv_FatherName = findViewById(R.id.tv_FatherName);
        tv_DOB = findViewById(R.id.tv_DOB);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no item is passed on to default handling.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    /**
     * Shared by the back callback and the toolbar home button. Both just close this screen.
     */
    private void handleBackPress() {
        finish();
    }
}
