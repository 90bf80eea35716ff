/*
 * Exercises a student's documents, query list, new-query form and query thread against the test
 * server, logged in as stu1 through dashboard tiles. Each test drives the screens with clicks,
 * spinner picks and photo captures, then checks two sides: the rows as text() flattens them, and
 * the server's collections as records() reads them at that moment. openQueries feeds openThread,
 * whose screen reply() then works on. After a photo is attached, a test saves only once the
 * upload-success toast has shown.
 */
package com.db.nascorp.demo.records2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.StuMyDocumentsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuRaiseQueryActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuRaiseQueryThreadActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My documents, raise a query, a query's thread. */
public class DocumentsAndQueriesTest extends Records2TestBase {

    @Test
    public void myDocumentsListsTheDocumentsAndAPhotoAttachedReachesTheServer() {
        StuMyDocumentsActivity a = openTile("stu1", "Stu@1234", "My Documents");
        RecyclerView rv = a.findViewById(R.id.mRecyclerViewForDoc);
        waitUntil(() -> rv.getAdapter() != null);
        // The seed gives this student two documents; row 0 reads as name, file name and the Attach
        // button's label, since a button is a TextView and text() joins it like any other.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Birth certificate|birth-certificate.pdf|Attach|", text(row(rv, 0)));
        // The second row's attach button starts the capture; takePhoto answers it with a
        // successful result and an empty intent.
        takePhoto(a, row(rv, 1).findViewById(R.id.btn_attach));
        JsonObject aadhaar = records("documents").get(1).getAsJsonObject();
        // The object was taken from the store before the upload, so this wait can only end if the
        // server adds the attachment to this same JsonObject in place.
        waitUntil(() -> aadhaar.has("attachment"));
        String saved = aadhaar.getAsJsonObject("attachment").get("savefilename").getAsString();
        // The saved name must be digits, an underscore, Example_Doc_, more digits, anything, then
        // .jpg; the name itself is the failure message, so a mismatch shows it.
        assertTrue(saved, saved.matches("\\d+_Example_Doc_\\d+.*\\.jpg"));
        // The row is reread until its second text, which was the seed's file name, starts with the
        // uploaded Example_Doc_ name while the list still has two rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2 && text(row(rv, 1)).startsWith("Aadhaar card|Example_Doc_"));
    }

    /**
     * Opens the query list as stu1 and returns once its adapter is set, so callers can read rows
     * at once.
     */
    static StuRaiseQueryActivity openQueries() {
        StuRaiseQueryActivity a = openTile("stu1", "Stu@1234", "Raise Query");
        RecyclerView rv = a.findViewById(R.id.mRecyclerViewForRaiseQuery);
        waitUntil(() -> rv.getAdapter() != null);
        return a;
    }

    /**
     * Selects by position in the spinner's adapter; the idle lets the selection listener run,
     * which is what shows dependent fields such as the subject row.
     */
    static void pick(Dialog d, int spinner, int position) {
        Spinner s = d.findViewById(spinner);
        s.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle(); // the spinner tells its listener on the next layout
    }

