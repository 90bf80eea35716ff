/*
 * Supplies the fragments for the student chat tabs. Position 1 gives a new outbox fragment, and
 * every other position gives a new inbox fragment. The page count is exactly the tab count passed
 * in, so any count beyond two repeats the inbox at the extra positions.
 */
package com.db.nascorp.demo.StudentLogin.TabsAdapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.db.nascorp.demo.StudentLogin.Fragments.InboxChatFragment;
import com.db.nascorp.demo.StudentLogin.Fragments.OutboxChatFragment;

/**
 * Pager adapter for the student chat's inbox and outbox tabs.
 */
public class ChatPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public ChatPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new OutboxChatFragment();
        } else {
            return new InboxChatFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
