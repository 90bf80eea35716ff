/*
 * Checks the newsletter list for a student and a teacher, and the failure path when the server
 * errors. The student's single row opens a dialog sheet, whose fields are read from its decor
 * view, and its download link is handed to the base's download check. After a logout, the same
 * seeded newsletter appears in the teacher's list.
 */
package com.db.nascorp.demo.comm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Newsletters: a student's and a teacher's list, the details sheet, the download. */
public class NewslettersTest extends CommTestBase {

    @Test
    public void studentOpensTheDetailsSheetAndDownloadsAndTheTeacherSeesTheList() {
        Activity list = openTile("stu1", "Stu@1234", "Newsletters");
        RecyclerView rv = list.findViewById(R.id.mRecyclerNewsLetters);
        assertEquals(1, waitForRows(rv));
        View row = bind(rv, 0).itemView;
        assertEquals("December newsletter", text(row, R.id.tv_title));
        row.findViewById(R.id.cv_card_main).performClick();
        // The details appear as a dialog rather than a new activity, so the test takes the latest
        // dialog instead of a started intent.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View content = sheet.getWindow().getDecorView();
        assertEquals("News of the month.", text(content, R.id.tv_desc));
        assertEquals("01-12-2026", text(content, R.id.tv_close));
        downloadOpens(list, content.findViewById(R.id.tv_downloadFile), "newsletter-dec.pdf");
        logOut(list);

        list = openTile("tch1", "Tch@1234", "Newsletters");
        rv = list.findViewById(R.id.mRecyclerNewsLetters);
        assertEquals(1, waitForRows(rv));
        assertEquals("December newsletter", text(bind(rv, 0).itemView, R.id.tv_title));
    }

    @Test
    public void aServerErrorClosesTheProgressAndSaysSo() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        // This is called after login and before the tap, so the failure hits the newsletter load
        // and not the login.
        serverFails();
        tap(dash, "Newsletters");
        // Both conditions are needed, because the toast alone would pass even if the progress
        // dialog were left open.
        waitUntil(() -> "Something went wrong".equals(lastToast()) && !progressShowing());
    }
}
