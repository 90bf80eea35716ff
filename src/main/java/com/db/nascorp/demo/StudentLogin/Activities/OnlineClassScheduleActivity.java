/*
 * Sets up the timetable screen as a ViewPager with a linked TabLayout, after loading ERP useful
 * links into fl_parent_main under "stuTT" for students or "tchTT" for teachers. Five tabs are
 * always added first. Tabs are then removed according to the user type in the "LoginDetails"
 * preferences, the intent's mForAdminStuDashboard extra and the admin-student dashboard flags. The
 * pager adapter is built only after these removals, so its page count equals the tabs left. The
 * public static fields are reset on every creation and can be read across the class.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.TabsAdapters.OnlineClassTabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class OnlineClassScheduleActivity extends AppCompatActivity {

    private ViewPager simpleViewPager;
    private TabLayout tabLayout;
    /**
     * Class-wide flag, set back to true on each onCreate.
     */
    public static boolean wasRun = true;
    /**
     * Holds the last mForAdminStuDashboard intent extra, defaulting to 0 when the extra is absent.
     */
    public static int mForAdminStuDashboard = 0;
    private FrameLayout fl_parent_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class_schedule);
        // Must run first, because the tab and pager calls below use the fields it fills.
        findViewByIds();
        wasRun = true;

        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolBar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.OnlineClass));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The system back key and the toolbar home button both end in handleBackPress.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        SharedPreferences mLoginDetails = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        String username = mLoginDetails.getString("Username", "");
        String userType = mLoginDetails.getString("UserType", "");
        int sid = mLoginDetails.getInt("sid", 0);
        int pid = mLoginDetails.getInt("pid", 0);
        int mAdminStudentDashboard = mLoginDetails.getInt("AdminStudentDashboard", 0);
        // Any user type other than Student or Teacher loads no useful links.
        if (userType.equalsIgnoreCase("Student")) {
            mGetUseFulLinks("stuTT");
        } else if (userType.equalsIgnoreCase("Teacher")) {
            mGetUseFulLinks("tchTT");
        }
        TabLayout.Tab Weekly_Schedules = tabLayout.newTab();
        Weekly_Schedules.setText(getResources().getString(R.string.Weekly_Schedules));
        tabLayout.addTab(Weekly_Schedules);

        TabLayout.Tab Substitution = tabLayout.newTab();
        Substitution.setText(getResources().getString(R.string.Substitution));
        tabLayout.addTab(Substitution);

        TabLayout.Tab Online_Classes = tabLayout.newTab();
        Online_Classes.setText(getResources().getString(R.string.Online_Classes));
        tabLayout.addTab(Online_Classes);

        TabLayout.Tab section_wise = tabLayout.newTab();
        section_wise.setText(getResources().getString(R.string.section_wise));
        tabLayout.addTab(section_wise);

        TabLayout.Tab emp_wise = tabLayout.newTab();
        emp_wise.setText(getResources().getString(R.string.emp_wise));
        tabLayout.addTab(emp_wise);

        // A student keeps three tabs: Weekly Schedules, Substitution and Online Classes. Fixed
        // mode spreads them across the width.
        if (userType.equalsIgnoreCase("Student")) {
            tabLayout.removeTab(section_wise);
            tabLayout.removeTab(emp_wise);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Any exception from this block goes to AndroidUtils.handleException, so onCreate carries
        // on to the adapter setup.
        try {
            mForAdminStuDashboard = getIntent().getIntExtra("mForAdminStuDashboard", 0);
            // A value of 4 is meant to leave only Weekly Schedules and Online Classes.
            if (mForAdminStuDashboard == 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.removeTab(section_wise);
                tabLayout.removeTab(emp_wise);
                tabLayout.removeTab(Substitution);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        // Example: dashboard flag 3, sid 5, pid 0 and username "Student" take this branch, leaving
        // at most Weekly Schedules and Online Classes in scrollable auto mode.
        if ((mAdminStudentDashboard == 3) && ((sid == 0) || (pid == 0)) && (username.equalsIgnoreCase("student"))) {
            tabLayout.setTabMode(TabLayout.MODE_AUTO);
            removeTabIfPresent(section_wise);
            removeTabIfPresent(emp_wise);
            removeTabIfPresent(Substitution);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // getTabCount is read after every removal; for example, it is 3 for a student, so the
        // pager does not offer pages without tabs.
        final OnlineClassTabPagerAdapter adapter = new OnlineClassTabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        simpleViewPager.setAdapter(adapter);
        // Together with the tab listener above, this keeps tabs and pages in step in both
        // directions: a tap moves the pager, and a swipe selects the tab.
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void removeTabIfPresent(TabLayout.Tab tab) {
        // A tab that is not in the layout reports INVALID_POSITION, so tabs already removed by an
        // earlier branch are skipped instead of being removed twice.
        if (tab.getPosition() != TabLayout.Tab.INVALID_POSITION) {
            tabLayout.removeTab(tab);
        }
    }

    private void mGetUseFulLinks(String mUrl) {
        new AndroidUtils().mGetUseFulLinksForERP(OnlineClassScheduleActivity.this, mUrl, fl_parent_main);
    }

    private void findViewByIds() {
        simpleViewPager = findViewById(R.id.simpleViewPager); // initiate a ViewPager
        tabLayout = findViewById(R.id.simpleTabLayout); // initiate a TabLayout
        fl_parent_main = findViewById(R.id.fl_parent_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        // Back only closes this screen, with no confirmation.
        finish();
    }
}
