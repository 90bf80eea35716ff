/*
 * A student opens the one group it belongs to and picks the group's message from a dialog list. It
 * then reads the message's details, which stores a group read mark, and downloads its attachment.
 * The teacher's list shows both of her groups.
 */
package com.db.nascorp.demo.comm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Group communication: the user's groups, a group's messages, one message, its read mark. */
public class GroupsTest extends CommTestBase {

    @Test
    public void studentOpensAGroupsMessageAndConfirmsReadingIt() {
        Activity list = openTile("stu1", "Stu@1234", "Groups");
        RecyclerView rv = list.findViewById(R.id.RV_GroupComm);
        assertEquals(1, waitForRows(rv)); // not the staff room
        View row = bind(rv, 0).itemView;
        assertEquals("Science club", text(row, R.id.tv_name));
        assertEquals("Messages : 1", text(row, R.id.tv_count));
        row.findViewById(R.id.cv_parent).performClick();
        ListView messages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Each dialog entry is the message title, two spaces, then the date in brackets.
        assertEquals("Club meeting  (09-12-2026)", messages.getAdapter().getItem(0));
        // Clicking the entry starts the details screen, so the intent is taken from the list
        // activity next.
        messages.performItemClick(null, 0, 0);
        Activity details = launch(started(list));
        View page = details.getWindow().getDecorView();
        assertEquals("Club meeting", text(page, R.id.tv_Title));
        assertEquals("Bring your notebooks.", text(page, R.id.tv_sms));
        // The details screen stores the read as post 1 for student id 1.
        waitUntil(() -> reads("Group").contains("1/1"));
        downloadOpens(details, details.findViewById(R.id.ll_download), "worksheet-7.pdf");
    }

    @Test
    public void theTeacherSeesBothOfHerGroups() {
        Activity list = openTile("tch1", "Tch@1234", "Groups");
        RecyclerView rv = list.findViewById(R.id.RV_GroupComm);
        assertEquals(2, waitForRows(rv));
        // The staff room comes second, after the science club the student also sees.
        assertEquals("Staff room", text(bind(rv, 1).itemView, R.id.tv_name));
    }
}
