/*
 * Provides the pages of a view pager, one TchHomeworkFragment per tab, with as many tabs as the
 * count the caller passes in.
 */
package com.db.nascorp.demo.TeacherLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.demo.TeacherLogin.Fragments.TchHomeworkFragment;

/**
 * Pager adapter for the teacher's homework tabs: informatives, rejected, pending.
 */
public class HomeworkPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public HomeworkPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager position is passed through unchanged, so tab 0 gets newInstance(0), tab 1 gets
        // newInstance(1), and so on.
        return TchHomeworkFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
