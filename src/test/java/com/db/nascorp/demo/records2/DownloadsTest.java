/*
 * Drives the downloads list as a student and as a teacher, with the add/edit form the teacher
 * reaches from it. The student sees one seeded download, reads its details dialog and is refused
 * editing; the teacher sees two, saves a new one only after each required field is filled, and
 * then edits it. Every list read goes through listOf, which waits for an exact row count, so it
 * also waits out the reload after a save. Saving starts the list screen again, which the test
 * launches to check that the store and the rows agree.
 */
package com.db.nascorp.demo.records2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.StudentDownloadsActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAddNewDownloadsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Downloads: a student's list and details; a teacher adds one and edits it. */
public class DownloadsTest extends Records2TestBase {

    /**
     * Waits for an adapter with exactly this many rows; a non-null adapter alone could still be
     * the list from before a reload.
     */
    static RecyclerView listOf(StudentDownloadsActivity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.rv_allDownloads);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    @Test
    public void aStudentSeesTheDownloadsOfTheSectionWithTheirDetailsButMayNotEditThem() {
        StudentDownloadsActivity a = openTile("stu1", "Stu@1234", "Downloads");
        RecyclerView rv = listOf(a, 1);
        // contains is used because the row holds more text around these three fields.
        assertTrue(text(row(rv, 0)).contains("Date : 05-12-2026|Holiday homework|Winter holiday homework for class V.|"));
        row(rv, 0).findViewById(R.id.cv_card_main).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Holiday homework", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Winter holiday homework for class V.", ((TextView) details.findViewById(R.id.tv_desc)).getText().toString());
        // The details dialog has its own list of files; its first row shows the seeded file name.
        assertEquals("holiday-homework.pdf", ((TextView) row(details.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.tv_download)).getText().toString());
        details.dismiss();
        row(rv, 0).findViewById(R.id.iv_edit).performClick();
        // For a student the edit icon only shows the access-denied toast, and started() being null
        // means no screen was opened.
        assertEquals(a.getString(R.string.access_denied), lastToast());
        assertNull(started(a));
    }

    /**
     * The title is set on every save, so an empty title can be tested and later saves can change
     * it.
     */
    static void save(TchAddNewDownloadsActivity form, String title) {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        form.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void aTeacherAddsADownloadThenEditsItAndTheListShowsTheChange() {
        StudentDownloadsActivity list = openTile("tch1", "Tch@1234", "Downloads");
        listOf(list, 2);
        list.findViewById(R.id.mFloatingActionButton).performClick();
        TchAddNewDownloadsActivity add = launch(next(list));
        save(add, "");
        // Checks run in a fixed order: title, sections, attachment 1; each save shows only the
        // first missing one.
        assertEquals("Empty Title !", lastToast());
        ((EditText) add.findViewById(R.id.et_desc)).setText("Practice sheet for the break.");
        save(add, "Winter worksheet");
        assertEquals("Empty Sections !", lastToast());
        add.findViewById(R.id.tv_spin_section).performClick();
        Dialog sections = ShadowDialog.getLatestDialog();
        ((CheckBox) row(sections.findViewById(R.id.mRecyclerViewMultiSelectSpinnerWithSearch), 1).findViewById(R.id.cbItems)).setChecked(true);
        sections.findViewById(R.id.tvOk).performClick();
        save(add, "Winter worksheet");
        assertEquals("Attachment 1 is mandatory !", lastToast());
        add.findViewById(R.id.iv_attachment_1).performClick();
        takePhoto(add, ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera));
        waitUntil(() -> add.getString(R.string.fileUploadSuccess).equals(lastToast()));
        save(add, "Winter worksheet");
        waitUntil(() -> records("downloads").size() == 3);
        JsonObject added = records("downloads").get(2).getAsJsonObject();
        // The picked row is expected to be stored as section id "52", as a string, with one
        // attachment from the photo.
        assertEquals("52", added.getAsJsonArray("sections").get(0).getAsString());
        assertEquals(1, added.getAsJsonArray("attachments").size());

        // Saving starts the list screen again; its intent is launched to see the three rows.
        StudentDownloadsActivity after = launch(next(add));
        RecyclerView rv = listOf(after, 3);
        assertTrue(text(row(rv, 2)).contains("Winter worksheet|Practice sheet for the break.|"));
        row(rv, 2).findViewById(R.id.iv_edit).performClick();
        // A teacher's edit first asks for confirmation, so the intent is read only after confirm()
        // pressed yes and idled the looper.
        confirm();
        Intent editing = next(after);
        assertEquals("Edit", editing.getStringExtra("AddEdit"));
        TchAddNewDownloadsActivity edit = launch(editing);
        // The edit form comes prefilled, with the section shown by its label "V - B".
        assertEquals("Winter worksheet", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        assertEquals("V - B", ((TextView) edit.findViewById(R.id.tv_spin_section)).getText().toString());
        save(edit, "Winter worksheet (revised)");
        waitUntil(() -> "Winter worksheet (revised)".equals(records("downloads").get(2).getAsJsonObject().get("title").getAsString()));
        // The store still holds three downloads, so the edit changed the record at index 2 rather
        // than adding one.
        assertEquals(3, records("downloads").size());
        RecyclerView changed = listOf(launch(next(edit)), 3);
        assertTrue(text(row(changed, 2)).contains("Winter worksheet (revised)|"));
    }
}
