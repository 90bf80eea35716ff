/*
 * Tests the student's online exams. The list shows an instructions dialog and, for a reviewed
 * exam, an answer sheet dialog. Opening an exam leads to the timed assessment screen. openExam
 * opens the first listed exam, and question reads a question back from the store's first exam
 * paper, so each answer can be checked on the server. The tests cover the three question kinds,
 * each sent with a different action, then the answer-state drawer, closing the exam by hand, and
 * auto-closing when the time runs out.
 */
package com.db.nascorp.demo.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.OnlineAssessmentActivity;
import com.db.nascorp.demo.StudentLogin.Activities.OnlineExamActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Online exams (list, instructions, answer sheet, opening an exam) and the assessment screen. */
public class OnlineExamTest extends RecordsTestBase {

    static RecyclerView exams(OnlineExamActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_OnlineExam);
        waitUntil(() -> rv.getAdapter() != null);
        // The result is ignored; the call lays out the rows so that getChildAt works.
        texts(rv);
        return rv;
    }

    /** The student opens the first exam of the list. */
    static OnlineAssessmentActivity openExam() {
        OnlineExamActivity list = openTile("stu1", "Stu@1234", "Online Exam");
        exams(list).getChildAt(0).findViewById(R.id.cv_circulars).performClick();
        Intent[] next = new Intent[1];
        // The click starts the assessment only after some delay, so this polls until an intent has
        // been started.
        waitUntil(() -> (next[0] = started(list)) != null);
        return launch(next[0]);
    }

    /** The question of the server's paper of student 1 in exam 1 with this id. */
    JsonObject question(int id) {
        // Only the first stored paper is searched. An unknown id throws AssertionError rather than
        // returning null.
        for (com.google.gson.JsonElement q : server.store().coll("examPapers").get(0).getAsJsonObject().getAsJsonArray("questions"))
            if (q.getAsJsonObject().get("id").getAsInt() == id) return q.getAsJsonObject();
        throw new AssertionError("no question " + id);
    }

    @Test
    public void theListShowsInstructionsAndTheAnswerSheetOfAReviewedExam() {
        OnlineExamActivity list = openTile("stu1", "Stu@1234", "Online Exam");
        RecyclerView rv = exams(list);
        assertTrue(texts(rv).containsAll(java.util.Arrays.asList("Unit test 3", "Unit test 2")));
        // The first exam is not reviewed yet, so its answer sheet link is hidden.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.ll_answersheet).getVisibility());

        rv.getChildAt(0).findViewById(R.id.ll_instructions).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_instruction) != null);
        // The first exam has three instruction lines.
        assertEquals(3, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_instruction)).getAdapter().getItemCount());

        rv.getChildAt(1).findViewById(R.id.ll_answersheet).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_ans_sheet) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Science", ((TextView) sheet.findViewById(R.id.tv_Assessment)).getText().toString());
        assertEquals("1", ((TextView) sheet.findViewById(R.id.tv_ob)).getText().toString());
        assertTrue(texts(sheet.findViewById(R.id.rv_ans_sheet)).toString().contains("Which gas do plants take in?"));
    }

    @Test
    public void eachKindOfQuestionIsAnsweredAndItsAnswerReachesTheServer() {
        OnlineAssessmentActivity a = openExam();
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_questions)).getText().toString());
        assertEquals("30", ((TextView) a.findViewById(R.id.tv_min)).getText().toString());
        // Two seconds of virtual time pass, so the 30 minute counter has dropped to 00:29 and some
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) a.findViewById(R.id.tv_counter)).getText().toString().startsWith("00:29:"));

        assertEquals("Q. 1 - What is 3/4 + 1/4?", ((TextView) a.findViewById(R.id.tv_single_choice_Question)).getText().toString());
        ((RadioButton) a.findViewById(R.id.RB_Answer_1)).setChecked(true);
        a.findViewById(R.id.btn_submit).performClick();
        // Submit saves the question with status 2 and the chosen option 1, then moves on to the
        // next question.
        waitUntil(() -> question(101).get("status_id").getAsInt() == 2);
        assertEquals(1, question(101).get("option_id").getAsInt());

        waitUntil(() -> a.findViewById(R.id.CV_Multiple_type_question).getVisibility() == View.VISIBLE);
        ((CheckBox) a.findViewById(R.id.CB_Answer_1)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.CB_Answer_3)).setChecked(true);
        a.findViewById(R.id.btn_keep_in_review).performClick();
        // Keep in review saves status 3. The options' selected flags in order are true, false,
        // true, for boxes 1 and 3.
        waitUntil(() -> question(102).get("status_id").getAsInt() == 3);
        assertEquals("[true, false, true]", selected(question(102)));

        waitUntil(() -> a.findViewById(R.id.CV_Subjective_type_question).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.et_messgae_desc)).setText("A part of a whole.");
        attachPhoto(a, a.findViewById(R.id.iv_Attachments));
        // On this screen, upload success is shown in a dialog rather than as a toast.
        waitUntil(() -> "File Upload Successfully !".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString()));
        a.findViewById(R.id.btn_skip).performClick();
        // Skip saves status 1 and still keeps the typed answer and the uploaded image.
        waitUntil(() -> question(103).get("status_id").getAsInt() == 1);
        assertEquals("A part of a whole.", question(103).get("answer").getAsString());
        assertTrue(question(103).get("image").toString().contains("School_Doc_"));

        // the answer-state drawer: one cell per question; a tap brings that question back with its answer
        RecyclerView states = a.findViewById(R.id.RV_nav_Answers_status);
        assertEquals("[1, 2, 3]", texts(states).toString());
        // The drawer's labels are the question numbers. Tapping cell 0 brings back question 1 with
        // its radio button checked.
        states.getChildAt(0).findViewById(R.id.cv_parent).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.CV_Single_type_question).getVisibility());
        assertTrue(((RadioButton) a.findViewById(R.id.RB_Answer_1)).isChecked());

        a.findViewById(R.id.close_Test).performClick();
        // Closing asks for confirmation. Once confirmed, the paper is marked closed and the app
        // returns to the exam list.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitUntil(() -> server.store().coll("examPapers").get(0).getAsJsonObject().get("closed").getAsBoolean());
        waitUntil(() -> {
            Intent next = started(a);
            return next != null && OnlineExamActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    static String selected(JsonObject q) {
        java.util.List<Boolean> s = new java.util.ArrayList<>();
        // Collects each option's selected flag in option order; the toString form is compared as a
        // string.
        for (com.google.gson.JsonElement o : q.getAsJsonArray("options")) s.add(o.getAsJsonObject().get("selected").getAsBoolean());
        return s.toString();
    }

    @Test
    public void whenTheTimeRunsOutTheExamIsClosed() {
        OnlineAssessmentActivity a = openExam();
        // 31 minutes is longer than the 30 minute limit, so the timer auto-submits the exam and
        // closes the paper on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        waitUntil(() -> server.store().coll("examPapers").get(0).getAsJsonObject().get("closed").getAsBoolean());
        assertEquals("Time limit for exam exceeded. Exam will be auto submitted.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
    }
}
