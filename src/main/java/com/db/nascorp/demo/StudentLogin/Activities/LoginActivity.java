package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.MyDatabase.Entity.UserDetails;
import com.db.nascorp.demo.MyDatabase.MyDataSource;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.AllSchool;
import com.db.nascorp.demo.StudentLogin.Entity.AllSchools;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Profile;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.db.nascorp.demo.Utils.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private EditText et_username, et_password;
    private Spinner spin_schools;
    private LinearLayout ll_select_school;
    /**
     * Parsed reply of the school directory; null until getAllSchools gets a body that Gson can
     * read.
     */
    private AllSchools mAllSchools;
    /**
     * The school the login is sent to; null while none is chosen or the "-- select --" row is
     * selected, and then the login button only asks for a school.
     */
    private AllSchool mAllSchoolObj;
    /**
     * Maps each spinner label (name, a space, town) back to its school; two schools with the same
     * label collapse onto the one put last.
     */
    private final HashMap<String, AllSchool> mHashMapForSchools = new HashMap<>();
    /**
     * username and password are refilled from the input fields on each login press and reused by
     * mLogin's callback, mOnLoggedIn and the local account row.
     */
    private String username = "", password = "", token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Api.BASE_URL = getString(R.string.directory_url);
        // An empty string stands for no stored token and is sent to the login call as it is.
        token = getSharedPreferences("LoginDetails_FMC_Token", MODE_PRIVATE).getString("FCM_Token", "");

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        spin_schools = findViewById(R.id.spin_schools);
        ll_select_school = findViewById(R.id.ll_select_school);
        CheckBox cb_showPassword = findViewById(R.id.cb_showPassword);
        Button btn_login = findViewById(R.id.btn_login);

        // A null transformation shows the password as plain text; unchecking puts the masking
        // back.
        cb_showPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_password.setTransformationMethod(null);
            } else {
                et_password.setTransformationMethod(new PasswordTransformationMethod());
            }
        });

        btn_login.setOnClickListener(view -> {
            // Both values are trimmed, so input made only of spaces counts as empty.
            username = et_username.getText().toString().trim();
            password = et_password.getText().toString().trim();

            // The checks run in order and stop at the first failure: username, then password, then
            // school; the error is shown on the first empty field.
            if (username.equalsIgnoreCase("")) {
                et_username.setFocusable(true);
                et_username.setError(getResources().getString(R.string.empty));
            } else if (password.equalsIgnoreCase("")) {
                et_password.setFocusable(true);
                et_password.setError(getResources().getString(R.string.emptyPass));
            } else if (mAllSchoolObj == null || mAllSchoolObj.getUrl() == null || mAllSchoolObj.getUrl().equalsIgnoreCase("")) {
                Toast.makeText(LoginActivity.this, "Please select School !", Toast.LENGTH_SHORT).show();
            } else {
                // The stored school URL is a bare host, so the scheme is prefixed here before it
                // becomes the base of the login call.
                mLogin("https://".concat(mAllSchoolObj.getUrl()));
            }
        });

        // The school list is requested each time the screen is created, after the listeners are in
        // place.
        getAllSchools();
    }

    /**
     * Offline, it only warns and shows the error dialog, so the spinner stays empty and the button
     * keeps asking for a school.
     */
    private void getAllSchools() {
        if (!AndroidUtils.isInternetConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
            return;
        }

        final SweetAlertDialog dialog = mShowProgress();
        try {
            Api.getRetrofitInstance().create(ApiInterface.class).getAllSchools().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // The dialog is dismissed on every outcome; isShowing avoids dismissing one
                    // that is already gone.
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    // A null body, as Retrofit gives for an unsuccessful HTTP status, is ignored
                    // with no message; parse errors go to handleException.
                    if (response.body() != null) {
                        try {
                            mAllSchools = new Gson().fromJson(response.body(), AllSchools.class);
                            mSetSchools();
                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            AndroidUtils.handleException(e);
        }
    }

    private void mSetSchools() {
        // A missing or empty list changes nothing and leaves no school selected.
        if (mAllSchools == null || mAllSchools.getData() == null || mAllSchools.getData().isEmpty()) {
            return;
        }
        List<AllSchool> mList = mAllSchools.getData();
        // With exactly one school the chooser is hidden and that school is selected at once, so
        // the user only enters credentials.
        if (mList.size() == 1) {
            ll_select_school.setVisibility(View.GONE);
            mAllSchoolObj = mList.get(0);
            return;
        }

        // The map is cleared so labels from an earlier call do not linger. Index 0 of the array
        // holds the placeholder, so school i sits at i + 1; for example, three schools give an
        // array of four.
        mHashMapForSchools.clear();
        String[] mSchoolArr = new String[mList.size() + 1];
        mSchoolArr[0] = "-- select --";
        for (int i = 0; i < mList.size(); i++) {
            mSchoolArr[i + 1] = mList.get(i).getName() + " " + mList.get(i).getTown();
            mHashMapForSchools.put(mSchoolArr[i + 1], mList.get(i));
        }

        ArrayAdapter<String> classAdap1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mSchoolArr);
        classAdap1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_schools.setAdapter(classAdap1);
        spin_schools.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and clears the choice; other positions look the
                // school up by its label text.
                mAllSchoolObj = position == 0 ? null : mHashMapForSchools.get(spin_schools.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void mLogin(String mBaseURL) {
        if (!AndroidUtils.isInternetConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
            return;
        }

        final SweetAlertDialog dialog = mShowProgress();
        String mDeviceId = AndroidUtils.getDeviceId(this);
        try {
            Api.getRetrofitInstanceForAfterLogin(mBaseURL).create(ApiInterface.class).getLoginDetails(username, password, token, mDeviceId, "Android", Build.MODEL, Build.MANUFACTURER, null).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    if (response.body() == null) {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // A status of 1 means success; any other value shows the server's err
                        // text. A reply without these members throws and ends in handleException.
                        if (response.body().get("status").getAsInt() == 1) {
                            LoginDetails mLoginDetails = new Gson().fromJson(response.body(), LoginDetails.class);
                            // A uid of 0 is treated as no user: nothing more happens, and the
                            // dialog is already gone.
                            if (mLoginDetails != null && mLoginDetails.getData().getUser().getUid() != 0) {
                                mOnLoggedIn(mBaseURL, mLoginDetails);
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismissWithAnimation();
                    }
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            AndroidUtils.handleException(e);
        }
    }

    /** Keeps the school for the later calls, then either forces a password change or opens the dashboard. */
    private void mOnLoggedIn(String mBaseURL, LoginDetails mLoginDetails) {
        // Keeps the full https address for the calls made after login.
        Api.BASE_URL_After_Login = mBaseURL;

        SharedPreferences.Editor mEditor = getSharedPreferences("LoginDetails_BaseUrl", MODE_PRIVATE).edit();
        mEditor.putString("BaseURL", mAllSchoolObj.getUrl());
        mEditor.putString("SchoolName", mAllSchoolObj.getName());
        mEditor.putString("Town", mAllSchoolObj.getTown());
        mEditor.putString("ShortName", mAllSchoolObj.getShort_name());
        mEditor.putString("Phone", mAllSchoolObj.getPhoneNo());
        mEditor.putString("ImageURL", mAllSchoolObj.getLogo() != null ? mAllSchoolObj.getLogo().getServingUrl() : "");
        mEditor.apply();

        // When the server asks for a password change, the dialog takes over; credentials are not
        // saved and the dashboard is not opened from here.
        if (mLoginDetails.getData().isShowPwdChange()) {
            new Utility().mChangePasswordDialog(this, mLoginDetails.getData().isStrongPwd(), username, password);
            return;
        }

        // Credentials go to preferences first, then the account row is written, then the dashboard
        // opens and this screen finishes, so Back does not return to the login.
        MySharedPefrences.saveValueInSharedPrefrence(this, mLoginDetails, username, password);
        mSaveLoginDetailsInLocalDB(mLoginDetails);

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("LoginDetails", mLoginDetails);
        intent.putExtra("mForBannerRebbne", "DashboardBanner");
        startActivity(intent);
        finish();
    }

    /** The account row the dashboard's account list and logout read; the same row as the add-account sheet writes, marked active. */
    private void mSaveLoginDetailsInLocalDB(LoginDetails mLoginDetails) {
        try {
            // One timestamp is used for both the created and the upgraded fields of this write.
            String mDate = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date());
            Profile mProfile = mLoginDetails.getData().getUser().getProfile();

            UserDetails mUserDetails = new UserDetails();
            mUserDetails.setUsername(username);
            mUserDetails.setPassword(password);
            // The name falls back to the registration number, and the post falls back from
            // designation to seating.
            mUserDetails.setName(mProfile.getName() == null ? mProfile.getRegistration_no() : mProfile.getName());
            mUserDetails.setPost(mProfile.getDesignation() == null ? mProfile.getSeating() : mProfile.getDesignation());
            mUserDetails.setImage_URL(mProfile.getImg());
            mUserDetails.setSid(mProfile.getSid());
            mUserDetails.setPid(mProfile.getPid());
            mUserDetails.setUid(mLoginDetails.getData().getUser().getUid());
            mUserDetails.setEid(mProfile.getId());
            mUserDetails.setUser_type(mLoginDetails.getData().getUser().getType());
            mUserDetails.setIs_active(1);
            mUserDetails.setCreated_on(mDate);
            mUserDetails.setUpgrade_on(mDate);
            // Class and section are joined as "class - section" only when both exist; otherwise
            // the field is stored empty, so a class with no section gives "".
            if (mProfile.getClassName() != null && mProfile.getSection() != null) {
                mUserDetails.setClass_section(mProfile.getClassName() + " - " + mProfile.getSection());
            } else {
                mUserDetails.setClass_section("");
            }
            mUserDetails.setLogin_image_url(mAllSchoolObj.getLogo() != null ? mAllSchoolObj.getLogo().getServingUrl() : "");
            mUserDetails.setBase_url(mAllSchoolObj.getUrl());
            mUserDetails.setSchool_name(mAllSchoolObj.getName());
            mUserDetails.setTown(mAllSchoolObj.getTown());

            MyDataSource source = new MyDataSource(this);
            source.open();
            // Keeps one row per uid: a new uid is inserted, a known one is updated in place, so
            // logging in again does not add a duplicate account.
            if (source.getAllUserDetailsDataByUID(mUserDetails.getUid()).isEmpty()) {
                source.insertUserDetailsData(mUserDetails);
            } else {
                source.mUpdateTableUserDetailsByUid(String.valueOf(mUserDetails.getUid()), mUserDetails);
            }
            source.close();
        } catch (Exception e) {
            // Any failure here, such as a null profile, goes to handleException, and mOnLoggedIn
            // still opens the dashboard.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Shows a progress dialog that the Back key cannot dismiss and returns it, so each caller's
     * callbacks can close it when the request ends.
     */
    private SweetAlertDialog mShowProgress() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
