/*
 * Shows the gate pass screen: a three-tab TabLayout kept in step with a ViewPager whose pages come
 * from AdmGatePassPagerAdapter. Tabs are added as self, student and staff, so pager positions 0 to
 * 2 follow that order. Tapping a tab moves the pager, and swiping the pager moves the tab
 * indicator. Toolbar up and system back both finish the activity.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.AdminLogin.TabAdapters.AdmGatePassPagerAdapter;
import com.db.nascorp.demo.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class AdmGatePassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adm_gate_pass);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbartitle = toolbar.findViewById(R.id.toolbar_title);
        toolbartitle.setText(getResources().getString(R.string.GatePass));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // System back uses the same handleBackPress as the toolbar up arrow.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        final ViewPager simpleViewPager =  findViewById(R.id.simpleViewPager);
        final TabLayout tabLayout = findViewById(R.id.simpleTabLayout);
        // Despite its name, this tab is added first and so sits at position 0.
        TabLayout.Tab tabTwo = tabLayout.newTab();
        tabTwo.setText(getResources().getString(R.string.selfGatePass));
        tabLayout.addTab(tabTwo);

        TabLayout.Tab tabOne = tabLayout.newTab();
        tabOne.setText(getResources().getString(R.string.student));
        tabLayout.addTab(tabOne);

        TabLayout.Tab tabThree = tabLayout.newTab();
        tabThree.setText(getResources().getString(R.string.StaffGatePass));
        tabLayout.addTab(tabThree);

        // Only a new selection moves the pager. Reselecting the current tab does nothing.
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

        // The tab count is read after all three tabs are added, so the adapter is told there are
        // three pages.
        PagerAdapter adapter = new AdmGatePassPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        simpleViewPager.setAdapter(adapter);
        simpleViewPager.setCurrentItem(0);
        // Keeps the tab indicator in step when the user swipes between pages.
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            handleBackPress();
        }
        return true;
    }

    private void handleBackPress() {
        finish();
    }
}
