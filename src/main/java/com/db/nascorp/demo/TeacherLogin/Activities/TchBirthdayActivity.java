/*
 * Loads the logged-in teacher's student birthday list from the server with Retrofit and shows it
 * in a vertical RecyclerView. Login values come from the "LoginDetails" SharedPreferences. A
 * non-cancelable progress dialog covers the request. A result with no students turns the parent
 * layout's background into a no-data image. A status other than 1 shows the server's "err" text in
 * a toast. With no connection, no request is made; a toast and an error dialog are shown instead.
 * Back and the toolbar up arrow both finish the activity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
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
import com.db.nascorp.demo.TeacherLogin.Entity.Birthday.BirthdayList;
import com.db.nascorp.demo.TeacherLogin.Entity.Birthday.StudentsData;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForBirthdayList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TchBirthdayActivity extends AppCompatActivity {
    private RecyclerView rv_Birthday;
    private LinearLayout ll_parent;
    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_birthday);
        setRequestedOrientation(-1);
        // Binds views before anything else, because mGetUseFulLinks and the later response
        // callbacks use these fields.
        findViewByIds();
        mGetUseFulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.birthday));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // Runs last, so the RecyclerView and parent layout are already bound when a response
        // arrives.
        getDataFromServer();
    }

    private void getDataFromServer() {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                // Missing keys fall back to "" or 0, and the request is still sent with those
                // defaults.
                SharedPreferences LoginDetails = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                String UserName = LoginDetails.getString("Username", "");
                String SchoolUrl = LoginDetails.getString("Password", "");
                String UserType = LoginDetails.getString("UserType", "");
                int eid = LoginDetails.getInt("eid", 0);
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
                // Not cancelable, so the dialog stays until one of the two callbacks dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.getBirtdayList(UserName, SchoolUrl, eid, UserType);
                // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure
                // on the main thread, so the callbacks can touch views directly.
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Both callbacks check isShowing before dismissing, so the dialog is
                        // closed whether the call succeeds or fails.
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        // Retrofit gives a null body for non-2xx responses; in that case the
                        // dialog closes and nothing else is shown.
                        if (response.body() != null) {
                            // A "status" of 1 means success; for example, status 0 skips parsing
                            // and shows the "err" string instead.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                // Gson maps the already-parsed JsonObject tree onto BirthdayList
                                // rather than reparsing text.
                                BirthdayList birthdayList = gson.fromJson(response.body(), BirthdayList.class);
                                if (birthdayList.getData() != null && birthdayList.getData().getStudents() != null
                                    && !birthdayList.getData().getStudents().isEmpty()){
                                    setDataInStudentsList(birthdayList.getData().getStudents());
                                }else {
                                    // A null data object, a null list and an empty list all lead
                                    // here, leaving the RecyclerView without an adapter.
                                    ll_parent.setBackground(ContextCompat.getDrawable(TchBirthdayActivity.this,
                                        R.drawable.no_data));
                                }
                            } else {
                                Toast.makeText(TchBirthdayActivity.this, response.body().get("err").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchBirthdayActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.dataConnectionNO),
                Toast.LENGTH_SHORT).show();
            // Runs after the toast, and the method then returns without making any request.
            AndroidUtils.errorDialogShow(this);
        }
    }

    private void mGetUseFulLinks() {
        new AndroidUtils().mGetUseFulLinksForERP(TchBirthdayActivity.this, "tchBth", fl_parent_main);
    }

    private void findViewByIds() {
        rv_Birthday = findViewById(R.id.rv_Birthday);
        ll_parent = findViewById(R.id.ll_parent);
        fl_parent_main = findViewById(R.id.fl_parent_main);

    }

    /**
     * Creates a new layout manager and adapter on each call. setHasFixedSize tells the
     * RecyclerView that adapter content changes do not alter its own size.
     */
    private void setDataInStudentsList(List<StudentsData> stuList) {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rv_Birthday.setLayoutManager(layoutManager);
            rv_Birthday.setItemAnimator(new DefaultItemAnimator());
            rv_Birthday.setHasFixedSize(true);
            AdapterForBirthdayList stuInfoAdapter = new AdapterForBirthdayList(this, stuList);
            rv_Birthday.setAdapter(stuInfoAdapter);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        // Returns true for every item, so no selection reaches the superclass handler.
        return true;
    }

    private void handleBackPress() {
       finish();
    }
}
