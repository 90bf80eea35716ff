/*
 * Shows the logged-in teacher's school calendar. onCreate reads the saved credentials and asks the
 * server for calendar events. When a status-1 response arrives, setStudentCalendar parses it,
 * paints one coloured dot per event date on the CompactCalendarView and then selects a day.
 * Selecting a day, by tap or after loading, runs mOnDayClick, which filters the loaded events to
 * that date and lists them in the RecyclerView. mStudentCalendar is filled only by the network
 * callback and mLastDateClicked only by taps, so a tap before the response arrives throws inside
 * mOnDayClick and is passed to AndroidUtils.handleException.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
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

public class TchEmployeeCalendarActivity extends AppCompatActivity {
    private CompactCalendarView mCompactCalendarView;
    /**
     * Yields text such as 05/March/2024; the header code splits it on '/' and joins the month name
     * and year into 'March 2024'.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.ENGLISH);
    private TextView tv_month_year, tv_swipe_left, tv_swipe_right;
    private RecyclerView rv_homeworkEvent;

    /**
     * Events for the selected day. The list is cleared and refilled on every selection, and this
     * same instance is handed to each new adapter.
     */
    private final List<CalendarEvent> mListOfCalendarEvents = new ArrayList<>();
    SimpleDateFormat mSimpleDateFormat1, mSimpleDateFormat2;
    /**
     * Last tapped day, replayed by setStudentCalendar so that a reload keeps the user's selection;
     * it is null until the first tap, and today is used instead.
     */
    private Date mLastDateClicked;
    /**
     * Parsed server response; null until the calendar request succeeds.
     */
    private StudentCalendar mStudentCalendar;
    /**
     * Container passed to the useful-links helper, so it must be bound before mGetUseFulLinks
     * runs.
     */
    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_employee_calendar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Views must be bound first, because mGetUseFulLinks needs fl_parent_main and the swipe
        // listeners below need the arrow views.
        findViewBYIds();
        mGetUseFulLinks();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if setSupportActionBar did not install an action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.calendar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The arrow labels page the calendar one month back or forward.
        tv_swipe_left.setOnClickListener(v -> mCompactCalendarView.scrollLeft());
        tv_swipe_right.setOnClickListener(v -> mCompactCalendarView.scrollRight());

        // mOnDayClick formats the tapped date with the first pattern, so that pattern has to match
        // the date strings in the server's events.
        mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        mSimpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // Non-cancellable progress dialog; the response, failure and no-connection branches each
        // dismiss it if it is still showing.
        SweetAlertDialog progressDialog = new SweetAlertDialog(TchEmployeeCalendarActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Credentials saved at login are sent with the request; missing values fall back to empty
        // strings.
        SharedPreferences mSharedPreferences = getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = mSharedPreferences.getString("Username", "");
        String mPassword = mSharedPreferences.getString("Password", "");

        if (AndroidUtils.isInternetConnected(TchEmployeeCalendarActivity.this)) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> mCall = mApiInterface.getTeachersCalendarEvents(mUsername, mPassword, "array");
                // enqueue returns at once and Retrofit runs the callbacks later on the main
                // thread, after the header and calendar listener below are already set up.
                mCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            // Status 1 means success; any other status shows the server's err text
                            // instead.
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                // Gson maps the whole JSON body onto StudentCalendar, which
                                // setStudentCalendar then turns into calendar dots.
                                mStudentCalendar = gson.fromJson(response.body(), StudentCalendar.class);
                                setStudentCalendar(mStudentCalendar);
                            } else {
                                Toast.makeText(TchEmployeeCalendarActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TchEmployeeCalendarActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismissWithAnimation();
                        }
                        Toast.makeText(TchEmployeeCalendarActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismissWithAnimation();
            }
            // Offline, no request is sent, so mStudentCalendar stays null and day taps find no
            // data.
            Toast.makeText(TchEmployeeCalendarActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(TchEmployeeCalendarActivity.this);
        }

        try {
            // The header starts on the current month: today formatted as 05/March/2024 splits into
            // [05, March, 2024], giving 'March 2024'.
            Calendar mCalendarForMonthYear = Calendar.getInstance();
            String mCurrentDate = mSimpleDateFormat.format(mCalendarForMonthYear.getTime());
            String[] separated = mCurrentDate.trim().split("/");
            String mMonth = separated[1];
            String mYear = separated[2];
            String mMonthYear = mMonth + " " + mYear;
            tv_month_year.setText(mMonthYear);
            mCompactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);

            mCompactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                @Override
                public void onDayClick(Date dateClicked) {
                    // The events are listed before the date is remembered; setStudentCalendar
                    // later replays mLastDateClicked to rebuild the list once data arrives.
                    mOnDayClick(dateClicked);
                    mLastDateClicked = dateClicked;
                }

                @Override
                public void onMonthScroll(Date firstDayOfNewMonth) {
                    try {
                        // firstDayOfNewMonth gets the same split as the initial header, so the
                        // label follows every month change.
                        String mCurrentDate = mSimpleDateFormat.format(firstDayOfNewMonth);
                        String[] separated = mCurrentDate.trim().split("/");
                        String mMonth = separated[1];
                        String mYear = separated[2];
                        String mMonthYear = mMonth + " " + mYear;
                        tv_month_year.setText(mMonthYear);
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
        AndroidUtils mObj = new AndroidUtils();
        // Delegates to AndroidUtils with this screen's 'tchCal' key and the parent frame layout.
        mObj.mGetUseFulLinksForERP(TchEmployeeCalendarActivity.this, "tchCal", fl_parent_main);
    }

    private void findViewBYIds() {
        mCompactCalendarView = findViewById(R.id.compactcalendar_view);
        tv_month_year = findViewById(R.id.tv_month_year);
        tv_swipe_left = findViewById(R.id.tv_swipe_left);
        tv_swipe_right = findViewById(R.id.tv_swipe_right);
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        // Returns true for every item, so no item falls through to the superclass handler.
        return true;
    }

    private void handleBackPress() {
        finish();
    }

    /**
     * Rebuilds the day's event list by exact string match. The tapped date is formatted as
     * yyyy-MM-dd (for example 2024-03-05) and compared case-insensitively with each event's date.
     * An event stored as '2024-3-5', or with a time part, therefore never matches.
     */
    private void mOnDayClick(Date mClickedDate) {
        try {
            // The list is cleared before the null checks. When there are no loaded events, the
            // list empties but the RecyclerView keeps its previous visibility.
            mListOfCalendarEvents.clear();
            String mClickedOnDate = mSimpleDateFormat1.format(mClickedDate);
            if (mStudentCalendar.getData() != null && mStudentCalendar.getData().getEvents() != null && !mStudentCalendar.getData().getEvents().isEmpty()) {
                for (int i = 0; i < mStudentCalendar.getData().getEvents().size(); i++) {
                    String mDate = mStudentCalendar.getData().getEvents().get(i).getDate();
                    if (mClickedOnDate.equalsIgnoreCase(mDate)) {
                        mListOfCalendarEvents.add(mStudentCalendar.getData().getEvents().get(i));
                    }
                }
                // A new layout manager and adapter are attached on each selection rather than
                // notifying an existing adapter.
                rv_homeworkEvent = findViewById(R.id.rv_homeworkEvent);
                if (!mListOfCalendarEvents.isEmpty()) {
                    rv_homeworkEvent.setVisibility(View.VISIBLE);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(TchEmployeeCalendarActivity.this);
                    rv_homeworkEvent.setLayoutManager(mLayoutManager);
                    AdapterForCalendarEvents mAdapterForCalendarEvents = new AdapterForCalendarEvents(TchEmployeeCalendarActivity.this, mListOfCalendarEvents);
                    rv_homeworkEvent.setAdapter(mAdapterForCalendarEvents);
                    rv_homeworkEvent.setItemAnimator(new DefaultItemAnimator());
                } else {
                    // Hidden when the selected day has no events.
                    rv_homeworkEvent.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Converts each event's yyyy-MM-dd date to midnight in the device's time zone: '2024-03-05' is
     * reformatted to '05/03/2024' and parsed back, giving the epoch millis of 5 March at 00:00
     * local time. Holidays get the cal_holiday colour and all other events get cal_event.
     */
    private void setStudentCalendar(StudentCalendar mStudentCalendarLocal) {
        Event mEvent = null;
        List<Event> mEventList = new ArrayList<>();
        // These local formatters shadow the fields of the same name.
        SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        if (mStudentCalendarLocal.getData() != null && mStudentCalendarLocal.getData().getEvents() != null && !mStudentCalendarLocal.getData().getEvents().isEmpty()) {
            try {
                // All events are collected first and added in one addEvents call. A date that
                // fails to parse throws out of the loop, so no dots from this response are added.
                for (int i = 0; i < mStudentCalendarLocal.getData().getEvents().size(); i++) {
                    String mDate = mStudentCalendarLocal.getData().getEvents().get(i).getDate();
                    String mCalendarDate = mSimpleDateFormat2.format(mSimpleDateFormat1.parse(mDate));
                    long mMilliSeconds = mSimpleDateFormat2.parse(mCalendarDate).getTime();
                    if (mStudentCalendarLocal.getData().getEvents().get(i).isHoliday()) {
                        mEvent = new Event(ContextCompat.getColor(TchEmployeeCalendarActivity.this, R.color.cal_holiday), mMilliSeconds, "");
                        mEventList.add(mEvent);
                    } else {
                        mEvent = new Event(ContextCompat.getColor(TchEmployeeCalendarActivity.this, R.color.cal_event), mMilliSeconds, "");
                        mEventList.add(mEvent);
                    }
                }
                mCompactCalendarView.addEvents(mEventList);
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }

            // Re-runs the day filter once data exists, using the last tapped day if there is one
            // and otherwise today, so the list fills without a tap. This step is skipped when the
            // response has no events.
            if (mLastDateClicked != null) {
                mOnDayClick(mLastDateClicked);
            } else {
                mOnDayClick(new Date());
            }
        }
    }
}
