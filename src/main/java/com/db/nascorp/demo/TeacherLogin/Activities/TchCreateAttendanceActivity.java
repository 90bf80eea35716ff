/*
 * Lets a teacher load and submit student attendance for one date. mGetRows builds the header rows
 * from the intent extras. onCreate clears the static row list on AdapeterForViewUpdateAttendance,
 * wires the submit button and starts the load. mGetStudentsAttendance fetches the students with
 * the stored login values and fills the list with a new AdapeterForViewUpdateAttendance.
 * mSaveStudentsAttendance later reads that adapter's static mList, serializes it with Gson and
 * sends it through AdapterCall together with the same section, period and date.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Profile;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.ClassPeriod;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendance;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapeterForViewUpdateAttendance;
import com.db.nascorp.demo.Utils.AdapterCall;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened from the dashboard's attendance menu with the login data ("LoginDetailsObj"), or from a box of
 * TchAttendanceClassSectionActivity with its section ("ClassSectionObj") or period ("ClassPeriodObj"), and the date
 * ("mSeletedDate"); shows whose attendance screen it is and the students' attendance rows of that date to view,
 * update and submit.
 */
public class TchCreateAttendanceActivity extends SimpleScreenActivity {

    public TchCreateAttendanceActivity() {
        super(R.layout.activity_tch_create_attendance, R.string.screen_mark_attendance);
    }

    @Override
    protected List<String> mGetRows() {
        List<String> rows = new ArrayList<>();
        LoginDetails loginDetails = (LoginDetails) getIntent().getSerializableExtra("LoginDetailsObj");
        // The profile rows appear only when the whole chain from login data down to the profile is
        // present, which happens on the menu path.
        if (loginDetails != null && loginDetails.getData() != null && loginDetails.getData().getUser() != null
                && loginDetails.getData().getUser().getProfile() != null) {
            Profile profile = loginDetails.getData().getUser().getProfile();
            mAddRow(rows, "Name", profile.getName());
            mAddRow(rows, "Designation", profile.getDesignation());
            mAddRow(rows, "Class Teacher", profile.getClsTeacher());
        }
        // The section and period rows are independent of each other and of the profile rows, so
        // any mix of extras gives the matching rows.
        AllSections section = (AllSections) getIntent().getSerializableExtra("ClassSectionObj");
        ClassPeriod period = (ClassPeriod) getIntent().getSerializableExtra("ClassPeriodObj");
        if (section != null) {
            mAddRow(rows, "Section", section.getName());
        }
        if (period != null) {
            mAddRow(rows, "Period", period.getName());
        }
        // The date row is added on every path, even when the extra is missing.
        mAddRow(rows, "Date", getIntent().getStringExtra("mSeletedDate"));
        return rows;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the rows of an earlier screen are not this screen's to submit
        AdapeterForViewUpdateAttendance.mList = null;
        // The listener is set before the load starts, so a tap before the response arrives finds
        // the cleared list and shows the no_attendance message.
        findViewById(R.id.btn_submit).setOnClickListener(v -> mSaveStudentsAttendance());
        mGetStudentsAttendance();
    }

    /**
     * Loads the students of the section or period (all the teacher's students from the menu) on the date into
     * the view / update rows.
     */
    private void mGetStudentsAttendance() {
        // The username, password and eid stored in the "LoginDetails" preferences are sent with
        // each request; eid falls back to 0 when it is absent.
        SharedPreferences mSP = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        AllSections section = (AllSections) getIntent().getSerializableExtra("ClassSectionObj");
        ClassPeriod period = (ClassPeriod) getIntent().getSerializableExtra("ClassPeriodObj");
        // Without a connection the screen only shows a toast and never calls the server, leaving
        // the list empty.
        if (!AndroidUtils.isInternetConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).GetStudentsForAttendance(mSP.getString("Username", ""),
                    mSP.getString("Password", ""), mSP.getInt("eid", 0), section == null ? null : section.getId(),
                    period == null ? null : period.getId(), getIntent().getStringExtra("mSeletedDate")).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // An empty body, such as from an unsuccessful HTTP reply, ends here silently
                    // with no message.
                    if (response.body() == null) {
                        return;
                    }
                    // Status 1 means "data" holds the rows; any other status shows the server's
                    // "err" text.
                    if (response.body().get("status").getAsInt() == 1) {
                        // The TypeToken keeps the element type at runtime so Gson builds
                        // StudentAttendance objects and not plain maps.
                        List<StudentAttendance> mList = new Gson().fromJson(response.body().get("data"), new TypeToken<List<StudentAttendance>>() {
                        }.getType());
                        if (mList != null && !mList.isEmpty()) {
                            RecyclerView rv = findViewById(R.id.rv_ViewUpdateStudentAttendance);
                            rv.setLayoutManager(new LinearLayoutManager(TchCreateAttendanceActivity.this));
                            rv.setItemAnimator(new DefaultItemAnimator());
                            // The layout manager and animator are set up again each time a
                            // response fills the list.
                            rv.setAdapter(new AdapeterForViewUpdateAttendance(TchCreateAttendanceActivity.this, mList));
                        } else {
                            Toast.makeText(TchCreateAttendanceActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TchCreateAttendanceActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network or parsing failures inside Retrofit end here with a generic toast.
                    Toast.makeText(TchCreateAttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // This catch covers only building and queuing the request; errors thrown later inside
            // the callbacks do not reach it.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Sends the rows as edited (AdapeterForViewUpdateAttendance.mList) for the date and the section or period.
     */
    private void mSaveStudentsAttendance() {
        AllSections section = (AllSections) getIntent().getSerializableExtra("ClassSectionObj");
        ClassPeriod period = (ClassPeriod) getIntent().getSerializableExtra("ClassPeriodObj");
        // An empty list is refused here as well, so the server never gets a submission with no
        // rows.
        if (AdapeterForViewUpdateAttendance.mList == null || AdapeterForViewUpdateAttendance.mList.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.no_attendance), Toast.LENGTH_SHORT).show();
            return;
        }
        int eid = getSharedPreferences("LoginDetails", MODE_PRIVATE).getInt("eid", 0);
        // The first lambda builds the save call from the API object and the user and password
        // values that AdapterCall.send passes in. The list is serialized to JSON when that call is
        // built, so it carries every edit made before the tap. The second lambda shows the success
        // toast when given a body.
        AdapterCall.send(this, (api, u, p) -> api.mSaveStudentAttendance(u, p, eid, section == null ? null : section.getId(),
                        period == null ? null : period.getId(), getIntent().getStringExtra("mSeletedDate"),
                        new Gson().toJson(AdapeterForViewUpdateAttendance.mList)),
                body -> Toast.makeText(this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show());
    }
}