    @Test
    public void theRaisedQueriesAreListedAndFilteredByStatus() {
        StuRaiseQueryActivity a = openQueries();
        RecyclerView rv = a.findViewById(R.id.mRecyclerViewForRaiseQuery);
        // Two seeded queries are listed, and the escalation field of the first is expected to be
        // empty.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Query Raised on : 08-12-2026|Worksheet doubt|Category : Academic|Esclated On : |Raised To : Class Teacher|Status : Open|",
                text(row(rv, 0)));
        // The filter opens as a dialog from the options menu.
        shadowOf(a).clickMenuItem(R.id.action_filletr);
        Dialog filter = ShadowDialog.getLatestDialog();
        pick(filter, R.id.spin_status, 2);
        // The old adapter is kept so the wait ends only when the search installs a new adapter,
        // not while the stale two-row list is still in place.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        filter.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> rv.getAdapter() != before);
        // Status position 2 leaves one query, the Fee one.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(text(row(rv, 0)).contains("Receipt missing|Category : Fee|"));
    }

    @Test
    public void aNewQueryWithItsAttachmentReachesTheServerAndShowsInTheList() {
        StuRaiseQueryActivity a = openQueries();
        // The floating button opens the new-query form as a dialog.
        a.findViewById(R.id.mFloatingActionButton).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        pick(form, R.id.spin_category, 1);
        // Picking category 1 must reveal the subject spinner's row before a subject can be picked.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_spin_subject).getVisibility());
        pick(form, R.id.spin_subject, 1);
        ((EditText) form.findViewById(R.id.et_Subject)).setText("Lost worksheet");
        ((EditText) form.findViewById(R.id.et_Message)).setText("Please share worksheet 6 again.");
        // The attachment field opens the file sheet, whose camera icon takePhoto taps.
        form.findViewById(R.id.tv_attachment_1).performClick();
        takePhoto(a, ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera));
        waitUntil(() -> a.getString(R.string.fileUploadSuccess).equals(lastToast()));
        form.findViewById(R.id.btn_search).performClick();
        // Two seeded queries plus this one; index 2 is the new record, and the form's message goes
        // to queryThreads as that query's first entry.
        waitUntil(() -> records("queries").size() == 3);
        JsonObject query = records("queries").get(2).getAsJsonObject();
        assertEquals("Lost worksheet", query.get("title").getAsString());
        assertEquals("Academic", query.get("categoryName").getAsString());
        // subjectId is stored as text, so the test compares the string "1".
        assertEquals("1", query.get("subjectId").getAsString());
        JsonObject first = records("queryThreads").get(2).getAsJsonObject();
        assertEquals("Please share worksheet 6 again.", first.get("description").getAsString());
        // The uploaded photo is stored under a School_Doc_ name, unlike the Example_Doc_ name of
        // the documents screen.
        assertTrue(first.getAsJsonArray("attachments").get(0).getAsJsonObject().get("filename").getAsString().startsWith("School_Doc_"));
        RecyclerView rv = a.findViewById(R.id.mRecyclerViewForRaiseQuery);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(text(row(rv, 2)).contains("Lost worksheet|Category : Academic|"));

        a.findViewById(R.id.mFloatingActionButton).performClick(); // a second query, with no file
        Dialog second = ShadowDialog.getLatestDialog();
        pick(second, R.id.spin_category, 1);
        pick(second, R.id.spin_subject, 1);
        ((EditText) second.findViewById(R.id.et_Subject)).setText("Timetable");
        ((EditText) second.findViewById(R.id.et_Message)).setText("When is the test?");
        second.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> records("queryThreads").size() == 4);
        // JsonObject.get returns null only when the key is absent, so the second query's thread
        // entry must have no attachments member at all; the first form's file must not carry over.
        assertNull(records("queryThreads").get(3).getAsJsonObject().get("attachments"));
    }

    @Test
    public void theQueryFormRefusesAMissingCategorySubjectTextOrSubject() {
        StuRaiseQueryActivity a = openQueries();
        a.findViewById(R.id.mFloatingActionButton).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        View save = form.findViewById(R.id.btn_search);
        save.performClick();
        // Each press shows only the first missing field, in this order: category, subject text,
        // description, then the subject spinner that the category revealed.
        assertEquals("Please select category !", lastToast());
        pick(form, R.id.spin_category, 1);
        save.performClick();
        assertEquals("Empty subject !", lastToast());
        ((EditText) form.findViewById(R.id.et_Subject)).setText("Lost worksheet");
        save.performClick();
        assertEquals("Empty description !", lastToast());
        ((EditText) form.findViewById(R.id.et_Message)).setText("Please share it again.");
        save.performClick();
        assertEquals("Please select any subject !", lastToast());
        // The store still holds only the two seeded queries, so no refused press reached the
        // server.
        assertEquals(2, records("queries").size());
    }

    /**
     * Opens the thread of the query at this list position; the thread screen reuses the list's
     * RecyclerView id for its messages.
     */
    static StuRaiseQueryThreadActivity openThread(StuRaiseQueryActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.mRecyclerViewForRaiseQuery);
        row(rv, position).findViewById(R.id.cv_card_main).performClick();
        StuRaiseQueryThreadActivity t = launch(next(list));
        RecyclerView messages = t.findViewById(R.id.mRecyclerViewForRaiseQuery);
        waitUntil(() -> messages.getAdapter() != null);
        return t;
    }

    /**
     * Sends a message from the reply popup with the given button; btn_reply,
     * btn_DissatisfyEscalate and btn_setisfyAndClose each submit the same message with a different
     * outcome for the query.
     */
    static void reply(StuRaiseQueryThreadActivity t, String message, int button) {
        t.findViewById(R.id.btn_OpenReplyPopup).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_Message)).setText(message);
        d.findViewById(button).performClick();
    }

    @Test
    public void aQuerysThreadShowsBothSidesAndTakesAReplyWithAnAttachment() {
        StuRaiseQueryThreadActivity t = openThread(openQueries(), 0);
        RecyclerView rv = t.findViewById(R.id.mRecyclerViewForRaiseQuery);
        // The student's own messages show as "Me"; the seeded reply shows its sender's name.
        assertEquals("Me|Question 4 of worksheet 6 is unclear.|08-12-2026 18:00|", text(row(rv, 0)));
        assertEquals("Neha Verma|Use the number line, as in class.|09-12-2026 09:00|", text(row(rv, 1)));

        t.findViewById(R.id.btn_OpenReplyPopup).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The attachment is taken in the reply popup before the message is typed; the popup d
        // stays open under the file sheet.
        d.findViewById(R.id.tv_attachment_1).performClick();
        takePhoto(t, ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera));
        waitUntil(() -> t.getString(R.string.fileUploadSuccess).equals(lastToast()));
        ((EditText) d.findViewById(R.id.et_Message)).setText("Thank you, here is my attempt.");
        d.findViewById(R.id.btn_reply).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        String mine = text(row(rv, 2));
        // The new last row must show the message and, after it, the School_Doc_ file name.
        assertTrue(mine, mine.startsWith("Me|Thank you, here is my attempt.|") && mine.contains("|School_Doc_"));
        JsonArray threads = records("queryThreads");
        // The reply is stored as queryThreads index 2 tied to queryId "1", the query at row 0, and
        // a plain reply leaves its status Open.
        assertEquals("1", threads.get(2).getAsJsonObject().get("queryId").getAsString());
        assertEquals("Open", records("queries").get(0).getAsJsonObject().get("status").getAsString());

        reply(t, "And one more question.", R.id.btn_reply);
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        // threads still refers to the array read before this reply, and the earlier entry keeps
        // exactly one attachment; the new entry, read afresh, must hold the text but no
        // School_Doc_ name, so the first reply's file is not sent again.
        assertEquals(1, threads.get(2).getAsJsonObject().getAsJsonArray("attachments").size());
        String next = records("queryThreads").get(3).toString();
        assertTrue(next, next.contains("And one more question.") && !next.contains("School_Doc_"));
    }

    @Test
    public void satisfiedClosesTheQueryEscalateEscalatesItAndAClosedQueryTakesNoReply() {
        StuRaiseQueryThreadActivity t = openThread(openQueries(), 0);
        JsonObject query = records("queries").get(0).getAsJsonObject();
        reply(t, "Still unclear.", R.id.btn_DissatisfyEscalate);
        // has() comes first because get() returns null for an absent key; the date must be four
        // digits, dash, two digits, dash, two digits.
        waitUntil(() -> query.has("esclatedDate") && query.get("esclatedDate").getAsString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("Escalated", query.get("status").getAsString());
        reply(t, "Understood now, thanks.", R.id.btn_setisfyAndClose);
        waitUntil(() -> "Closed".equals(query.get("status").getAsString()));
        RecyclerView rv = t.findViewById(R.id.mRecyclerViewForRaiseQuery);
        // Two seeded messages plus the two replies make four rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        t.finish();

        // The list is started directly rather than through a tile, so it loads the queries afresh
        // after the close.
        StuRaiseQueryActivity list = launch(new Intent(context(), StuRaiseQueryActivity.class));
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.mRecyclerViewForRaiseQuery)).getAdapter() != null);
        // The reloaded list is read at position 1, not 0 as before the close, and that thread's
        // reply button must be gone.
        row(list.findViewById(R.id.mRecyclerViewForRaiseQuery), 1).findViewById(R.id.cv_card_main).performClick();
        StuRaiseQueryThreadActivity closed = launch(next(list));
        assertEquals(View.GONE, closed.findViewById(R.id.btn_OpenReplyPopup).getVisibility());
    }
}
