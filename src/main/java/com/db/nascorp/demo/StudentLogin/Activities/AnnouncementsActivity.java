/*
 * Shows the announcements list for the signed-in user and lets admins start a new announcement.
 * onCreate sets up the toolbar and back handling, then calls getAnnouncementDataFromServer. That
 * method reads the saved login details, picks the student, teacher or admin endpoint by user type,
 * and enqueues the request behind a progress dialog. A response with status 1 is parsed by
 * mSetupRecyclerView and handed to AdapterForAnnouncements together with the user type. For
 * students and teachers, mGetUsefulLinks separately decides whether a second floating button that
 * opens a links dialog is shown.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AdminLogin.Activities.AddAnnouncementActivity;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Announcements.Announcements;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinks;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.UseFulLinksCallback;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForAnnouncements;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementsActivity extends AppCompatActivity {

    //View Declarations
    private RecyclerView rv_forAnnouncements;
    /**
     * Parent layout whose background is replaced by the no-data drawable when the server returns
     * no announcements.
     */
    private LinearLayout ll_parent;
    /**
     * Opens AddAnnouncementActivity. Its visibility is set once the request is built: hidden for
     * students, shown for admins, and left as the layout has it for teachers.
     */
    private FloatingActionButton floating_action_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);

        //Find View By IDs
        findViewByIDs();

        //Set The Toolbar
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar is installed, which is why setSupportActionBar
        // runs first. The default title is then hidden because the text goes into the toolbar's
        // own toolbar_title view.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.announcement));
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);


        //To Get Data From Server to show announcements
        getAnnouncementDataFromServer();


        floating_action_button.setOnClickListener(v -> {

            startActivity(new Intent(this, AddAnnouncementActivity.class));
            // Finishing after the launch takes this list off the back stack, so leaving the add
            // screen does not come back to this instance.
            finish();
        });


        // The back gesture and the toolbar up arrow in onOptionsItemSelected both end in
        // handleBackPress, which only finishes the activity.
        getOnBackPressedDispatcher().addCallback(this,new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
    }

    /**
     * Asks AndroidUtils for links of the given type and shows mFloatingActionButton only when at
     * least one web link comes back. A null result, a null list or an empty list hides it. Errors
     * are only logged, so the button keeps its layout visibility.
     */
    private void mGetUsefulLinks(String linKType) {

        FloatingActionButton mFloatingActionButton = findViewById(R.id.mFloatingActionButton);
 AndroidUtils mObj= new AndroidUtils();
        mObj.mGetUseFulLinks(AnnouncementsActivity.this, linKType, new UseFulLinksCallback() {
            @Override
            public void onSuccess(UseFulLinks useFulLinks) {

                if (useFulLinks != null && useFulLinks.getWebLinks() != null && !useFulLinks.getWebLinks().isEmpty()) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                    // The listener captures this callback's useFulLinks, so the dialog shows the
                    // links from the latest successful lookup.
                    mFloatingActionButton.setOnClickListener(v -> {
                        mObj.showUsefulLinksDialog(AnnouncementsActivity.this, useFulLinks);

                    });
                } else
                    mFloatingActionButton.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                Log.e("onError : ", error);
            }
        });


    }

    //Initializing the Views
    private void findViewByIDs() {

        rv_forAnnouncements = findViewById(R.id.rv_forAnnouncements);
        ll_parent = findViewById(R.id.ll_parent);
        floating_action_button = findViewById(R.id.floating_action_button);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress(); //same handler
        }
        // Returns true for every menu item, so each item counts as consumed whether or not it is
        // the home button.
        return true;
    }
    private void handleBackPress() {

        finish();
    }

    /**
     * Converts the whole response body with Gson and reads UserType again from preferences for the
     * adapter. Any parse or setup exception goes to AndroidUtils.handleException instead of
     * escaping into the Retrofit callback.
     */
    private void mSetupRecyclerView(JsonObject jsonObject) {
        try {
            Announcements announcements = new Gson().fromJson(jsonObject, Announcements.class);

            SharedPreferences sharedPreferences = AnnouncementsActivity.this.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String userType = sharedPreferences.getString("UserType", "");

            // A null or empty data list builds no adapter, so the list stays empty and only the
            // no-data background is shown.
            if (announcements.getData() != null && !announcements.getData().isEmpty()) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(AnnouncementsActivity.this);
                rv_forAnnouncements.setLayoutManager(layoutManager);
                rv_forAnnouncements.setItemAnimator(new DefaultItemAnimator());
                rv_forAnnouncements.setHasFixedSize(true);
                AdapterForAnnouncements adapterForAnnouncements = new AdapterForAnnouncements(AnnouncementsActivity.this, announcements.getData(), userType);
                rv_forAnnouncements.setAdapter(adapterForAnnouncements);
            } else {
                ll_parent.setBackground(ContextCompat.getDrawable(this, R.drawable.no_data));
            }

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    //To Get Announcement Data From Server to show announcements
    private void getAnnouncementDataFromServer() {
        try {
            SharedPreferences sharedPreferences = AnnouncementsActivity.this.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String uhid = sharedPreferences.getString("Username", "");
            String upass = sharedPreferences.getString("Password", "");
            String userType = sharedPreferences.getString("UserType", "");
            int sid = sharedPreferences.getInt("sid", 0);
            int eid = sharedPreferences.getInt("eid", 0);
            int astdb = sharedPreferences.getInt("AdminStudentDashboard", 0);
            // A sid of 0 here falls back to the separate admin-dashboard preferences only when
            // AdminStudentDashboard is 3. For example, with astdb 3, 0 here and 57 there, the
            // request sends 57.
            if (astdb == 3 && sid == 0)
                sid = AnnouncementsActivity.this.getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE).getInt("sid", 0);


            // This lookup starts before the connectivity check, so it runs even when the device is
            // offline. User types other than Student and Teacher skip it.
            if (userType.equalsIgnoreCase("Student"))
                mGetUsefulLinks("stuSchNws");
            else if (userType.equalsIgnoreCase("Teacher"))
                mGetUsefulLinks("tchSchNws");



            if (AndroidUtils.isInternetConnected(this))
            {
                try {
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                    dialog.setCancelable(false);
                    // The dialog cannot be cancelled by the user. It is closed only in onResponse
                    // or onFailure.
                    dialog.show();
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);

                    Call<JsonObject> call = null;
                    // User types are matched case-insensitively. Students send their sid, teachers
                    // send their eid, and admins send only the credentials.
                    if (userType.equalsIgnoreCase("Student")) {
                        floating_action_button.hide();
                        call = apiInterface.getAnnouncements(uhid, upass, sid);
                        floating_action_button.hide();
                    } else if (userType.equalsIgnoreCase("Teacher")) {
                        call = apiInterface.getTeacherAnnouncements(uhid, upass, eid);
                    } else if (userType.equalsIgnoreCase("Admin")) {
                        floating_action_button.show();
                        call = apiInterface.getAdminAnnouncements(uhid, upass);
                    }

                    // Retrofit runs the call in the background and on Android delivers these
                    // callbacks on the main thread, so the views can be touched directly.
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Retrofit gives a null body for non-2xx responses, and that case
                            // shows a generic message. A body whose status is not 1 shows the
                            // server's own "err" text instead.
                            if (response.body() != null) {

                                if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                    mSetupRecyclerView(response.body());

                                } else {
                                    Toast.makeText(AnnouncementsActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(AnnouncementsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            // Network and conversion failures end here with the same generic
                            // message, so the list stays empty.
                            Toast.makeText(AnnouncementsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }
            else
            {
                // When offline, no request is made and no progress dialog is shown. A toast and
                // the shared error dialog are shown instead.
                Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();

                AndroidUtils.errorDialogShow(AnnouncementsActivity.this);

            }


        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }
}
