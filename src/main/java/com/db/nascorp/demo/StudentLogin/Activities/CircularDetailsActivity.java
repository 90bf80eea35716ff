/*
 * Shows one circular received as the "Circulars" Intent extra: its title, HTML description,
 * optional circular number, attachment download link and date. When the user type is Student and
 * the circular id is non-zero, onCreate also sends a read confirmation to the server. The reply is
 * ignored, and only a failure raises a toast. onCreateOptionsMenu reads the same
 * mStudentCircularData that onCreate filled to put the day and month into the first menu item.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Circulars.StudentCircularData;
import com.db.nascorp.demo.Utils.DownloadFileClass;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircularDetailsActivity extends AppCompatActivity {

    private TextView tv_subject, tv_desc, tv_circularNO, tv_download;
    private WebView mWebView;
    /**
     * Set from the Intent in onCreate and read again by onCreateOptionsMenu.
     */
    private StudentCircularData mStudentCircularData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_details);
        // Lets the system pick the screen orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        TextView mToolbarTextView = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTextView.setText(getResources().getString(R.string.circularsDetails));
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });


        ApiInterface mApiInterface;
        SharedPreferences sp = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = sp.getString("Username", "");
        String mPassword = sp.getString("Password", "");
        // The user type decides below whether a read confirmation is sent.
        String mUserType = sp.getString("UserType", "");
        int sid = sp.getInt("sid", 0);
        int pid = sp.getInt("pid", 0);

        try {
            // Null if the extra is absent; then no view is filled and no confirmation is sent.
            mStudentCircularData = (StudentCircularData) getIntent().getSerializableExtra("Circulars");

            if (mStudentCircularData != null) {
                tv_subject.setText(mStudentCircularData.getTitle());

                // The shared helper puts the HTML description into the WebView and tv_desc;
                // tv_desc is then made scrollable.
                AndroidUtils.mGenerateHtmlView(mWebView, mStudentCircularData.getDescription(), tv_desc);
                tv_desc.setMovementMethod(new ScrollingMovementMethod());
                tv_desc.setVerticalScrollBarEnabled(true);

                // A non-numeric id throws NumberFormatException, and the outer catch then skips
                // the circular number, attachment and confirmation, though the title and
                // description are already shown.
                int mId = Integer.parseInt(mStudentCircularData.getId());

                // For this package name the circular number row is hidden; for all others it is
                // shown.
                if (getPackageName().equalsIgnoreCase("com.db.nascorp.spps")) {
                    tv_circularNO.setVisibility(View.GONE);
                } else {
                    tv_circularNO.setVisibility(View.VISIBLE);
                    // A null or empty number leaves the row visible but keeps its layout text.
                    if (mStudentCircularData.getCircular_no() != null && !mStudentCircularData.getCircular_no().equalsIgnoreCase("")) {
                        String s = "Circular No. : " + mStudentCircularData.getCircular_no();
                        tv_circularNO.setText(s);
                    }
                }


                // The download link is set up only when there is an attachment.
                if (mStudentCircularData.getAttachment() != null) {
                    DownloadFileClass.mSetupAttach(CircularDetailsActivity.this, mStudentCircularData.getAttachment(), tv_download);
                }

                // Only a user type equal to "Student", ignoring case, with a non-zero circular id
                // sends the confirmation.
                if (mUserType.equalsIgnoreCase("Student")) {
                    if (mId != 0) {
                        if (AndroidUtils.isInternetConnected(CircularDetailsActivity.this)) {
                            try {
                                mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                Call<JsonObject> mCall = mApiInterface.getCircularsReadConfirm(mUsername, mPassword, sid, pid, mId);
                                mCall.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {


                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                        Toast.makeText(CircularDetailsActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        } else {
                            // When offline, no confirmation is sent; a toast and an error dialog
                            // are shown instead.
                            Toast.makeText(CircularDetailsActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(CircularDetailsActivity.this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void handleBackPress() {
        finish();
    }

    private void findViewByIDs() {
        tv_subject = findViewById(R.id.tv_subject);
        tv_desc = findViewById(R.id.tv_desc);
        tv_circularNO = findViewById(R.id.tv_circularNO);
        tv_download = findViewById(R.id.tv_download);
        mWebView = findViewById(R.id.mWebView);
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        try {
            // The first item of the dashboard menu shows the circular's date.
            getMenuInflater().inflate(R.menu.dashboard, menu);

            if (mStudentCircularData.getDate() != null && !mStudentCircularData.getDate().equalsIgnoreCase("")) {
                // The date is expected as year-month-day, so index 1 is the month and index 2 the
                // day; for example "…-03-15" becomes "15" on one line and "Mar" on the next.
                String[] mDatArray = mStudentCircularData.getDate().trim().split("-");

                switch (mDatArray[1]) {
                    case "01":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "Jan");
                        break;
                    case "02":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "Feb");
                        break;
                    case "03":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "Mar");
                        break;
                    case "04":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "April");
                        break;
                    case "05":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "May");
                        break;
                    case "06":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "June");
                        break;
                    case "07":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "July");
                        break;
                    case "08":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "Aug");
                        break;
                    case "09":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "Sep");
                        break;
                    case "10":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "Oct");
                        break;
                    case "11":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "Nov");
                        break;
                    case "12":
                        menu.getItem(0).setTitle(mDatArray[2] + "\n" + "Dec");
                        break;
                    // A month value outside 01–12 blanks the title.
                    default:
                        menu.getItem(0).setTitle("");
                        break;
                }
            } else {
                // A null or empty date shows the NA string.
                menu.getItem(0).setTitle(getResources().getString(R.string.na));
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        // Every item is consumed; only the home arrow does anything.
        return true;
    }
}
