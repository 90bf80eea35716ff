/*
 * Hosts the teacher's leave screen as four swipeable pages under a tab strip, labelled self,
 * approvals, attendance approvals and verification. onCreate sets up the toolbar and builds the
 * tabs. It then binds a pager adapter sized to the tab count and links tabs and pager in both
 * directions. Finally it may preselect a tab based on the launching intent. The toolbar menu opens
 * a legends dialog, and both the up arrow and the system back button finish the activity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.TabsAdapters.TchSelfLeavesPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class TchSelfLeaveActivity extends AppCompatActivity {
    /**
     * Pager whose page index matches the tab position; its pages come from
     * TchSelfLeavesPagerAdapter.
     */
    private ViewPager simpleViewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tch_self_leave);

        // Must run before the tab and pager code below, which dereferences both fields.
        findViewByIDs();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.Leave));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tabs are added in a fixed order, so positions 0 to 3 line up with the adapter's pages;
        // the intent handling below selects tabs by these positions.
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.self));
        tabLayout.addTab(firstTab); // add the tab in the TabLayout
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.approvals)); // set the Text for the second Tab
        tabLayout.addTab(secondTab);
        TabLayout.Tab thirdTab = tabLayout.newTab();
        thirdTab.setText(getResources().getString(R.string.Attnapprovals)); // set the Text for the third Tab
        tabLayout.addTab(thirdTab);
        TabLayout.Tab fourthTab = tabLayout.newTab();
        fourthTab.setText(getResources().getString(R.string.verification));
        tabLayout.addTab(fourthTab);

        // Handles the tab-to-pager direction; the page change listener added after the adapter
        // handles pager-to-tab, so a tap and a swipe both keep the two in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // show the page of the selected tab
                simpleViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Back gestures go through handleBackPress, the same path as the toolbar up arrow.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // Created after all four tabs exist, so the adapter receives a count of 4.
        TchSelfLeavesPagerAdapter adapter = new TchSelfLeavesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        // Set The Adapter
        simpleViewPager.setAdapter(adapter);
        // keep the selected tab in sync with the swiped page
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String mFromWhere = extras.getString("mFromWhere");
                // The extra is compared ignoring case. "AttendanceChangeRequestNotification" opens
                // index 2 and "LeaveReq" opens index 1, while a missing or other value keeps the
                // first tab. Selecting a tab fires the listener above, which moves the pager.
                if (mFromWhere != null && mFromWhere.equalsIgnoreCase("AttendanceChangeRequestNotification")){
                    tabLayout.getTabAt(2).select();
                }else if (mFromWhere != null && mFromWhere.equalsIgnoreCase("LeaveReq")){
                    tabLayout.getTabAt(1).select();
                }
            }
        }catch (Exception e){
            // An exception here is passed to the shared handler and leaves the default first tab
            // selected.
            AndroidUtils.handleException(e);
        }

    }

    private void findViewByIDs() {
        simpleViewPager = findViewById(R.id.simpleViewPager);
        tabLayout = findViewById(R.id.simpleTabLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.action_leave_status) {
            mOpenDialogForLegends();
        }
        // Returns true for every item, so the menu event counts as consumed even when the id
        // matches neither branch.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that carries action_leave_status, the item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.leave_legends, menu);
        return true;
    }

    private void handleBackPress() {
        finish();
    }
    private void mOpenDialogForLegends() {
        try {
            final Dialog dialog = new Dialog(this);
            // A transparent window background means only the dialog layout's own drawing is
            // visible, without the default window background.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_for_leave_legends);
            // The dialog closes either on a touch outside it or on a tap on tv_title below.
            dialog.setCanceledOnTouchOutside(true);
            TextView tvDone = dialog.findViewById(R.id.tv_title);
            tvDone.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }catch (Exception e){
            AndroidUtils.handleException(e);
        }
    }
}
