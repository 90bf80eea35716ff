/*
 * Covers the teacher's homework screen, whose pager holds informative, rejected and pending tabs;
 * tab fetches the list inside the fragment at a given position. The first test reads the tabs,
 * opens details from a row's dialog and applies the class filter. The second adds an assignment
 * through fill and attachPhoto, checks what the server store holds, then edits it and checks the
 * same stored record.
 */
package com.db.nascorp.demo.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAddAssigmentActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchHomeWorkActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchHomeworkDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Homework: the informative, rejected and pending tabs, the class filter, details, add and edit. */
public class TchHomeworkTest extends TeacherTestBase {

    static RecyclerView tab(TchHomeWorkActivity h, int position) {
        ViewPager pager = h.findViewById(R.id.simpleViewPager);
        waitUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        // Lets the main looper run what the page change queued, so the fragment at that position
        // has its view.
        waitUntil(() -> true);
        // For a position that has already been created, instantiateItem hands back the existing
        // fragment rather than building a new one.
        Fragment f = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return f.requireView().findViewById(R.id.rv_homework);
    }

    @Test
    public void tabsFilterAndDetails() {
        TchHomeWorkActivity h = open(dashboard("tch1", "Tch@1234"), "Homework");
        RecyclerView informatives = tab(h, 0);
        assertEquals(2, informatives.getAdapter().getItemCount());
        assertTrue(rowText(informatives, 0).contains("Worksheet 7"));
        // A null adapter is how the rejected tab shows that it has no rows.
        assertNull(tab(h, 1).getAdapter());
        assertTrue(rowText(tab(h, 2), 0).contains("Plant project"));

        rowAt(informatives, 0).findViewById(R.id.cv_parant).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ViewDetails).performClick();
        // The first informative row has an attachment, so its details show the download section.
        TchHomeworkDetailsActivity d = next(h);
        assertEquals("Worksheet 7", text(d.getWindow().getDecorView(), R.id.tv_Title));
        assertEquals("V A", text(d.getWindow().getDecorView(), R.id.tv_class_section));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_download).getVisibility());
        rowAt(informatives, 1).findViewById(R.id.cv_parant).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ViewDetails).performClick();
        assertEquals(View.GONE, next(h).findViewById(R.id.ll_download).getVisibility()); // no attachment

        // class VI has none: the informatives tab shows the no-data background
        shadowOf(h).clickMenuItem(R.id.action_filletr);
        Dialog f = ShadowDialog.getLatestDialog();
        select(f.findViewById(R.id.spin_class), 2);
        f.findViewById(R.id.btn_update).performClick();
        // The filter reloads the list; an empty result leaves the adapter null and sets a
        // background on the list's parent.
        waitUntil(() -> tab(h, 0).getAdapter() == null);
        View parent = (View) tab(h, 0).getParent();
        assertTrue(parent.getBackground() != null);
    }

    /** Fills the form: class V, section A, the first subject and type, a title and a description. */
    static void fill(TchAddAssigmentActivity a, String title) {
        select(a.findViewById(R.id.spin_Class), 1);
        waitUntil(() -> true); // the spinner tells its listener once more on layout, which rebuilds the sections
        multiSelect(a.findViewById(R.id.spin_multi_section), 0);
        select(a.findViewById(R.id.spin_subject), 1);
        select(a.findViewById(R.id.spin_Type), 1);
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_description)).setText("Read chapter 5.");
    }

    @Test
    public void addAnAssignmentThenEditIt() {
        TchHomeWorkActivity h = open(dashboard("tch1", "Tch@1234"), "Homework");
        tab(h, 0).getRootView();
        ((View) tab(h, 0).getParent()).findViewById(R.id.mFloatingActionButtonAdd).performClick();
        TchAddAssigmentActivity add = next(h);
        // With nothing filled in, the first check to fail is the class.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.select_class), lastToast());
        fill(add, "Chapter 5");
        select(add.findViewById(R.id.spin_Class), 2); // another class: its sections are still to be picked
        waitUntil(() -> true);
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.select_Section), lastToast());
        fill(add, "Chapter 5");
        // The photo is uploaded before the submit; waiting for the upload toast keeps the submit
        // from running ahead of the upload.
        attachPhoto(add, add.findViewById(R.id.iv_attachment_1));
        waitUntil(() -> add.getString(R.string.fileUploadSuccess).equals(lastToast()));
        add.findViewById(R.id.btn_submit).performClick();
        TchHomeWorkActivity after = next(add);
        RecyclerView list = tab(after, 0);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Index 2 is the new record, after the two seeded ones. Its subject is the spinner's first
        // one, Mathematics, and it holds the one uploaded photo.
        JsonObject saved = stored("homework").get(2).getAsJsonObject();
        assertEquals("Chapter 5", saved.get("name").getAsString());
        assertEquals("Mathematics", saved.get("subject").getAsString());
        assertEquals(1, saved.getAsJsonArray("attachments").size());

        // The new row may be listed first or last, so the test picks whichever row holds its
        // title.
        int row = rowText(list, 0).contains("Chapter 5") ? 0 : 2;
        rowAt(list, row).findViewById(R.id.cv_parant).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        TchAddAssigmentActivity edit = next(after);
        assertEquals("Chapter 5", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        fill(edit, "Chapter 5 and 6");
        edit.findViewById(R.id.btn_submit).performClick();
        RecyclerView edited = tab(next(edit), 0);
        // The count staying at 3 shows that the edit replaced the record rather than adding one.
        waitUntil(() -> edited.getAdapter() != null && edited.getAdapter().getItemCount() == 3);
        // saved was read before the edit, so this passes only if the server updated that stored
        // object in place.
        assertEquals("Chapter 5 and 6", saved.get("name").getAsString());
    }
}
