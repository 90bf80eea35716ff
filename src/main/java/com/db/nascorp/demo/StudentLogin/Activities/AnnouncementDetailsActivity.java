/*
 * Displays one announcement passed in as a serialized object, rendering its HTML description, and
 * sends a read confirmation for it to the server. onCreate fills the title and description, then
 * posts the confirmation with the saved credentials, sid and pid, and ignores the response.
 * onCreateOptionsMenu reads the same announcement again to put its day and month on the first menu
 * item. Up and back both finish the activity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Announcements.StudentAnnouncementsData;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementDetailsActivity extends AppCompatActivity {

    private TextView tv_subject, tv_desc;
    private WebView mWebView;
    /**
     * Set in onCreate from the "Announcement" extra and read again in onCreateOptionsMenu for the
     * date. It stays null if the extra is missing.
     */
    private StudentAnnouncementsData mStudentAnnouncementsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        findViewByIds();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.announcementDetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        SharedPreferences myPrefs = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String userName = myPrefs.getString("Username", "");
        String password = myPrefs.getString("Password", "");

        // sid and pid default to 0 when not saved and are sent unchanged in the confirmation
        // request.
        int uId = myPrefs.getInt("sid", 0);
        int pId = myPrefs.getInt("pid", 0);

        try {
            Intent mIntent = getIntent();
            mStudentAnnouncementsData = (StudentAnnouncementsData) mIntent.getSerializableExtra("Announcement");
            // A missing extra leaves the screen empty and sends no confirmation.
            if (mStudentAnnouncementsData != null) {
                tv_subject.setText(mStudentAnnouncementsData.getTitle());
                // The description goes to the shared HTML helper together with both the WebView
                // and the TextView. The TextView is then made scrollable on its own.
                AndroidUtils.mGenerateHtmlView(mWebView, mStudentAnnouncementsData.getDesc(), tv_desc);
                tv_desc.setMovementMethod(new ScrollingMovementMethod());
                tv_desc.setVerticalScrollBarEnabled(true);

                // The id is a string. A non-numeric value throws, and the outer catch skips the
                // confirmation after the title and description are already shown. An id of 0 sends
                // nothing.
                int annocID = Integer.parseInt(mStudentAnnouncementsData.getId());
                if (annocID != 0) {
                    if (AndroidUtils.isInternetConnected(AnnouncementDetailsActivity.this)) {
                        try {
                            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getAnnouncementsReadConfirm(userName, password, uId, pId, annocID).enqueue(new Callback<JsonObject>() {
                                // The reply is ignored; only a transport failure is reported to
                                // the user.
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Toast.makeText(AnnouncementDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();

                                }
                            });
                        } catch (Exception e) {
                            AndroidUtils.handleException(e);
                        }
                    } else {
                        Toast.makeText(AnnouncementDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                        AndroidUtils.errorDialogShow(AnnouncementDetailsActivity.this);
                    }

                }

            }

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void findViewByIds() {
        tv_subject = findViewById(R.id.tv_subject);
        tv_desc = findViewById(R.id.tv_desc);
        mWebView = findViewById(R.id.mWebView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.dashboard, menu);
            // The date is split on "-", taking its first part as the day and its second as the
            // month, so "a-b-c" shows "a" over "b". A date without a dash makes dateList[1] throw,
            // and a null announcement throws here too. In both cases the catch leaves the title
            // from the menu resource.
            if (mStudentAnnouncementsData.getDate() != null && !mStudentAnnouncementsData.getDate().equalsIgnoreCase("") ) {
                String[] dateList = mStudentAnnouncementsData.getDate().trim().split("-");
                String day = dateList[0];
                String month = dateList[1];
                menu.getItem(0).setTitle(day + "\n" + month);
            } else {
                menu.getItem(0).setTitle(getResources().getString(R.string.na));
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        // Returning true shows the menu even when the title update failed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    /**
     * Finishes the activity; both the system back callback and the toolbar up arrow call it.
     */
    private void handleBackPress() {
        finish();
    }
}
