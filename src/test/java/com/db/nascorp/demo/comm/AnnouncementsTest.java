/*
 * Drives the announcements screens through three logins on one device. A student sees the only
 * announcement meant for it, opens its details, and the server stores a read mark. A teacher and
 * an admin then each see two announcements, and the admin's read count opens a dialog listing who
 * read it. logOut clears the stored login between steps so that each openTile logs in afresh, and
 * the admin's count relies on the read the student's step stored.
 */
package com.db.nascorp.demo.comm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Announcements: a student's, a teacher's and an admin's list, details, the read mark, who read. */
public class AnnouncementsTest extends CommTestBase {

    @Test
    public void studentReadsAnAnnouncementAndTheAdminSeesWhoRead() {
        Activity list = openTile("stu1", "Stu@1234", "Announcements");
        RecyclerView rv = list.findViewById(R.id.rv_forAnnouncements);
        assertEquals(1, waitForRows(rv)); // the staff photo is for employees only
        View row = bind(rv, 0).itemView;
        assertEquals("Annual Day", text(row, R.id.tv_subject));
        // The student's row hides the read-count label that the admin's row shows further down.
        assertEquals(View.GONE, row.findViewById(R.id.tv_status).getVisibility());
        Activity details = clickToOpen(list, row.findViewById(R.id.cv_announcements));
        assertEquals("Annual Day on 18 December; parents are invited.", text(details.getWindow().getDecorView(), R.id.tv_desc));
        // Opening the details stores the read; reads gives "postId/sid", so "1/1" means post 1
        // read by student id 1.
        waitUntil(() -> reads("Announcement").contains("1/1"));
        logOut(list);

        list = openTile("tch1", "Tch@1234", "Announcements");
        assertEquals(2, waitForRows(list.findViewById(R.id.rv_forAnnouncements)));
        logOut(list);

        list = openTile("adm1", "Adm@1234", "Announcements");
        RecyclerView all = list.findViewById(R.id.rv_forAnnouncements);
        assertEquals(2, waitForRows(all));
        View count = bind(all, 0).itemView.findViewById(R.id.tv_status);
        assertEquals("Read Count : 1", ((android.widget.TextView) count).getText().toString());
        // The read count is clickable, and the wait holds until the newest dialog contains the
        // readers list.
        count.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerViewForRead) != null);
        RecyclerView readers = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerViewForRead);
        // the read tab: Diya read it before, Aarav just now
        assertEquals(2, readers.getAdapter().getItemCount());
        // Diya's earlier read sits at position 1 of the readers list, and its row shows the
        // registration number as "Adm No.".
        assertEquals("Diya Patel", text(bind(readers, 1).itemView, R.id.tv_name));
        assertEquals("Adm No. : REG-1002", text(bind(readers, 1).itemView, R.id.tv_enroll));
    }
}
