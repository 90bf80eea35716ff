package com.db.nascorp.demo.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.HomeWorkDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentHomeworkActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchHomeWorkActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J20: the student's homework, its details, attachments, read mark and online submission; a teacher's approval. */
public class HomeworkTest extends RecordsTestBase {

    /** The details screen of the first row of the student's homework list. */
    static HomeWorkDetailsActivity openFirstHomework(StudentHomeworkActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_homeworkEvent);
        waitUntil(() -> rv.getAdapter() != null);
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
        waitUntil(() -> server.store().coll("reads").size() == 1);
        assertEquals("1", last("reads").get("contentId").getAsString());

        RecyclerView files = details.findViewById(R.id.RV_ListOfAttachments);
        assertEquals("[worksheet-7.pdf]", texts(files).toString());
        files.getChildAt(0).findViewById(R.id.tv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent open = started(details);
        assertEquals("https://localhost:8443/files/worksheet-7.pdf", open.getStringExtra("DownloadFilePath"));

        details.findViewById(R.id.btn_submitHomework).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_save).performClick();
        assertEquals(details.getString(R.string.mAnswerHomework), lastToast());
        attachPhoto(details, sheet.findViewById(R.id.iv_attach_1));
        waitUntil(() -> details.getString(R.string.fileUploadSuccess).equals(lastToast()));
        ((EditText) sheet.findViewById(R.id.et_answer)).setText("Answers on the attached page.");
        sheet.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> details.getString(R.string.success).equals(lastToast()));

        JsonObject sub = last("submissions");
        assertEquals("Worksheet 7", sub.get("name").getAsString());
        assertEquals("Answers on the attached page.", sub.get("description").getAsString());
        assertTrue(sub.get("attachments").toString().contains("School_Doc_"));

        list.finish();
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
        rv.getChildAt(1).findViewById(R.id.cv_parant).performClick();
        HomeWorkDetailsActivity details = launch(started(list));
        assertEquals("Plant project", ((TextView) details.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.btn_submitHomework).getVisibility());
    }

    @Test
    public void aTeacherApprovesAPendingSubmission() {
        TchHomeWorkActivity hw = openTile("tch1", "Tch@1234", "Homework");
        waitUntil(() -> TchHomeWorkActivity.mHomeWorkObj != null);
        assertEquals("Diya Patel", TchHomeWorkActivity.mHomeWorkObj.getData().getPending().get(0).getGivenBy());
        // no first-commit screen opens the details for a teacher; it is started as the homework screens start it
        Intent i = new Intent(hw, HomeWorkDetailsActivity.class)
                .putExtra("HomeWorkDetailsWorkObj", TchHomeWorkActivity.mHomeWorkObj.getData().getPending().get(0));
        HomeWorkDetailsActivity details = launch(i);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_btn_reject_approved).getVisibility());
        assertEquals("Plant project", ((TextView) details.findViewById(R.id.tv_Title)).getText().toString());
        details.findViewById(R.id.btn_approve).performClick();
        waitUntil(details::isFinishing);
        assertEquals("Approved", server.store().coll("submissions").get(0).getAsJsonObject().get("status").getAsString());
    }
}
