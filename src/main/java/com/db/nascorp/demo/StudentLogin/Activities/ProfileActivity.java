/*
 * Fills the profile screen from the LoginDetails extra: the photo through Picasso, then each text
 * field through mSetText, which puts a label in front of the value, or in front of the na string
 * when the value is null or empty. findViewByIds runs before anything is set, because the view
 * fields stay null until then. If any link down to the profile is null, every field keeps its
 * layout text.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Profile;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.Objects;

/**
 * The student's profile from the login data the dashboard hands over ("LoginDetailsObj"), as
 * TchProfileActivity shows a teacher's.
 */
public class ProfileActivity extends AppCompatActivity {

    private TextView tv_name, tv_Class_section, tv_RegistrationNo, tv_FatherName, tv_Mobile_No, tv_email, tv_DOB, tv_schoolAddress;
    private CircularImageView iv_CircularImageViewProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        findViewByIds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.profile));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            LoginDetails loginDetails = (LoginDetails) getIntent().getSerializableExtra("LoginDetailsObj");
            if (loginDetails != null && loginDetails.getData() != null && loginDetails.getData().getUser() != null
                    && loginDetails.getData().getUser().getProfile() != null) {
                Profile profile = loginDetails.getData().getUser().getProfile();
                // Without an image URL, the picture from the layout stays.
                if (profile.getImg() != null && !profile.getImg().equalsIgnoreCase("")) {
                    Picasso.with(this).load(profile.getImg()).into(iv_CircularImageViewProfile);
                }
                mSetText(tv_name, null, profile.getName());
                // Class and section are joined with a space; with no section the class stands
                // alone, and with no class the value is null and shows as na. For example, class 7
                // and section B give "Class : 7 B".
                String mClassSection = profile.getClassName() == null ? null
                        : profile.getClassName() + (profile.getSection() == null ? "" : " " + profile.getSection());
                mSetText(tv_Class_section, "Class : ", mClassSection);
                mSetText(tv_RegistrationNo, "Registration No : ", profile.getRegistration_no());
                mSetText(tv_FatherName, "Father's Name : ", profile.getFatherName());
                mSetText(tv_Mobile_No, "Mobile No : ", profile.getMobileNo());
                mSetText(tv_email, "Email : ", profile.getEmail());
                mSetText(tv_DOB, "Date of Birth : ", profile.getDob());
                mSetText(tv_schoolAddress, "Address : ", profile.getAddress());
            }
        } catch (Exception e) {
            // A wrong extra type or a failure partway through lands here, and the fields not
            // reached keep their layout text.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * A null label shows the value bare, as is done for the name.
     */
    private void mSetText(TextView textView, String label, String value) {
        String text = (value != null && !value.equalsIgnoreCase("")) ? value : getResources().getString(R.string.na);
        textView.setText(label == null ? text : label + text);
    }

    private void findViewByIds() {
        tv_name = findViewById(R.id.tv_name);
        tv_Class_section = findViewById(R.id.tv_Class_section);
        tv_RegistrationNo = findViewById(R.id.tv_RegistrationNo);
        tv_FatherName = findViewById(R.id.tv_FatherName);
        tv_Mobile_No = findViewById(R.id.tv_Mobile_No);
        tv_email = findViewById(R.id.tv_email);
        tv_DOB = findViewById(R.id.tv_DOB);
        tv_schoolAddress = findViewById(R.id.tv_schoolAddress);
        iv_CircularImageViewProfile = findViewById(R.id.iv_CircularImageViewProfile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow closes the screen; returning true marks every item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
