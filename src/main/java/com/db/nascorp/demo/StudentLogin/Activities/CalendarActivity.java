/*
 * Shows a month calendar of school events for the logged-in student and lists the events of any
 * day the user taps. onCreate binds the views and sets up the toolbar and back handling. It then
 * shows a blocking progress dialog and queues a Retrofit request using credentials and sid/pid
 * read from SharedPreferences. A successful reply is mapped by Gson into mStudentCalendar, and
 * setStudentCalendar puts a coloured marker on each event date. Day taps filter mStudentCalendar's
 * events by the tapped date and show the matches in the RecyclerView, while month swipes update
 * the month-year label. mStudentCalendar is set only inside the response callback, so day taps
 * read whatever that callback has stored so far.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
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
import com.db.nascorp.demo.StudentLogin.Entity.Calendar.CalendarEvent;
import com.db.nascorp.demo.StudentLogin.Entity.Calendar.StudentCalendar;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForCalendarEvents;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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

public class CalendarActivity extends AppCompatActivity {

    /**
     * Output is day/full month name/year, so splitting on '/' puts the month name at index 1 and
     * the year at index 2; both month labels are built this way.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.ENGLISH);
    /**
     * Assigned in onCreate before the calendar listener is registered; onDayClick uses it to turn
     * a tapped Date into the yyyy-MM-dd text that event dates are compared against.
     */
    SimpleDateFormat mSimpleDateFormat1;
    SimpleDateFormat mSimpleDateFormat2;
    private FrameLayout fl_parent_main;
    private CompactCalendarView mCalendarView;
    private TextView tv_month_year, tv_swipe_left, tv_swipe_right;
    private RecyclerView rv_homeworkEvent;
    /**
     * One list is reused: onDayClick clears it, refills it with the tapped day's events and hands
     * it to a new adapter.
     */
    private final List<CalendarEvent> mListOfCalendarEvents = new ArrayList<>();
    /**
     * Holds the parsed server reply; only a response with status 1 sets it.
     */
    private StudentCalendar mStudentCalendar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // Must run first, because mGetUseFulLinks passes fl_parent_main and the listeners below
        // use the other views.
        findViewBYIds();

        mGetUseFulLinks();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above installs the action bar, so requireNonNull passes
        // here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        TextView mToolbarTextView = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTextView.setText(getResources().getString(R.string.calendar));
        // Hides the built-in title so that only the custom toolbar_title text is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        tv_swipe_left.setOnClickListener(view -> mCalendarView.scrollLeft());
        tv_swipe_right.setOnClickListener(view -> mCalendarView.scrollRight());


        mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        mSimpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        // System back and the toolbar home arrow both end in handleBackPress, which closes the
        // screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });


        // The dialog cannot be cancelled, so it stays up until the response, failure or offline
        // branch dismisses it.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();


        ApiInterface mApiInterface;
        // Missing keys fall back to "" for strings and 0 for ids.
        SharedPreferences sp = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = sp.getString("Username", "");
        String mPassword = sp.getString("Password", "");
        int sid = sp.getInt("sid", 0);
        int pid = sp.getInt("pid", 0);

        if (AndroidUtils.isInternetConnected(CalendarActivity.this)) {

            // A zero sid or pid means LoginDetails lacks the student ids, so both are read from
            // the second preferences file instead; they stay 0 if that file lacks them too.
            if (sid == 0 || pid == 0) {
                SharedPreferences prefs = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
                sid = prefs.getInt("sid", 0);
                pid = prefs.getInt("pid", 0);
            }


            try {
                mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mCall = mApiInterface.getCalendarEvents(mUsername, mPassword, sid, pid, "array");
                // enqueue runs the call in the background, and Retrofit on Android delivers
                // onResponse and onFailure on the main thread, so the callbacks can touch views
                // directly.
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (response.body() != null) {

                            // Dismissing only while the dialog is showing avoids acting on a
                            // dialog that is already closed.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }


                            assert response.body() != null;
                            // A status of 1 means success; any other value shows the server's
                            // "err" text and leaves mStudentCalendar unset.
                            if (response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                // The whole body, status included, is mapped onto StudentCalendar.
                                mStudentCalendar = gson.fromJson(response.body(), StudentCalendar.class);
                                if (mStudentCalendar != null) {
                                    setStudentCalendar(mStudentCalendar);
                                }

                            } else {
                                Toast.makeText(CalendarActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Retrofit gives a null body for non-2xx replies, and that case gets
                            // only the generic error toast.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(CalendarActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }

                        Toast.makeText(CalendarActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {

            // No request is made when offline, so mStudentCalendar stays null and the calendar
            // shows no markers.
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }

            Toast.makeText(CalendarActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(CalendarActivity.this);
        }


        // Runs whatever the network check decided, so the label and listener are always set up.
        try {
            Calendar mCalendar = Calendar.getInstance();
            // The format yields [day, month name, year], so the label reads as the month name, a
            // space and the year.
            String[] month_year = mSimpleDateFormat.format(mCalendar.getTime()).trim().split("/");
            String mDate = month_year[1] + " " + month_year[2];
            tv_month_year.setText(mDate);

            // Puts Sunday in the first column of each week row.
            mCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
            mCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                @Override
                public void onDayClick(Date dateClicked) {
                    try {
                        // Cleared first so that only the tapped day's events remain after the
                        // loop.
                        mListOfCalendarEvents.clear();
                        // Event dates are yyyy-MM-dd strings, so the tapped Date is formatted the
                        // same way and compared as text, ignoring case.
                        String mDate = mSimpleDateFormat1.format(dateClicked);

                        if (mStudentCalendar.getData() != null && mStudentCalendar.getData().getEvents() != null &&
                                !mStudentCalendar.getData().getEvents().isEmpty()) {
                            for (int i = 0; i < mStudentCalendar.getData().getEvents().size(); i++) {
                                if (mDate.equalsIgnoreCase(mStudentCalendar.getData().getEvents().get(i).getDate())) {
                                    mListOfCalendarEvents.add(mStudentCalendar.getData().getEvents().get(i));
                                }
                            }

                            // A new layout manager and adapter are built on every tap that has
                            // matches.
                            if (!mListOfCalendarEvents.isEmpty()) {
                                rv_homeworkEvent.setVisibility(View.VISIBLE);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(CalendarActivity.this);
                                rv_homeworkEvent.setLayoutManager(mLayoutManager);
                                AdapterForCalendarEvents mAdapterForCalendarEvents = new AdapterForCalendarEvents(CalendarActivity.this, mListOfCalendarEvents);
                                rv_homeworkEvent.setAdapter(mAdapterForCalendarEvents);
                                rv_homeworkEvent.setHasFixedSize(true);
                                rv_homeworkEvent.setItemAnimator(new DefaultItemAnimator());
                            } else {
                                // If the fetched list has no events at all, this branch is skipped
                                // and the list keeps its previous visibility.
                                rv_homeworkEvent.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                }

                @Override
                public void onMonthScroll(Date firstDayOfNewMonth) {
                    try {
                        // Uses the same split as the first label, applied to the first day of the
                        // month swiped to.
                        String[] month_year = mSimpleDateFormat.format(firstDayOfNewMonth).trim().split("/");
                        String mDate = month_year[1] + " " + month_year[2];
                        tv_month_year.setText(mDate);
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                }
            });

        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }


    private void mGetUseFulLinks() {
        new AndroidUtils().mGetUseFulLinksForERP(CalendarActivity.this, "stuCal", fl_parent_main);
    }


    private void findViewBYIds() {
        mCalendarView = findViewById(R.id.compactcalendar_view);
        tv_month_year = findViewById(R.id.tv_month_year);
        rv_homeworkEvent = findViewById(R.id.rv_homeworkEvent);
        tv_swipe_left = findViewById(R.id.tv_swipe_left);
        tv_swipe_right = findViewById(R.id.tv_swipe_right);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home arrow is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        // Returns true for every item, so every selection counts as handled.
        return true;
    }

    private void handleBackPress() {
        finish();
    }


    /**
     * Turns each fetched event's date into epoch milliseconds and adds a marker for it to the
     * calendar.
     */
    private void setStudentCalendar(StudentCalendar mStudentCalendar) {

        Event ev1 = null;
        final List<Event> mListOfEventDate = new ArrayList<>();

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        long millisecond;

        if (mStudentCalendar.getData() != null && mStudentCalendar.getData().getEvents() != null &&
                !mStudentCalendar.getData().getEvents().isEmpty()) {

            try {
                for (int i = 0; i < mStudentCalendar.getData().getEvents().size(); i++) {
                    // Parses "yyyy-MM-dd", formats it as dd/MM/yyyy and parses that again, which
                    // gives local midnight of that date in milliseconds; a bad date throws, the
                    // catch below ends the loop and addEvents is never reached.
                    millisecond = simpleDateFormat2.parse(simpleDateFormat2.format(simpleDateFormat1.parse(mStudentCalendar.getData().getEvents().get(i).getDate()))).getTime();

                    if (mStudentCalendar.getData().getEvents().get(i).isHoliday()) {
                        // Holidays and other events get different colour resources; the marker
                        // data string is left empty.
                        mListOfEventDate.add(new Event(ContextCompat.getColor(this, R.color.cal_holiday), millisecond, ""));
                    } else {
                        mListOfEventDate.add(new Event(ContextCompat.getColor(this, R.color.cal_event), millisecond, ""));
                    }
                }

                // Every marker is added in one call after the loop has finished.
                mCalendarView.addEvents(mListOfEventDate);
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        }
    }
}
