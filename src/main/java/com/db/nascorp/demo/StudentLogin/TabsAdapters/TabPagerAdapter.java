/*
 * Supplies the fragments for the library's issued and history tabs. Position 1 gives a new history
 * fragment, and any other position gives a new currently issued fragment. getCount returns
 * whatever tab count the constructor received.
 */
package com.db.nascorp.demo.StudentLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.demo.StudentLogin.Fragments.CurrentIssuedFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.HistoryFragment;

/**
 * Pager adapter for the library's currently issued and history tabs.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public TabPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new HistoryFragment();
        } else {
            return new CurrentIssuedFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
