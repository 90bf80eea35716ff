package com.db.nascorp.demo.StudentLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.demo.StudentLogin.Fragments.EmployeeWiseScheduleFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.OnlineClassFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.SectionWiseScheduleFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.TimetableSubstitutionFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.WeeklyScheduleFragment;

/**
 * Pager adapter for the timetable tabs. The screen adds weekly, substitution, online classes,
 * section-wise and employee-wise, then removes tabs by user: 5 tabs keep all, 3 drop the last
 * two, 2 keep weekly and online classes only; the page follows the tabs that remain.
 */
public class OnlineClassTabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This must equal the number of tabs left on the screen. getItem reads it to choose the second
     * page.
     */
    int mNumOfTabs;

    public OnlineClassTabPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // With two tabs the substitution tab is gone, so the second page is the online classes.
        if (mNumOfTabs == 2 && position == 1) {
            return new OnlineClassFragment();
        }
        // For 3 or 5 tabs the positions follow the order the tabs were added, since those counts
        // only remove tabs from the end. Any other count also maps by the five-tab order.
        if (position == 1) {
            return new TimetableSubstitutionFragment();
        } else if (position == 2) {
            return new OnlineClassFragment();
        } else if (position == 3) {
            return new SectionWiseScheduleFragment();
        } else if (position == 4) {
            return new EmployeeWiseScheduleFragment();
        } else {
            return new WeeklyScheduleFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
