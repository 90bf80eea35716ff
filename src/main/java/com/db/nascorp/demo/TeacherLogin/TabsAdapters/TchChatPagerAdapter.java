/*
 * Provides the pages of a view pager, one TchChatFragment per tab, with as many tabs as the count
 * the caller passes in.
 */
package com.db.nascorp.demo.TeacherLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.demo.TeacherLogin.Fragments.TchChatFragment;

/**
 * Pager adapter for the employee chat's inbox and outbox tabs.
 */
public class TchChatPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public TchChatPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment's number is not the position: position 1 gets 2, and every other position
        // gets 1, including 0 and any third tab.
        return TchChatFragment.newInstance(position == 1 ? 2 : 1);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
