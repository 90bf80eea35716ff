/*
 * Builds three tabs and a ViewPager and keeps them in step both ways: selecting a tab moves the
 * pager, and swiping the pager selects the matching tab through TabLayoutOnPageChangeListener. The
 * page count is read from the tab count, so the tabs are added before the adapter is set. getItem
 * returns the achievement fragment for position 1, the other fragment for position 2, and the fee
 * fragment for every other position.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Fragments.AchievementCertificateFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.FeeCertificateFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.OtherCertificateFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * The student's certificates in three tabs: fee, achievement and other.
 */
public class StuCertificatesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_certificates);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.screen_certificates));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TabLayout tabLayout = findViewById(R.id.simpleTabLayout);
        ViewPager simpleViewPager = findViewById(R.id.simpleViewPager);
        // The tab order must match getItem's positions: 0 fee, 1 achievement, 2 other.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.screen_fee_certificate)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.screen_achievement_certificate)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.screen_other_certificate)));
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
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; pages off
        // screen may be destroyed and later rebuilt through getItem.
        simpleViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return new AchievementCertificateFragment();
                } else if (position == 2) {
                    return new OtherCertificateFragment();
                }
                return new FeeCertificateFragment();
            }

            @Override
            public int getCount() {
                // The tab count is read on each call, so a tab added later would get a
                // FeeCertificateFragment from getItem's default branch.
                return tabLayout.getTabCount();
            }
        });
        simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow closes the screen; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
