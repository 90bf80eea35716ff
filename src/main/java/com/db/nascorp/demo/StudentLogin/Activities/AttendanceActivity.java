/*
 * Shows a student's attendance summary and a month calendar with one colored dot for each recorded
 * day, filled from a single network request made in onCreate. onCreate first binds views, then
 * reads stored login values, shows a progress dialog and sends the request. The async callback
 * parses the reply with Gson and passes it to setStudentAttendance, which fills the totals and
 * adds the calendar events. Toolbar up and system back both lead to handleBackPress, and the
 * floating button swaps this screen for the period-wise one.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.StudentAttendance.StdAttendance;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceActivity extends AppCompatActivity
{
    private CircularImageView iv_CircularImageViewDashboard;
    private TextView tv_ProfileName;
    private TextView tv_attendancePercentage;
    private TextView tv_month_year;
    private CompactCalendarView mCompactCalendarView;
    private TextView tv_swipe_left;
    private TextView tv_swipe_right;
    /**
     * Used for the month label only; splitting its output on "/" gives day, full English month
     * name and year, and the label joins the last two with a space.
     */
    private final java.text.SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.ENGLISH);
    private TextView tv_present_day;
    private TextView tv_leave_day;
    private TextView tv_absent_days;
    private TextView tv_annual_days;
    private ImageView floating_action_button;
    /**
     * Stays null for the normal student login; set to 1 only when credentials come from the
     * admin-dashboard preferences, and sent as the last request argument either way.
     */
    private Integer enc_pwd = null;
    private LinearLayout ll_AttnDays;
    private FrameLayout fl_parent_main;
    /**
     * Holds the most recently parsed successful response; it is only written in the response
     * callback.
     */
    StdAttendance mStudentAttendance;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        // Lets the system pick the orientation instead of locking it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must run before mGetUseFulLinks, which passes fl_parent_main and would otherwise get a
        // null container.
        findViewByIds();
        mGetUseFulLinks();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView tv_toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.attendance));
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // Routes the system back gesture to the same handler as the toolbar up button, so both
        // just finish the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        //Get login values from shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("Username", "");
        String password = sharedPreferences.getString("Password", "");
        int sid = sharedPreferences.getInt("sid", 0);
        int pid = sharedPreferences.getInt("pid", 0);

        // The period-wise button is hidden unless this flag was stored as true; it defaults to
        // false when absent.
        boolean is_period_wise_atten = sharedPreferences.getBoolean("isPeriodWiseAtten", false);
        if (!is_period_wise_atten){
            floating_action_button.setVisibility(View.GONE);
        }

        // Finishing here replaces this screen with the period-wise one rather than stacking it, so
        // back from there does not return here.
        floating_action_button.setOnClickListener(view -> {
                Intent intent = new Intent(AttendanceActivity.this, AttendancePeriodWiseActivity.class);
                startActivity(intent);
                finish();
        });

        // For that one package name the day-count row is hidden; every other build shows it.
        if (getPackageName().equalsIgnoreCase("com.db.nascorp.svs")){
            ll_AttnDays.setVisibility(View.GONE);
        }else{
            ll_AttnDays.setVisibility(View.VISIBLE);
        }

        // Not cancelable, so it blocks the screen until the response, failure or offline branch
        // dismisses it.
        SweetAlertDialog dialog = new SweetAlertDialog(AttendanceActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // Fills the header from the intent extra, independent of the network request.
        setNameAndPhoto();

        // The arrows only move the calendar; the month label is updated by onMonthScroll, which
        // the scroll triggers.
        tv_swipe_left.setOnClickListener(view -> mCompactCalendarView.scrollLeft());

        tv_swipe_right.setOnClickListener(view -> mCompactCalendarView.scrollRight());

        try {
            Calendar cal = Calendar.getInstance();
            Date c = cal.getTime();
            // The formatted current date is split on "/" so that index 1 (month name) and index 2
            // (year) form the label.
            String s1 = mSimpleDateFormat.format(c).trim();

            String[] arrOfStr = s1.split("/");
            String s_Month_Year = arrOfStr[1]+" "+arrOfStr[2];
            tv_month_year.setText(s_Month_Year);

            // Weeks start on Sunday; this must be set before events are added for the grid to
            // match.
            mCompactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
            mCompactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                // Tapping a day does nothing; only month scrolling has a handler.
                @Override
                public void onDayClick(Date dateClicked) {
                }

                @Override
                public void onMonthScroll(Date newMonthDate) {

                    try {
                        // Same split as for the initial label, applied to the first day of the
                        // month scrolled to.
                        String s1 = mSimpleDateFormat.format(newMonthDate).trim();
                        String[] arrOfStr = s1.split("/");
                        String s_Month_Year = arrOfStr[1]+" "+arrOfStr[2];
                        tv_month_year.setText(s_Month_Year);

                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                }
            });

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }


        if (AndroidUtils.isInternetConnected(AttendanceActivity.this)) {

            // A zero sid or pid means no student login was stored, so the admin-dashboard
            // credentials are used instead and enc_pwd marks that case.
            if (sid == 0 || pid == 0) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("LoginDetailsForAdminStudentDashboard", Context.MODE_PRIVATE);
                username = sharedPreferences1.getString("Username", "");
                password = sharedPreferences1.getString("Password", "");
                sid = sharedPreferences1.getInt("sid", 0);
                pid = sharedPreferences1.getInt("pid", 0);
                enc_pwd = 1;
            }

            try {
                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);

                // The "array" argument is passed on every call; the reply is read as a raw
                // JsonObject and mapped afterwards.
                Call<JsonObject> call = apiService.getAttendanceDetails(username, password, sid, pid, "array", enc_pwd);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                        // With a null body, such as an HTTP error response, the progress dialog is
                        // dismissed and a generic error toast is shown.
                        if (response.body() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }

                            // A status of 1 means success; any other value is expected to carry an
                            // "err" string shown as a toast.
                            if (response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                // Maps the whole JSON body onto StdAttendance and keeps it in the
                                // field before drawing it.
                                mStudentAttendance = gson.fromJson(response.body(), StdAttendance.class);
                                setStudentAttendance(mStudentAttendance);

                            } else {

                                Toast.makeText(AttendanceActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(AttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Network or parse failures end here; the dialog is dismissed so the
                        // screen is not left blocked.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(AttendanceActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }

        } else {

            // Offline, no request is sent; the dialog is closed and both a toast and an error
            // dialog are shown.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }

            Toast.makeText(AttendanceActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(AttendanceActivity.this);
        }
    }

    private void mGetUseFulLinks() {
        // Asks the shared helper to load links for the "stuAttn" key into the parent frame layout.
        new AndroidUtils().mGetUseFulLinksForERP(this,"stuAttn",fl_parent_main);
    }

    /**
     * Binds every view field from the layout; each later method assumes these are non-null.
     */
    private void findViewByIds() {
        iv_CircularImageViewDashboard = findViewById(R.id.iv_CircularImageViewDashboard);
        tv_ProfileName = findViewById(R.id.tv_ProfileName);
        tv_attendancePercentage = findViewById(R.id.tv_attendancePercentage);
        tv_month_year = findViewById(R.id.tv_month_year);
        mCompactCalendarView = findViewById(R.id.mCompactCalendarView);
        tv_swipe_left = findViewById(R.id.tv_swipe_left);
        tv_swipe_right = findViewById(R.id.tv_swipe_right);
        tv_present_day = findViewById(R.id.tv_present_day);
        tv_leave_day = findViewById(R.id.tv_leave_day);
        tv_absent_days = findViewById(R.id.tv_absent_days);
        tv_annual_days = findViewById(R.id.tv_annual_days);
        floating_action_button = findViewById(R.id.floating_action_button);
        ll_AttnDays = findViewById(R.id.ll_AttnDays);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, yet true is returned for every item, so no menu item
        // reaches the default handling.
        if (item.getItemId()==android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    /**
     * Shared exit path for the toolbar and the system back callback; it only finishes the
     * activity.
     */
    private void handleBackPress(){
        finish();
    }

    private void setNameAndPhoto()
    {
        try {
            // The header data comes from a LoginDetails object passed in the launching intent
            // under "LoginDetailsObj"; without it the header keeps its layout defaults.
            LoginDetails loginDetails = (LoginDetails) getIntent().getSerializableExtra("LoginDetailsObj");

            if (loginDetails != null) {

                // Only a status of "1" is shown; a null status throws inside the try and is passed
                // to the exception handler.
                if (loginDetails.getStatus().equalsIgnoreCase("1")) {
                    if (loginDetails.getData() != null) {
                        if (loginDetails.getData().getUser() != null) {
                            if (loginDetails.getData().getUser().getProfile() != null) {

                                // Picasso loads the image asynchronously into the circular view;
                                // null or empty URLs leave the placeholder.
                                if (loginDetails.getData().getUser().getProfile().getImg() != null && !loginDetails.getData().getUser().getProfile().getImg().equalsIgnoreCase("")) {
                                    Picasso.with(this).load(loginDetails.getData().getUser().getProfile().getImg()).into(iv_CircularImageViewDashboard);
                                }

                                if (loginDetails.getData().getUser().getProfile().getName() != null && !loginDetails.getData().getUser().getProfile().getName().equalsIgnoreCase("")) {
                                    tv_ProfileName.setText(loginDetails.getData().getUser().getProfile().getName());
                                }

                            }}}}}
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }

    }

    /**
     * Fills the totals from data.total and builds one calendar event for each date-wise entry
     * whose code is 1 to 6, then adds all events in one call.
     */
    private void setStudentAttendance(StdAttendance mStudentAttendance) {

        Event mEvent = null;
        List<Event> mEventList = new ArrayList<>();

        // Incoming dates are "yyyy-MM-dd"; the second format converts each one to "dd/MM/yyyy" and
        // back, so the event time is local midnight of that day.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormatOne = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormatTwo = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        if (mStudentAttendance.getData()!=null){

            if (mStudentAttendance.getData().getTotal()!=null){

                // Each total is set only when non-null and non-empty, otherwise the layout text
                // stays; the percentage gets a "%" in the header but is shown raw in the
                // annual-days view.
                if (mStudentAttendance.getData().getTotal().getPercentage()!=null && !mStudentAttendance.getData().getTotal().getPercentage().equalsIgnoreCase("")){
                    String s_Percentage = mStudentAttendance.getData().getTotal().getPercentage()+"%";
                    tv_attendancePercentage.setText(s_Percentage);
                    tv_annual_days.setText(mStudentAttendance.getData().getTotal().getPercentage());
                }

                if (mStudentAttendance.getData().getTotal().getLeave()!=null && !mStudentAttendance.getData().getTotal().getLeave().equalsIgnoreCase("")){
                    tv_leave_day.setText(mStudentAttendance.getData().getTotal().getLeave());
                }

                if (mStudentAttendance.getData().getTotal().getAbsent()!=null && !mStudentAttendance.getData().getTotal().getAbsent().equalsIgnoreCase("")){
                    tv_absent_days.setText(mStudentAttendance.getData().getTotal().getAbsent());
                }

                if (mStudentAttendance.getData().getTotal().getPresent()!=null && !mStudentAttendance.getData().getTotal().getPresent().equalsIgnoreCase("")){
                    tv_present_day.setText(mStudentAttendance.getData().getTotal().getPresent());
                }

                // A null or empty date list leaves the calendar without events.
                if (mStudentAttendance.getData().getDateWise()!=null && !mStudentAttendance.getData().getDateWise().isEmpty()){

                    try {

                        for (int i = 0; i<mStudentAttendance.getData().getDateWise().size(); i++) {

                            // A date that does not match "yyyy-MM-dd" throws ParseException, which
                            // ends the loop and skips addEvents, so no dots appear for any day.
                            Date date_one = simpleDateFormatOne.parse(mStudentAttendance.getData().getDateWise().get(i).getDate());
                            String date_fix = simpleDateFormatTwo.format(date_one);
                            Date date_two = simpleDateFormatTwo.parse(date_fix);

                            long milliseconds = date_two.getTime();
                            // The code picks the dot color: 1 present, 2 absent, 3 leave, 4 half
                            // day, 5 and 6 yellow; null or any other value adds no event.
                            String ca = mStudentAttendance.getData().getDateWise().get(i).getCa();

                            if (ca!=null){

                                if (ca.equalsIgnoreCase("1")){
                                    mEvent = new Event(ContextCompat.getColor(AttendanceActivity.this, R.color.present), milliseconds, "");
                                    mEventList.add(mEvent);
                                    // Every matched entry also resets the current-day background,
                                    // so the color of the last matching entry in the list is the
                                    // one that remains.
                                    mCompactCalendarView.setCurrentDayBackgroundColor(ContextCompat.getColor(AttendanceActivity.this,R.color.present));
                                }

                                else if (ca.equalsIgnoreCase("2")){
                                    mEvent = new Event(ContextCompat.getColor(AttendanceActivity.this, R.color.absent), milliseconds, "");
                                    mEventList.add(mEvent);
                                    mCompactCalendarView.setCurrentDayBackgroundColor(ContextCompat.getColor(AttendanceActivity.this,R.color.absent));
                                }

                                else if (ca.equalsIgnoreCase("3")){
                                    mEvent = new Event(ContextCompat.getColor(AttendanceActivity.this, R.color.leave), milliseconds, "");
                                    mEventList.add(mEvent);
                                    mCompactCalendarView.setCurrentDayBackgroundColor(ContextCompat.getColor(AttendanceActivity.this,R.color.leave));
                                }

                                else if (ca.equalsIgnoreCase("4")){
                                    mEvent = new Event(ContextCompat.getColor(AttendanceActivity.this, R.color.half_day), milliseconds, "");
                                    mEventList.add(mEvent);
                                    mCompactCalendarView.setCurrentDayBackgroundColor(ContextCompat.getColor(AttendanceActivity.this,R.color.half_day));
                                }

                                else if (ca.equalsIgnoreCase("5")){
                                    mEvent = new Event(ContextCompat.getColor(AttendanceActivity.this, R.color.yellow), milliseconds, "");
                                    mEventList.add(mEvent);
                                    mCompactCalendarView.setCurrentDayBackgroundColor(ContextCompat.getColor(AttendanceActivity.this,R.color.yellow));
                                }

                                else if (ca.equalsIgnoreCase("6")){
                                    mEvent = new Event(ContextCompat.getColor(AttendanceActivity.this, R.color.yellow), milliseconds, "");
                                    mEventList.add(mEvent);
                                    mCompactCalendarView.setCurrentDayBackgroundColor(ContextCompat.getColor(AttendanceActivity.this,R.color.yellow));
                                }


                            }
                        }
                        // Events are collected first and added in one batch after the loop, only
                        // when every entry parsed.
                        mCompactCalendarView.addEvents(mEventList);

                    }catch (Exception e){
                        AndroidUtils.handleException(e);
                    }
                }
            }
        }
    }

}
