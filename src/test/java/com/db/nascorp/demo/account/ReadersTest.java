/*
 * Covers read tracking for posts. An admin's announcement row opens a bottom sheet that lists the
 * students who read the post, and on its second segment those who did not. A student opening
 * homework details must add a read record to the stub server's reads collection. The shared open
 * helper clicks a dashboard tile by code, checks which activity the click asks for, launches it
 * and waits for the progress indicator to clear; LinksTest uses it too.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.AnnouncementsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.HomeWorkDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentHomeworkActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Who read a post (read and unread students), and the read mark opening content sends. */
public class ReadersTest extends ErpTestBase {

    /** Opens a dashboard tile's screen and waits for its list. */
    static <T extends android.app.Activity> T open(DashboardActivity dash, String code, Class<T> screen) {
        // Ui.tile finds the tile by code in the login details the dashboard was started with, then
        // lays out the dashboard list so that row exists.
        Ui.tile(dash, code).findViewById(R.id.cv_dashboard).performClick();
        Intent next = started(dash);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The click only records the intent, so launch is what creates the screen.
        T shown = launch(next);
        // The screen is returned only after the progress indicator has gone.
        waitUntil(() -> !AccountsTest.progress());
        return shown;
    }

    @Test
    public void anAdminSeesWhichStudentsReadAnAnnouncementAndWhichDidNot() {
        AnnouncementsActivity list = open(StartAndLoginTest.logIn("adm1", "Adm@1234"), "admSchNws", AnnouncementsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_forAnnouncements);
        // Rows are read only after an adapter is attached.
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals("Annual Day", AccountsTest.text(Ui.row(rows, 0), R.id.tv_subject));
        // Tapping the status text opens the readers sheet; Ui.top skips progress alerts and
        // returns the sheet only while it is showing.
        Ui.row(rows, 0).findViewById(R.id.tv_status).performClick();
        waitUntil(() -> Ui.top(BottomSheetDialog.class) != null);

        BottomSheetDialog sheet = Ui.top(BottomSheetDialog.class);
        RecyclerView readers = sheet.findViewById(R.id.mRecyclerViewForRead);
        // The first segment lists the readers: one student, whose admission number and class carry
        // label prefixes.
        assertEquals(1, readers.getAdapter().getItemCount());
        assertEquals("Diya Patel", AccountsTest.text(Ui.row(readers, 0), R.id.tv_name));
        assertEquals("Adm No. : REG-1002", AccountsTest.text(Ui.row(readers, 0), R.id.tv_enroll));
        assertEquals("Class : V A", AccountsTest.text(Ui.row(readers, 0), R.id.tv_class));

        ((ViewGroup) sheet.findViewById(R.id.mSegmentedButtonGroup)).getChildAt(1).performClick();
        // After the second segment is clicked, the same RecyclerView shows one different student.
        assertEquals(1, readers.getAdapter().getItemCount());
        assertEquals("Aarav Sharma", AccountsTest.text(Ui.row(readers, 0), R.id.tv_name));
    }

    @Test
    public void aStudentOpeningHomeworkSendsItsReadMark() {
        StudentHomeworkActivity list = open(StartAndLoginTest.logIn("stu1", "Stu@1234"), "stuHW", StudentHomeworkActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_homeworkEvent);
        waitUntil(() -> rows.getAdapter() != null);
        View row = Ui.row(rows, 0);
        assertEquals("Title : Worksheet 7", ((android.widget.TextView) row.findViewById(R.id.tv_Title)).getText().toString());
        row.findViewById(R.id.cv_parant).performClick();
        Intent next = started(list);
        assertEquals(HomeWorkDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Launching the details screen is what sends the read mark.
        launch(next);
        // Polls the reads collection for a homework read of post 1 by student id 1, because the
        // mark may arrive after launch returns.
        waitUntil(() -> {
            for (JsonElement e : Ui.coll(server, "reads")) {
                JsonObject r = e.getAsJsonObject();
                if ("homework".equals(r.get("type").getAsString()) && "1".equals(r.get("postId").getAsString())
                        && r.get("sid").getAsInt() == 1) return true;
            }
            return false;
        });
        // The collection must then hold exactly two records, so any extra or repeated mark fails
        // the test.
        assertTrue(Ui.coll(server, "reads").size() == 2);
    }
}
