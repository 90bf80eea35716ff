/*
 * Shows a refreshable list of topics, locked to portrait, with a filter dialog in the options
 * menu. mSetListOfSubjects shows a progress dialog and waits 1000 ms on the main thread. It then
 * binds ten fixed titles through a new AdapterForLearning and hides both the swipe spinner and the
 * dialog. It runs on create and on every swipe. The filter dialog lets the user pick from and to
 * dates and type search text, and its search button runs mRefreshLayouts, which shows the loader
 * for one second without rebuilding the list.
 */
package com.db.nascorp.demo.StudentLogin.Activities.ELearning;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForLearning;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class StuLearningActivity extends AppCompatActivity {

    private SwipeRefreshLayout mSwipeRefreshLayoutLearning;
    private RecyclerView mRecyclerViewLearning;
    /**
     * Holds the progress dialog from the latest mStartLoader call, and mStopLoader dismisses only
     * this one. Each start must therefore be followed by its stop before the next start, or the
     * earlier dialog is no longer reachable.
     */
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_learning);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewByIds();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.Topics));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Method reference, so a swipe runs the same delayed load as the first display.
        mSwipeRefreshLayoutLearning.setOnRefreshListener(this::mSetListOfSubjects);
        mSetListOfSubjects();

    }

    private void mSetListOfSubjects() {
        mStartLoader();

        // Posted to the main looper so the view updates inside run on the UI thread. The 1000 ms
        // delay is how long the loader stays visible.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            mSwipeRefreshLayoutLearning.setRefreshing(false);

            List<String> subjectsList = new ArrayList<>();

            subjectsList.add("English topic 1");
            subjectsList.add("Hindi topic 2");
            subjectsList.add("Math topic 3");
            subjectsList.add("Computer topic 4");
            subjectsList.add("Social Science topic 5");
            subjectsList.add("Science topic 6");
            subjectsList.add("History topic 7");
            subjectsList.add("Art & Craft topic 8");
            subjectsList.add("Communication topic 9");
            subjectsList.add("Extra Curricular Activities topic 10");

            // A new layout manager and adapter are created on each run, replacing the previous
            // ones rather than updating them.
            LinearLayoutManager layoutManagerNotice = new LinearLayoutManager(this);
            mRecyclerViewLearning.setLayoutManager(layoutManagerNotice);
            mRecyclerViewLearning.setItemAnimator(new DefaultItemAnimator());
            mRecyclerViewLearning.setHasFixedSize(true);
            AdapterForLearning mAdapterForLearning = new AdapterForLearning(this, subjectsList);
            mRecyclerViewLearning.setAdapter(mAdapterForLearning);
            mAdapterForLearning.notifyDataSetChanged();

            mStopLoader();
        }, 1000);
    }

    private void mStartLoader() {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(getResources().getString( R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
    }

    private void mStopLoader() {
        dialog.dismissWithAnimation();
    }

    private void findViewByIds() {
        mSwipeRefreshLayoutLearning = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayoutLearning);
        mRecyclerViewLearning = (RecyclerView) findViewById(R.id.mRecyclerViewLearning);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Every item, handled or not, leads to returning true below.
            onBackPressed();
        } else if (item.getItemId() == R.id.action_filletr) {

            // This local Dialog shadows the loader field, so dialog.dismiss in the search handler
            // closes the filter dialog, not the loader.
            final Dialog dialog = new Dialog(StuLearningActivity.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_learning_filter);
            dialog.setCancelable(true);

            LinearLayout llDateFrom = (LinearLayout) dialog.findViewById(R.id.ll_dateFrom);
            TextView tvDateFrom = (TextView) dialog.findViewById(R.id.tv_DateFrom);
            LinearLayout llDateTo = (LinearLayout) dialog.findViewById(R.id.ll_dateTo);
            TextView tvDateTo = (TextView) dialog.findViewById(R.id.tv_DateTo);
            EditText et_fts_search = (EditText) dialog.findViewById(R.id.et_fts_search);
            Button btn_Search = (Button) dialog.findViewById(R.id.btn_Search);

            // Both date pickers open on today's date. Calendar months are zero-based, so
            // monthOfYear gets +1 for display: dayOfMonth 9 and monthOfYear 0 give "9/1/" followed
            // by the year.
            llDateFrom.setOnClickListener(v -> {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        (view1, year, monthOfYear, dayOfMonth) -> tvDateFrom
                                .setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year), mYear, mMonth,
                        mDay);
                datePickerDialog.show();

            });

            llDateTo.setOnClickListener(v -> {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        (view1, year, monthOfYear, dayOfMonth) -> tvDateTo.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year), mYear, mMonth,
                        mDay);
                datePickerDialog.show();

            });

            // Closes the filter first, then shows the one-second loader. The chosen dates and
            // search text are not read.
            btn_Search.setOnClickListener(v -> {
                dialog.dismiss();
                mRefreshLayouts();
            });

            dialog.show();
        }

        return true;
    }

    private void mRefreshLayouts() {
        mStartLoader();
        // Schedules mStopLoader on the main thread 1000 ms later, which dismisses the dialog that
        // mStartLoader just stored.
        new Handler(Looper.getMainLooper()).postDelayed(this::mStopLoader, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The inflated menu supplies the action_filletr item handled in onOptionsItemSelected.
            // If inflation throws, the trace is printed and the method still returns true.
            getMenuInflater().inflate(R.menu.fillter_new, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
