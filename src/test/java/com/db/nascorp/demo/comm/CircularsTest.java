/*
 * Checks the student's circulars screen end to end. It covers the list of two, the text-to-speech
 * dialog that speaks a circular's body and closes when its title is tapped, the details screen
 * that stores a read mark, and the attachment download that hands the file's URL to the viewer. A
 * second test changes the saved password behind a logged-in dashboard, so the circulars request is
 * refused; the screen shows the server's message as a toast and its list never gets an adapter.
 */
package com.db.nascorp.demo.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.demo.account.StartAndLoginTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Circulars: the student's list, read aloud, details with the read mark, the attachment. */
public class CircularsTest extends CommTestBase {

    @Test
    public void studentHearsACircularOpensItMarksItReadAndOpensItsAttachment() {
        Activity list = openTile("stu1", "Stu@1234", "Circulars");
        RecyclerView rv = list.findViewById(R.id.rv_forCirculars);
        assertEquals(2, waitForRows(rv)); // the teachers' duty roster is not the student's
        View first = bind(rv, 0).itemView, second = bind(rv, 1).itemView;
        assertEquals("Winter break", text(first, R.id.tv_subject));
        assertEquals("Circular Date : 10-Dec-2026", text(first, R.id.tv_Date));
        // Only the first circular has an attachment, so the download label shows on it and is gone
        // on the second; the details screens below check the same difference.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_down).getVisibility());
        assertEquals("Exam schedule", text(second, R.id.tv_subject));
        assertEquals(View.GONE, second.findViewById(R.id.tv_down).getVisibility());

        first.findViewById(R.id.mImageViewPlayPause).performClick();
        Dialog speaking = ShadowDialog.getLatestDialog();
        // The dialog's title joins the circular number and the subject with " \n " between them.
        assertEquals("CIR-2026-41 \n Winter break", text(speaking.getWindow().getDecorView(), R.id.tv_title));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // ShadowTextToSpeech keeps the last text handed to the engine, so the spoken body is
        // checked without any audio.
        assertEquals("School stays closed from 24 December to 2 January.", shadowOf(tts).getLastSpokenText());
        // Tapping the title closes the speaking dialog.
        speaking.findViewById(R.id.tv_title).performClick();
        assertFalse(speaking.isShowing());

        Activity details = clickToOpen(list, first.findViewById(R.id.cv_circulars));
        assertEquals("Winter break", text(details.getWindow().getDecorView(), R.id.tv_subject));
        assertEquals("Circular No. : CIR-2026-41", text(details.getWindow().getDecorView(), R.id.tv_circularNO));
        // The read mark is stored while the details screen opens, as post 1 for student id 1.
        waitUntil(() -> reads("Circular").contains("1/1"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_download).getVisibility());
        downloadOpens(details, details.findViewById(R.id.tv_download), "winter-break.pdf");
        // The second circular's details also hide the download link, matching its row in the list.
        assertEquals(View.GONE, clickToOpen(list, second.findViewById(R.id.cv_circulars)).findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void theServersErrorIsShownInsteadOfAList() {
        DashboardActivity dash = StartAndLoginTest.logIn("stu1", "Stu@1234");
        // The saved password is overwritten after login, so the next request the app builds from
        // these login details no longer matches; the server's refusal is expected as a toast.
        context().getSharedPreferences("LoginDetails", 0).edit().putString("Password", "changed-elsewhere").commit();
        Activity list = tap(dash, "Circulars");
        waitUntil(() -> lastToast() != null);
        assertEquals("Invalid username or password", lastToast());
        // No adapter means the list was never filled after the error.
        assertNull(((RecyclerView) list.findViewById(R.id.rv_forCirculars)).getAdapter());
    }
}
