/*
 * Tests the homework flow end to end against the seeded server. A student opens the first
 * homework, which records a read. The student downloads its attachment through a confirm dialog,
 * and submits an answer with a photo through a bottom sheet. Submitting a second time is refused.
 * A teacher opens pending submissions from the third pager tab and approves one and rejects the
 * other. The server store's reads and submissions collections are where the results are checked.
 */
package com.db.nascorp.demo.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.HomeWorkDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentHomeworkActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchHomeWorkActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The student's homework, its details, attachments, read mark and online submission; a teacher's approval. */
public class HomeworkTest extends RecordsTestBase {

    /** The details screen of the first row of the student's homework list. */
    static HomeWorkDetailsActivity openFirstHomework(StudentHomeworkActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_homeworkEvent);
        waitUntil(() -> rv.getAdapter() != null);
        // List rows show titles with a "Title : " prefix. Worksheet 7 turns out to be row 0, as
        // the details screen shows next.
        assertTrue(texts(rv).containsAll(java.util.Arrays.asList("Title : Worksheet 7", "Title : Plant project")));
        rv.getChildAt(0).findViewById(R.id.cv_parant).performClick();
        return launch(started(list));
    }

    @Test
    public void aStudentOpensAHomeworkMarksItReadAndSubmitsAnAnswerWithAPhoto() {
        StudentHomeworkActivity list = openTile("stu1", "Stu@1234", "Homework");
        HomeWorkDetailsActivity details = openFirstHomework(list);
        assertEquals("Worksheet 7", ((TextView) details.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals("By : Neha Verma", ((TextView) details.findViewById(R.id.tv_givenBy)).getText().toString());
        // Opening the details screen is expected to post exactly one read, for content id 1.
        waitUntil(() -> server.store().coll("reads").size() == 1);
        assertEquals("1", last("reads").get("contentId").getAsString());

        RecyclerView files = details.findViewById(R.id.RV_ListOfAttachments);
        assertEquals("[worksheet-7.pdf]", texts(files).toString());
        // The download tap shows a confirm dialog first; only confirming starts the screen that
        // carries the file path.
        files.getChildAt(0).findViewById(R.id.tv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent open = started(details);
        // The path is the server base URL plus the attachment's file name.
        assertEquals("https://localhost:8443/files/worksheet-7.pdf", open.getStringExtra("DownloadFilePath"));

        details.findViewById(R.id.btn_submitHomework).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Saving an empty sheet is refused with the mAnswerHomework toast before anything is sent.
        sheet.findViewById(R.id.btn_save).performClick();
        assertEquals(details.getString(R.string.mAnswerHomework), lastToast());
        attachPhoto(details, sheet.findViewById(R.id.iv_attach_1));
        // The upload finishes before saving, so the saved submission carries the uploaded file's
        // name.
        waitUntil(() -> details.getString(R.string.fileUploadSuccess).equals(lastToast()));
        ((EditText) sheet.findViewById(R.id.et_answer)).setText("Answers on the attached page.");
        sheet.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> details.getString(R.string.success).equals(lastToast()));

        JsonObject sub = last("submissions");
        assertEquals("Worksheet 7", sub.get("name").getAsString());
        assertEquals("Answers on the attached page.", sub.get("description").getAsString());
        // The file name the upload stored begins with School_Doc_.
        assertTrue(sub.get("attachments").toString().contains("School_Doc_"));

        list.finish();
        // The list is relaunched from its own intent so it reloads from the server. The homework
        // now counts as submitted, and the submit button answers with a toast.
        list = launch(list.getIntent());
        openFirstHomework(list).findViewById(R.id.btn_submitHomework).performClick();
        assertEquals("This assignment has already been Submitted !", lastToast());
    }

    @Test
    public void aHomeworkWithoutOnlineSubmissionOffersNoSubmitButton() {
        StudentHomeworkActivity list = openTile("stu1", "Stu@1234", "Homework");
        RecyclerView rv = list.findViewById(R.id.rv_homeworkEvent);
        waitUntil(() -> rv.getAdapter() != null);
        texts(rv);
        // Row 1 is Plant project, which has online submission turned off, so its details hide the
        // submit button.
        rv.getChildAt(1).findViewById(R.id.cv_parant).performClick();
        HomeWorkDetailsActivity details = launch(started(list));
        assertEquals("Plant project", ((TextView) details.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.btn_submitHomework).getVisibility());
    }

    /** Taps a row of the list (laid out first), then the sheet's View Details, and starts the screen it opens. */
    static HomeWorkDetailsActivity viewDetails(TchHomeWorkActivity hw, RecyclerView rows, int row) {
        // The result is ignored; the call lays out the rows so that getChildAt works.
        texts(rows);
        rows.getChildAt(row).findViewById(R.id.cv_parant).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ViewDetails).performClick();
        return launch(started(hw));
    }

    @Test
    public void aTeacherApprovesOnePendingSubmissionAndRejectsAnother() {
        TchHomeWorkActivity hw = openTile("tch1", "Tch@1234", "Homework");
        ViewPager pager = hw.findViewById(R.id.simpleViewPager);
        waitUntil(() -> pager.getAdapter() != null);
        ((TabLayout) hw.findViewById(R.id.simpleTabLayout)).getTabAt(2).select();
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        RecyclerView pending = tab.requireView().findViewById(R.id.rv_homework);
        assertTrue(texts(pending).containsAll(java.util.Arrays.asList("By : Diya Patel", "By : Aarav Sharma")));

        // In review mode the details screen swaps the submit button for approve and reject.
        HomeWorkDetailsActivity details = viewDetails(hw, pending, 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_btn_reject_approved).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_submitHomework).getVisibility());
        assertEquals("By : Diya Patel", ((TextView) details.findViewById(R.id.tv_givenBy)).getText().toString());
        details.findViewById(R.id.btn_approve).performClick();
        // The screen finishing means the approval round trip is over.
        waitUntil(details::isFinishing);

        HomeWorkDetailsActivity other = viewDetails(hw, pending, 1);
        assertEquals("By : Aarav Sharma", ((TextView) other.findViewById(R.id.tv_givenBy)).getText().toString());
        other.findViewById(R.id.btn_reject).performClick();
        waitUntil(other::isFinishing);
        // Store order matches row order: index 0 is the first row's submission and index 1 the
        // second row's.
        assertEquals("Approved", server.store().coll("submissions").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("Rejected", server.store().coll("submissions").get(1).getAsJsonObject().get("status").getAsString());
    }
}
