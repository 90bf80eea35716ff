package com.db.nascorp.demo.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;

import org.junit.Test;

/** Chat: the inbox and outbox tabs of a student and of an employee. */
public class ChatTest extends CommTestBase {

    /** The page of tab i (0 inbox, 1 outbox) as the pager shows it now. */
    static View tab(Activity chat, int i) {
        ViewPager pager = chat.findViewById(R.id.simpleViewPager);
        // Null until the pager has its adapter; callers wait on it.
        if (pager.getAdapter() == null) return null;
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        // Null until the fragment's view has been created.
        return f.getView();
    }

    /** The message text of the first row of tab i, once its list has come. */
    static String firstMessage(Activity chat, int i, int listId) {
        // A one-element array carries the list out of the lambda.
        RecyclerView[] rv = new RecyclerView[1];
        // The tab is looked up again on each poll, until its list has an adapter and at least one
        // row.
        waitUntil(() -> tab(chat, i) != null && (rv[0] = tab(chat, i).findViewById(listId)).getAdapter() != null
                && rv[0].getAdapter().getItemCount() > 0);
        return text(bind(rv[0], 0).itemView, R.id.tv_message);
    }

    @Test
    public void studentAndTeacherSeeTheirInboxAndOutbox() {
        Activity chat = openTile("stu1", "Stu@1234", "Communication");
        assertEquals("Please complete worksheet 7.", firstMessage(chat, 0, R.id.rv_inbox));
        assertEquals("I was unwell on 3 December.", firstMessage(chat, 1, R.id.rv_outbox));
        logOut(chat);
        chat = openTile("tch1", "Tch@1234", "Communication");
        // An employee's inbox and outbox both use rv_chat, while a student's use rv_inbox and
        // rv_outbox.
        assertEquals("Aarav was unwell on 3 December.", firstMessage(chat, 0, R.id.rv_chat));
        assertEquals("Worksheet 7 due Friday.", firstMessage(chat, 1, R.id.rv_chat));
    }

    @Test
    public void emptyBoxesShowTheNoDataPicture() {
        Activity chat = openTile("stu2", "Stu@2345", "Communication");
        // The outbox is awaited; once it shows the no-data picture, the inbox is expected to show
        // it too.
        waitUntil(() -> tab(chat, 1) != null && showsNoData(tab(chat, 1).findViewById(R.id.ll_parent)));
        assertTrue(showsNoData(tab(chat, 0).findViewById(R.id.ll_parent)));
    }
}
