/*
 * Supplies the fragments for the leave screen's tabs. Position 1 creates a new gate pass fragment,
 * and every other position creates a new leave fragment. The page count is the number given by the
 * caller, so it has to match the tabs the screen shows.
 */
package com.db.nascorp.demo.StudentLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.demo.StudentLogin.Fragments.StudentGatePassFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.StudentLeaveFragment;

/**
 * Pager adapter for the student's leave and gate pass tabs.
 */
public class LeavePagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public LeavePagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new StudentGatePassFragment();
        } else {
            return new StudentLeaveFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
