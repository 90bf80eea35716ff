package com.db.nascorp.demo.TeacherLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.demo.TeacherLogin.Fragments.TchApprovalsFragment;
import com.db.nascorp.demo.TeacherLogin.Fragments.TchAttendanceApprovalsFragment;
import com.db.nascorp.demo.TeacherLogin.Fragments.TchSelfFragment;
import com.db.nascorp.demo.TeacherLogin.Fragments.VerificationFragment;

/**
 * Pager adapter for the teacher self/leave tabs; tabs beyond those shown here fall back to the
 * self-leave page.
 */
public class TchSelfLeavesPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public TchSelfLeavesPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map to self leaves, approvals, attendance approvals and verification; any other
        // position falls back to the self-leave fragment.
        if (position == 0){
            return new TchSelfFragment();
        }else if (position == 1){
            return new TchApprovalsFragment();
        }else if (position == 2){
            return new TchAttendanceApprovalsFragment();
        }else if (position == 3){
            return new VerificationFragment();
        }else {
            return new TchSelfFragment();
        }
    }

    @Override
    public int getCount() {
        // The count comes from the caller, so a count above four repeats the self-leave page for
        // the extra tabs.
        return mNumOfTabs;
    }
}
