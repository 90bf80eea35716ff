package com.db.nascorp.demo.AdminLogin.TabAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.demo.AdminLogin.Fragments.AdmStudentGatePassFragment;

/**
 * Pager adapter for the admin gate pass tabs (self, student, staff). Only the student tab has a
 * list; the self and staff tabs have no screen of their own and show an empty page.
 */
public class AdmGatePassPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public AdmGatePassPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 is the student tab. Every other position, including any beyond the third,
        // gets a blank Fragment.
        if (position == 1) {
            return new AdmStudentGatePassFragment();
        } else {
            return new Fragment();
        }
    }

    @Override
    public int getCount() {
        // The caller's tab count decides how many pages exist.
        return mNumOfTabs;
    }
}
