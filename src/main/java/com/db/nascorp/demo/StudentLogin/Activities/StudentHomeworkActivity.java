/*
 * Loads the homework once in onCreate and lists it with AdapterForHomeworkEvents. Credentials, sid
 * and pid come from the LoginDetails preferences; when the launcher passes mFromStudentOrTeacher 3
 * and either id is 0, both ids are taken from the admin student dashboard's preferences instead.
 * The request runs through the after-login Retrofit instance behind a progress dialog. The reply
 * either fills the list, shows the no_data background when the list is empty, or toasts the
 * server's err text.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkDetails;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForHomeworkEvents;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The homework list of a student (mFromStudentOrTeacher 1) or, from the admin's dashboard (3), of
 * the student the admin dashboard holds; each row opens HomeWorkDetailsActivity.
 */
public class StudentHomeworkActivity extends AppCompatActivity {

    private RecyclerView rv_homeworkEvent;
    /**
     * Gets the no_data background when the reply holds no homework.
     */
    private LinearLayout ll_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_homework);
        rv_homeworkEvent = findViewById(R.id.rv_homeworkEvent);
        ll_parent = findViewById(R.id.ll_parent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.homework));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences loginPrefs = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = loginPrefs.getString("Username", "");
        String mPassword = loginPrefs.getString("Password", "");
        // 0 is the default when the key is missing, and the check below treats 0 as unset.
        int sid = loginPrefs.getInt("sid", 0);
        int pid = loginPrefs.getInt("pid", 0);
        // The extra defaults to 1, the student's own case; only 3 triggers the fallback below.
        int mFromStudentOrTeacher = getIntent().getIntExtra("mFromStudentOrTeacher", 1);
        // The fallback replaces both ids together even if only one was 0. For example, login
        // preferences with sid 12 and pid 0, and dashboard preferences with 40 and 41, give sid 40
        // and pid 41.
        if (mFromStudentOrTeacher == 3 && (sid == 0 || pid == 0)) {
            SharedPreferences dashboardPrefs = getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
            sid = dashboardPrefs.getInt("sid", 0);
            pid = dashboardPrefs.getInt("pid", 0);
        }

        // Offline, no request is made: a toast and the error dialog appear and the list stays
        // empty.
        if (AndroidUtils.isInternetConnected(this)) {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(getResources().getString(R.string.pleaseWait));
            // Because it cannot be cancelled, the dialog stays until a callback or the catch below
            // dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            try {
                // The no-argument overload is used here, whereas LoginActivity passes the school
                // address explicitly.
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                apiInterface.getStudentHomework(mUsername, mPassword, sid, pid).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            // A status of 1 means success; any other status shows the server's err
                            // message instead.
                            if (response.body().get("status").getAsInt() == 1) {
                                // Only data.homework is parsed, and the TypeToken gives Gson the
                                // generic list type at run time.
                                List<HomeWorkDetails> mList = new Gson().fromJson(response.body().getAsJsonObject("data").get("homework"),
                                        new TypeToken<List<HomeWorkDetails>>() {}.getType());
                                // A null or empty list shows the no_data background instead of an
                                // empty list.
                                if (mList != null && !mList.isEmpty()) {
                                    rv_homeworkEvent.setLayoutManager(new LinearLayoutManager(StudentHomeworkActivity.this));
                                    rv_homeworkEvent.setItemAnimator(new DefaultItemAnimator());
                                    // The "Student" tag is passed whatever mFromStudentOrTeacher
                                    // was.
                                    rv_homeworkEvent.setAdapter(new AdapterForHomeworkEvents(StudentHomeworkActivity.this, mList, "Student"));
                                } else {
                                    ll_parent.setBackground(ContextCompat.getDrawable(StudentHomeworkActivity.this, R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(StudentHomeworkActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(StudentHomeworkActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Building or enqueuing the call can throw before any callback runs, so the dialog
                // is dismissed here too.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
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
