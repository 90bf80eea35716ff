/*
 * Checks the two ways a record's attachment opens and checks the file upload on the leave form,
 * against the stub server. For a circular, the attachment opens either in the app's viewer from
 * the record's serving address or as a view intent built from the school's file address. For
 * leave, a picked document is served by the Documents provider and the shadow resolver, uploaded
 * as soon as it is picked, and then found in the stub's new leave record with bytes that can be
 * fetched again. firstCircular is the shared path: it goes from the circulars tile to the first
 * circular's details.
 */
package com.db.nascorp.demo.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.OpenableColumns;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.ErpTestBase;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.ApplyLeaveActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ApplyLeaveListActivity;
import com.db.nascorp.demo.StudentLogin.Activities.CircularDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.StudentLogin.Activities.DownloadFileActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentCircularsActivity;
import com.db.nascorp.demo.Utils.TextToSpeechHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An attachment a record carries opens in the app or from the school's file address; a file attached to a form is uploaded and kept. */
public class AttachmentsTest extends ErpTestBase {

    /** The circulars screen's shared reader (a static engine) would outlive this test's screens, which are never destroyed. */
    @After
    public void shutDownTheReader() {
        TextToSpeechHelper.shutdownTextToSpeech();
    }

    /** The document provider a picker's answer names: it tells a document's name (its content is registered with the resolver). */
    public static class Documents extends ContentProvider {
        /**
         * Nothing needs setting up, so creation reports success.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{uri.getLastPathSegment()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every document is reported as plain text, whatever the uri.
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing here: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The first circular's details, from the circulars tile. */
    static CircularDetailsActivity firstCircular(DashboardActivity dash) {
        StudentCircularsActivity list = ReadersTest.open(dash, "stuCrl", StudentCircularsActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_forCirculars);
        // The adapter is set only after the circulars arrive, so the first row exists once this
        // passes.
        waitUntil(() -> rows.getAdapter() != null);
        Ui.row(rows, 0).findViewById(R.id.cv_circulars).performClick();
        // Tapping the row starts the details screen, which launch then builds.
        return launch(started(list));
    }

    @Test
    public void aRecordsAttachmentOpensInTheAppOrFromTheSchoolsFileAddress() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        CircularDetailsActivity details = firstCircular(dash);
        TextView attachment = details.findViewById(R.id.tv_download);
        assertEquals("winter-break.pdf", attachment.getText().toString());
        attachment.performClick();
        // The click asks for confirmation before opening the attachment.
        Ui.confirm();
        Intent open = started(details);
        assertEquals(DownloadFileActivity.class.getName(), open.getComponent().getClassName());
        DownloadFileActivity viewer = launch(open);
        // With a serving address on the record, the in-app viewer's WebView loads that address
        // directly.
        assertEquals("https://localhost:8443/files/winter-break.pdf",
                shadowOf((WebView) viewer.findViewById(R.id.wv_DownloadFile)).getLastLoadedUrl());

        // without a serving address the file opens from the school's file address and its path
        Ui.record(server, "circulars", "id", "1").getAsJsonObject("attachment").remove("servingUrl");
        // Opening the details again fetches the circular anew, so the removed serving address
        // takes effect.
        details = firstCircular(dash);
        details.findViewById(R.id.tv_download).performClick();
        Ui.confirm();
        // This time no in-app viewer opens, so the intent is read from the shadow as an external
        // ACTION_VIEW. Its address is the school's file address plus the file's path.
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://localhost:8443/files/winter-break.pdf", view.getDataString());
    }

    @Test
    public void aFileAttachedToALeaveFormIsUploadedAndKeptByTheServer() throws Exception {
        ApplyLeaveListActivity leaves = ReadersTest.open(StartAndLoginTest.logIn("stu1", "Stu@1234"), "stuApL", ApplyLeaveListActivity.class);
        leaves.findViewById(R.id.fab_ApplyLeave).performClick();
        Ui.top(BottomSheetDialog.class).findViewById(R.id.btn_apply_leave).performClick();
        ApplyLeaveActivity form = launch(started(leaves));

        // The uri's authority "test.documents" is the name under which the provider is created on
        // the next line, so name lookups reach Documents.
        Uri picked = Uri.parse("content://test.documents/note.txt");
        Robolectric.buildContentProvider(Documents.class).create("test.documents");
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("doctor's note".getBytes(StandardCharsets.UTF_8)));
        form.findViewById(R.id.iv_attachment_1).performClick();
        Ui.top(BottomSheetDialog.class).findViewById(R.id.iv_choose_gallery).performClick();
        // Choosing the gallery starts an ACTION_OPEN_DOCUMENT request for a result, and that
        // result is answered with the picked uri.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.getAction());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload happens as soon as the file is picked, before the form is submitted.
        waitUntil(() -> "File uploaded successfully".equals(lastToast()));

        ((TextView) form.findViewById(R.id.tv_dateFrom)).setText("21-12-2026");
        ((TextView) form.findViewById(R.id.tv_dateUpto)).setText("22-12-2026");
        ((EditText) form.findViewById(R.id.et_reason)).setText("Illness");
        ((EditText) form.findViewById(R.id.et_desc)).setText("Fever");
        form.findViewById(R.id.btn_submit).performClick();
        // Two leaves mean the submission was stored, and index 1 is the new one, after the leave
        // already stored.
        waitUntil(() -> Ui.coll(server, "leaves").size() == 2);

        JsonObject kept = Ui.coll(server, "leaves").get(1).getAsJsonObject().getAsJsonObject("attachment");
        assertEquals("note.txt", kept.get("filename").getAsString());
        // Fetching the kept serving address from the stub returns exactly the bytes registered for
        // the picked document.
        try (InputStream in = new URL(kept.get("servingUrl").getAsString()).openStream()) {
            assertArrayEquals("doctor's note".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }
}
