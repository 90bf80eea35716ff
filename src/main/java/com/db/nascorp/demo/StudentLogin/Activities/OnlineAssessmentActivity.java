/*
 * Runs a timed online exam one question at a time. onCreate takes the question list, the duration
 * and the exam ids from the launching Intent, draws the question at index mQuestionCount, and
 * starts a countdown that closes the exam on the server when it runs out. Each of the three action
 * buttons passes a status code to mSaveStudentAns, which writes the answer onto the shared
 * Questions object and posts it; the reply is where this class moves mQuestionCount forward and
 * redraws through mMakeQuestionScreen. Files for subjective answers are picked or photographed,
 * uploaded, and held in mAttachment until the next save sends them. Leaving through the back key,
 * the up arrow or the close button first asks for confirmation, then closes the exam and opens
 * OnlineExamActivity.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.ExamQuestion;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.QuestionOptions;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.Questions;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForOnlineExamAnswersStatus;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields are read and written by click listeners, the countdown and the network callbacks
 * alike. The current question is never passed between them; each one looks it up in the shared
 * list at mQuestionCount when it runs, so the index must point at the question on screen whenever
 * any of them fires.
 */
public class OnlineAssessmentActivity extends AppCompatActivity {
    /**
     * Only one of these three cards is visible at a time. mMakeQuestionScreen picks it by the
     * question's type_id: 1 shows the single card, 2 the multiple card and 3 the subjective card.
     * All three are hidden when tv_endExam is shown. They are also handed to the navigation
     * adapter.
     */
    public CardView CV_Single_type_question, CV_Multiple_type_question, CV_Subjective_type_question;
    /**
     * A four-column grid inside the navigation drawer header. It is given a new adapter each time
     * a question is drawn with a non-zero isSetNavAdapter, and again after the last question is
     * saved.
     */
    public RecyclerView RV_nav_Answers_status;
    /**
     * tv_endExam replaces the cards and buttons once the index has passed the last question. It is
     * hidden again whenever a question card is drawn.
     */
    public TextView tv_endExam, tv_single_choice_Question;
    /**
     * Zero-based index of the question on screen. It starts at 0, so the first draw shows the
     * first question. In this class it is raised by one only in the save reply. When it equals the
     * list size, the button handlers show the end view instead of saving. Because it is public,
     * code outside this class can read or change it too.
     */
    public int mQuestionCount = 0;
    /**
     * tv_attachment_fileName1 shows the name of the last picked or photographed file, or the name
     * stored on a question's image when that question is drawn.
     */
    private TextView iv_Attachments, tv_attachment_fileName1;
    private ImageView iv_image_single_type, iv_image_subjective_type;
    private TextInputEditText et_messgae_desc;
    private DrawerLayout mDrawerLayout;
    /**
     * The first three buttons run the same flow and differ only in the status code they pass to
     * mSaveStudentAns: 2 for submit, 1 for skip and 3 for review. close_Test opens the leave
     * confirmation.
     */
    private Button btn_submit, btn_skip, btn_keep_in_review, close_Test;
    /**
     * Radio group for single-choice questions. clearCheck is called before each single-choice
     * question is loaded, so a choice from the previous question is not carried over.
     */
    private RadioGroup RG_Question;
    private RadioButton RB_Answer_1, RB_Answer_2, RB_Answer_3, RB_Answer_4;
    private TextView tv_min;
    private TextView tv_counter;
    private TextView tv_questions;
    private ImageView iv_radio_option_1, iv_radio_option_2, iv_radio_option_3, iv_radio_option_4;
    /**
     * Exam payload taken from the Intent. Its question list is shared by the drawing code, the
     * save code and the navigation adapter. Answers written onto its Questions objects therefore
     * stay there while the student moves between questions, and they are read back when a question
     * is drawn again.
     */
    private ExamQuestion mExamQuestionObj;
    /**
     * mDescAnswer carries subjective text from a button handler into mSaveStudentAns. The stored
     * username and password are sent with every request this class makes.
     */
    private String mUsername, mPassword, mDescAnswer = "";
    /**
     * Student id from the LoginDetails preferences. It is 0 when the key is missing.
     */
    private int sid;
    private LinearLayout ll_all_buttons;
    private LinearLayout ll_parent;
    private TextView tv_multiple_choice_Question;
    private ImageView iv_image_multiple_type;
    private CheckBox CB_Answer_1, CB_Answer_2, CB_Answer_3, CB_Answer_4;
    private TextView tv_subjective_choice_Question;
    /**
     * Exam id and publish id, autoboxed from Bundle.getInt, which returns 0 for a missing key.
     * They are passed to the close request, both from the timer and from the leave dialog.
     */
    private Integer mID, mPublishID;

    /**
     * The camera permission request and the camera capture both use this request code. The file
     * chooser uses MY_REQUEST_CODE_FILE (1), so onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private final int MY_REQUEST_CODE_FILE = 1;
    /**
     * Temp file that the camera app writes the photo into. It stays set after the capture, so
     * onActivityResult can upload it and show its name.
     */
    private File photoFile = null;
    /**
     * JSON of the file returned by the last successful upload. mSaveStudentAns attaches it to the
     * next save and then resets it to the empty string, which means no pending file.
     */
    private String mAttachment = "";
    /**
     * Kept so that onDestroy can cancel it. A CountDownTimer keeps running after its activity is
     * gone, so without the cancel onFinish could still show its dialog and send the close request.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: findViewByIDs must run before anything else touches a view field,
        // because every view field is null until it does.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_assessment);
        findViewByIDs();

        // The layout's own toolbar_title shows the screen name. The default action bar title is
        // switched off below so it does not show as well.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.OnlineAssessment));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Credentials and sid come from the LoginDetails preferences. Missing keys give empty
        // strings and 0, and those values are then sent as they are.
        SharedPreferences mSPref = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = mSPref.getString("Username", "");
        mPassword = mSPref.getString("Password", "");
        sid = mSPref.getInt("sid", 0);

        Intent mIntent = getIntent();
        // Intent extras are required: requireNonNull throws a NullPointerException out of onCreate
        // when the bundle is missing, because this line runs before the try block. mDuration is
        // only shown as text and plays no part in the timer.
        String mDuration = Objects.requireNonNull(mIntent.getExtras()).getString("mDuration");
        mID = mIntent.getExtras().getInt("mID");
        mPublishID = mIntent.getExtras().getInt("mPublishID");

        try {
            // When the extra is missing, getSerializableExtra returns null. The null checks below
            // then skip the first draw and the timer, but the buttons are still wired further
            // down.
            mExamQuestionObj = (ExamQuestion) getIntent().getSerializableExtra("ExamQuestionsObj");
            if (mExamQuestionObj != null && mExamQuestionObj.getData() != null && mExamQuestionObj.getData().getQuestions() != null) {
                // With an empty list nothing is drawn, and the cards keep whatever visibility the
                // layout gives them. The timer block below still runs if the counter is set.
                if (!mExamQuestionObj.getData().getQuestions().isEmpty()) {
                    //First question screen
                    mMakeQuestionScreen(this, mExamQuestionObj.getData().getQuestions(), 1);
                }
                // The timer starts only when the payload carries a counter. The counter is in
                // seconds and sets the full length of the countdown.
                try {
                    if (mExamQuestionObj.getData().getCounter() != null) {
                        // The total question count is shown next to the duration string, which is
                        // displayed exactly as it was passed in.
                        tv_questions.setText(String.valueOf(mExamQuestionObj.getData().getQuestions().size()));
                        tv_min.setText(mDuration);
                        //CountDown Timer
                        long mMilliSec = mExamQuestionObj.getData().getCounter() * 1000L;
                        // Ticks every 1000 ms and updates the hh:mm:ss label on each tick. start()
                        // at the end of the anonymous class runs the timer as soon as it is built.
                        mCountDownTimer = new CountDownTimer(mMilliSec, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // Pads each part to two digits, so 5 becomes 05.
                                NumberFormat f = new DecimalFormat("00");
                                // Worked example: 3,725,000 ms left gives hour = 1, min = 62 % 60
                                // = 2 and sec = 3725 % 60 = 5, so the label reads 01:02:05. Hours
                                // wrap at 24, so 25 hours left would show as 01.
                                long hour = (millisUntilFinished / 3600000) % 24;
                                long min = (millisUntilFinished / 60000) % 60;
                                long sec = (millisUntilFinished / 1000) % 60;
                                String timeStamp = f.format(hour) + ":" + f.format(min) + ":" + f.format(sec);
                                tv_counter.setText(timeStamp);
                                // Builds the same string as timeStamp and shows the warning only
                                // on the tick that reads exactly one minute left.
                                if ((f.format(hour) + ":" + f.format(min) + ":" + f.format(sec)).equalsIgnoreCase("00:01:00")) {
                                    // ll_parent anchors the snackbar. The timer keeps ticking
                                    // underneath it.
                                    Snackbar.make(ll_parent, "Last 1 Minute Left !", Snackbar.LENGTH_LONG).show();
                                }
                            }

                            // When time runs out, the exam is closed on the server and a
                            // non-cancelable dialog appears; only its Close button dismisses it.
                            // That button then calls MySharedPefrences.mGetLoginDetails with the
                            // stored credentials.
                            public void onFinish() {
                                try {
                                    SweetAlertDialog mDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    mDialog.setTitleText(getResources().getString(R.string.time));
                                    mDialog.setContentText("Time limit for exam exceeded. Exam will be auto submitted.");
                                    mDialog.setCancelable(false);
                                    mDialog.show();
                                    // The close request goes out as soon as the dialog is shown,
                                    // without waiting for the Close button. Its result appears as
                                    // a toast over the dialog.
                                    mCloseExam(mID, mPublishID);
                                    mDialog.setConfirmText("Close").setConfirmClickListener(sweetAlertDialog -> {
                                        mDialog.dismissWithAnimation();
                                        MySharedPefrences.mGetLoginDetails(OnlineAssessmentActivity.this, mUsername, mPassword);
                                    });
                                } catch (Exception e) {
                                    AndroidUtils.handleException(e);
                                }
                            }
                        }.start();

                    }
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }

            // Submit, status 2. While the index is inside the list, the current question is saved.
            // Once the index equals the list size, the button only switches to the end view. The
            // index is not moved here; that happens in the save reply.
            btn_submit.setOnClickListener(view -> {
                if (mQuestionCount < mExamQuestionObj.getData().getQuestions().size()) {
                    if (mExamQuestionObj.getData().getQuestions() != null && !mExamQuestionObj.getData().getQuestions().isEmpty()) {
                        //for subjective type (Save text)
                        if (mExamQuestionObj.getData().getQuestions().get(mQuestionCount).getQuestion_id().getType_id() == 3) {
                            // Only subjective questions (type_id 3) read the text box. The trimmed
                            // text is staged in mDescAnswer for mSaveStudentAns to copy. For other
                            // types mDescAnswer stays empty because the save clears it each time.
                            mDescAnswer = Objects.requireNonNull(et_messgae_desc.getText()).toString().trim();
                        }
                        mSaveStudentAns(mExamQuestionObj.getData().getQuestions().get(mQuestionCount), 2);
                    }
                } else {
                    // Reached when every question has been stepped past. The cards and buttons are
                    // hidden and the end message is shown.
                    tv_endExam.setVisibility(View.VISIBLE);
                    CV_Single_type_question.setVisibility(View.GONE);
                    CV_Multiple_type_question.setVisibility(View.GONE);
                    CV_Subjective_type_question.setVisibility(View.GONE);
                    ll_all_buttons.setVisibility(View.GONE);
                }
            });
            // Skip runs the same flow as submit but saves with status 1. The question still goes
            // to the server and the index still advances in the reply.
            btn_skip.setOnClickListener(view -> {
                if (mQuestionCount < mExamQuestionObj.getData().getQuestions().size()) {
                    if (mExamQuestionObj.getData().getQuestions() != null && !mExamQuestionObj.getData().getQuestions().isEmpty()) {
                        //for subjective type (Save text)
                        if (mExamQuestionObj.getData().getQuestions().get(mQuestionCount).getQuestion_id().getType_id() == 3) {
                            mDescAnswer = Objects.requireNonNull(et_messgae_desc.getText()).toString().trim();
                        }
                        mSaveStudentAns(mExamQuestionObj.getData().getQuestions().get(mQuestionCount), 1);
                    }
                } else {
                    tv_endExam.setVisibility(View.VISIBLE);
                    CV_Single_type_question.setVisibility(View.GONE);
                    CV_Multiple_type_question.setVisibility(View.GONE);
                    CV_Subjective_type_question.setVisibility(View.GONE);
                    ll_all_buttons.setVisibility(View.GONE);
                }
            });
            // Review runs the same flow with status 3.
            btn_keep_in_review.setOnClickListener(view -> {
                if (mQuestionCount < mExamQuestionObj.getData().getQuestions().size()) {
                    if (mExamQuestionObj.getData().getQuestions() != null && !mExamQuestionObj.getData().getQuestions().isEmpty()) {
                        //for subjective type (Save text)
                        if (mExamQuestionObj.getData().getQuestions().get(mQuestionCount).getQuestion_id().getType_id() == 3) {
                            mDescAnswer = String.valueOf(et_messgae_desc.getText()).trim();
                        }
                        mSaveStudentAns(mExamQuestionObj.getData().getQuestions().get(mQuestionCount), 3);
                    }
                } else {
                    tv_endExam.setVisibility(View.VISIBLE);
                    CV_Single_type_question.setVisibility(View.GONE);
                    CV_Multiple_type_question.setVisibility(View.GONE);
                    CV_Subjective_type_question.setVisibility(View.GONE);
                    ll_all_buttons.setVisibility(View.GONE);
                }
            });
            // The close button, the back key and the up arrow all lead to the same confirmation
            // dialog.
            close_Test.setOnClickListener(view -> BackToDashbord());
        } catch (Exception e) {
            // Any exception during setup, such as an extra of the wrong type, goes to
            // AndroidUtils.handleException. The activity stays open with whatever was drawn and
            // wired before the failure.
            AndroidUtils.handleException(e);
        }


    }

    /**
     * Asks before leaving the exam. On Yes, the close request is queued, OnlineExamActivity is
     * started and this activity finishes, all without waiting for the server's reply. On No, only
     * the dialog closes and the exam and its timer carry on.
     */
    private void BackToDashbord() {
        SweetAlertDialog mDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        mDialog.setTitleText("Online Assessment")
                .setContentText("Are you sure, you want to close this online assessment?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    // The dialog is dismissed first, so the screen change that follows does not
                    // happen with the dialog still on screen.
                    sDialog.dismissWithAnimation();
                    try {
                        // The ids are boxed Integers, so they are checked for null before being
                        // unboxed into mCloseExam's int parameters. If either one is null, Yes
                        // does nothing beyond closing the dialog.
                        if (mID != null && mPublishID != null) {
                            mCloseExam(mID, mPublishID);
                            startActivity(new Intent(OnlineAssessmentActivity.this, OnlineExamActivity.class));
                            finish();
                        }
                    } catch (Exception e) {
                        AndroidUtils.handleException(e);
                    }
                })
                .setCancelText("No")

                .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation())
                .show();
    }

    /**
     * Tells the server to close this exam attempt for the logged-in student. The result is only
     * reported to the user: status 1 shows the success text, and any other status shows the
     * server's err text. No field of this activity changes here, so the screen stays as it is
     * until the caller moves on.
     */
    private void mCloseExam(int mID, int mPublishID) {
        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                mApiInterface.getCloseExam(mUsername, mPassword, sid, mID, mPublishID).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, as Retrofit gives for a reply outside the 2xx range, shows
                        // nothing at all.
                        if (response.body() != null) {
                            if (response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(OnlineAssessmentActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }

        } else {
            // Without a connection the close request is not queued and not retried. The user sees
            // a toast and the shared error dialog, and the callers carry on as if it had been
            // sent.
            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Fetches the exam questions from the server, replaces mExamQuestionObj with the parsed reply,
     * and draws the question at the current index. A progress dialog that cannot be cancelled
     * covers the screen until a reply, a failure or the offline branch closes it.
     */
    private void mGetExamQuestions(int mID, int mPublishID) {

        SweetAlertDialog pDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.pleaseWait));
        pDialog.setCancelable(false);
        pDialog.show();

        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                mApiInterface.getExamQuestions(mUsername, mPassword, sid, mID, mPublishID).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // The progress dialog is dismissed on every path: here when there is a
                        // body, below for a null body, on failure and when offline.
                        if (response.body() != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            if (response.body() != null && response.body().get("status").getAsInt() == 1) {
                                Gson gson = new Gson();
                                // Gson maps the whole reply, status included, onto ExamQuestion.
                                // Because the field is replaced, any answers stored on the old
                                // list are not carried over.
                                mExamQuestionObj = gson.fromJson(response.body(), ExamQuestion.class);
                                if (mExamQuestionObj != null && mExamQuestionObj.getData() != null && mExamQuestionObj.getData().getQuestions() != null && !mExamQuestionObj.getData().getQuestions().isEmpty()) {
                                    // The first argument makes the draw rebuild the navigation
                                    // grid for the new list.
                                    mMakeQuestionScreen(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), 1);
                                }
                            } else {
                                // On a status other than 1 the action buttons are hidden, so no
                                // answer can be saved, and the server's err text is shown.
                                ll_all_buttons.setVisibility(View.GONE);
                                Toast.makeText(OnlineAssessmentActivity.this, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (pDialog.isShowing()) {
                            pDialog.dismissWithAnimation();
                        }
                        Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }

        } else {
            if (pDialog.isShowing()) {
                pDialog.dismissWithAnimation();
            }
            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }
    }

    /**
     * Draws the question at mQuestionCount. It picks the card by type_id, fills in the text, the
     * options and any image or PDF link, and restores answers already stored on the Questions
     * object. A non-zero isSetNavAdapter also rebuilds the navigation grid. If the index is at or
     * past the end, question_id is null or type_id is 0, no card is changed and the previous
     * screen stays as it was.
     */
    public void mMakeQuestionScreen(Context mContext, List<Questions> mListOfQuestions, int isSetNavAdapter) {
        try {
            // Makes a call past the end do nothing. For example, index 5 in a five-item list
            // returns without drawing.
            if (mQuestionCount < mListOfQuestions.size()) {
                if (!mListOfQuestions.isEmpty()) {
                    if (isSetNavAdapter != 0) {
                        //Set Question Navigation Adapter
                        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);
                        RV_nav_Answers_status.setLayoutManager(mGridLayoutManager);
                        RV_nav_Answers_status.setItemAnimator(new DefaultItemAnimator());
                        AdapterForOnlineExamAnswersStatus mAdapterForOnlineExamAnswersStatus = new AdapterForOnlineExamAnswersStatus(mContext, mListOfQuestions, CV_Single_type_question, CV_Multiple_type_question, CV_Subjective_type_question);
                        RV_nav_Answers_status.setAdapter(mAdapterForOnlineExamAnswersStatus);
                    }

                    if (mListOfQuestions.get(mQuestionCount).getQuestion_id() != null && mListOfQuestions.get(mQuestionCount).getQuestion_id().getType_id() != 0) {
                        //Make MCQ Question --> Single type
                        if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getType_id() == 1) {
                            CV_Single_type_question.setVisibility(View.VISIBLE);
                            CV_Multiple_type_question.setVisibility(View.GONE);
                            CV_Subjective_type_question.setVisibility(View.GONE);
                            tv_endExam.setVisibility(View.GONE);
                            ll_all_buttons.setVisibility(View.VISIBLE);
                            if (mListOfQuestions.get(mQuestionCount).getOptions() != null && !mListOfQuestions.get(mQuestionCount).getOptions().isEmpty()) {
                                // The label is the seq with the question text after it. For
                                // example, seq 3 and the text Define force give "Q. 3 - Define
                                // force".
                                String question = "Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                tv_single_choice_Question.setText(question);
                                if (mListOfQuestions.get(mQuestionCount).getOptions() != null && !mListOfQuestions.get(mQuestionCount).getOptions().isEmpty()) {
                                    // clearCheck runs before any setChecked call, so a pick from
                                    // the previous question never stays selected.
                                    RG_Question.clearCheck();
                                    // Up to four radio buttons are used, one per option in list
                                    // order. Buttons beyond the option count are hidden, so a
                                    // two-option question shows only the first two.
                                    if (mListOfQuestions.get(mQuestionCount).getOptions().size() == 4) {
                                        // The texts are blanked before being set, and the buttons
                                        // are made visible again because a question with fewer
                                        // options may have hidden them.
                                        RB_Answer_1.setText("");
                                        RB_Answer_2.setText("");
                                        RB_Answer_3.setText("");
                                        RB_Answer_4.setText("");
                                        RB_Answer_1.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                        RB_Answer_2.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                        RB_Answer_3.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(2).getOption());
                                        RB_Answer_4.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(3).getOption());
                                        RB_Answer_1.setVisibility(View.VISIBLE);
                                        RB_Answer_2.setVisibility(View.VISIBLE);
                                        RB_Answer_3.setVisibility(View.VISIBLE);
                                        RB_Answer_4.setVisibility(View.VISIBLE);

                                        // Restores an earlier pick: the button whose option id
                                        // equals the stored option_id is checked. equals is called
                                        // on the option's id, so that id must not be null. A null
                                        // option_id matches nothing and leaves every button
                                        // unchecked.
                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(0).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_1.setChecked(true);
                                        }
                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(1).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_2.setChecked(true);
                                        }
                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(2).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_3.setChecked(true);
                                        }
                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(3).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_4.setChecked(true);
                                        }
                                    } else if (mListOfQuestions.get(mQuestionCount).getOptions().size() == 3) {
                                        RB_Answer_1.setText("");
                                        RB_Answer_2.setText("");
                                        RB_Answer_3.setText("");
                                        RB_Answer_1.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                        RB_Answer_2.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                        RB_Answer_3.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(2).getOption());
                                        RB_Answer_4.setVisibility(View.GONE);

                                        RB_Answer_1.setVisibility(View.VISIBLE);
                                        RB_Answer_2.setVisibility(View.VISIBLE);
                                        RB_Answer_3.setVisibility(View.VISIBLE);

                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(0).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_1.setChecked(true);
                                        }
                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(1).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_2.setChecked(true);
                                        }
                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(2).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_3.setChecked(true);
                                        }
                                    } else if (mListOfQuestions.get(mQuestionCount).getOptions().size() == 2) {
                                        RB_Answer_1.setText("");
                                        RB_Answer_2.setText("");
                                        RB_Answer_1.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                        RB_Answer_2.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                        RB_Answer_3.setVisibility(View.GONE);
                                        RB_Answer_4.setVisibility(View.GONE);

                                        RB_Answer_1.setVisibility(View.VISIBLE);
                                        RB_Answer_2.setVisibility(View.VISIBLE);

                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(0).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_1.setChecked(true);
                                        }
                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(1).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_2.setChecked(true);
                                        }
                                    } else if (mListOfQuestions.get(mQuestionCount).getOptions().size() == 1) {
                                        RB_Answer_1.setText("");
                                        RB_Answer_1.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                        RB_Answer_2.setVisibility(View.GONE);
                                        RB_Answer_3.setVisibility(View.GONE);
                                        RB_Answer_4.setVisibility(View.GONE);

                                        RB_Answer_1.setVisibility(View.VISIBLE);

                                        if (mListOfQuestions.get(mQuestionCount).getOptions().get(0).getId().equals(mListOfQuestions.get(mQuestionCount).getOption_id())) {
                                            RB_Answer_1.setChecked(true);
                                        }
                                    }

                                    // The text color is reset to gray first, because a PDF
                                    // question turns this label link-colored and the same TextView
                                    // is reused for the next question.
                                    tv_single_choice_Question.setTextColor(getResources().getColor(R.color.gray));
                                    // For q_type_id 2 with an image, Picasso loads it into the
                                    // card and a tap opens a zoomable copy. When q_type_id is not
                                    // 2 or there is no image, the image view is hidden.
                                    if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 2 && mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage() != null) {
                                        if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                            String question1;
                                            iv_image_single_type.setVisibility(View.VISIBLE);
                                            tv_single_choice_Question.setTextColor(getResources().getColor(R.color.gray));
                                            // A null question text becomes a single space, so the
                                            // label ends with a blank instead of "Q. 3 - null",
                                            // which is what string concatenation would give.
                                            question1 = mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null ? " " : mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();

                                            String question11 = "Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + question1;
                                            tv_single_choice_Question.setText(question11);
                                            Picasso.with(mContext).load(mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl()).into(iv_image_single_type);
                                            // The listener reads mQuestionCount when tapped, not
                                            // when it was set, so it opens the image of whichever
                                            // question is current at that moment.
                                            iv_image_single_type.setOnClickListener(view -> {
                                                if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                                    mShowImage(mContext, mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl());
                                                }
                                            });
                                        }
                                    } else {
                                        iv_image_single_type.setVisibility(View.GONE);
                                    }
                                    // For q_type_id 3 with a PDF, the label gets the filename on a
                                    // new line, is fully underlined and link-colored, and opens
                                    // the file in a viewer when tapped.
                                    if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 3 && mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null) {
                                        if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename() != null) {
                                            String question1;
                                            question1 = mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null ? " " : mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                            iv_image_single_type.setVisibility(View.GONE);
                                            Spannable spans = new SpannableString("Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + question1 + "\n --- " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename());
                                            UnderlineSpan underlineSpan = new UnderlineSpan();
                                            // The span runs from index 0 to the full length, so
                                            // the question text and the filename are both
                                            // underlined.
                                            spans.setSpan(underlineSpan, 0, spans.length(), 0);
                                            tv_single_choice_Question.setText(spans);
                                            tv_single_choice_Question.setTextColor(getResources().getColor(R.color.link_color));
                                            // The listener stays on this TextView when later
                                            // questions are drawn. Each tap re-reads the current
                                            // question's pdf and download path, so a tap on a
                                            // question without them does nothing.
                                            tv_single_choice_Question.setOnClickListener(view -> {
                                                try {
                                                    if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null && mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path() != null) {
                                                        // The download path is appended straight after a
                                                        // fixed storage host with nothing in between, so it
                                                        // has to start with a slash to form a valid URL.
                                                        String url = "https://storage.googleapis.com" + mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path();
                                                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                                        mIntent.setData(Uri.parse(url));
                                                        // ACTION_VIEW hands the URL to whichever app can
                                                        // open it. If no app can, startActivity throws
                                                        // ActivityNotFoundException, which the catch below
                                                        // passes to handleException.
                                                        startActivity(mIntent);
                                                    }
                                                } catch (Exception e) {
                                                    AndroidUtils.handleException(e);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                        //Make MCQ Question --> Multiple type
                        else if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getType_id() == 2) {
                            CV_Single_type_question.setVisibility(View.GONE);
                            CV_Multiple_type_question.setVisibility(View.VISIBLE);
                            CV_Subjective_type_question.setVisibility(View.GONE);
                            tv_endExam.setVisibility(View.GONE);
                            ll_all_buttons.setVisibility(View.VISIBLE);
                            // Without question text the label is just "Q. n".
                            if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                String question = "Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                tv_multiple_choice_Question.setText(question);
                            } else {
                                String question = "Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq();
                                tv_multiple_choice_Question.setText(question);
                            }
                            if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 2 && mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage() != null) {
                                if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                    String question1;
                                    iv_image_multiple_type.setVisibility(View.VISIBLE);
                                    tv_multiple_choice_Question.setTextColor(getResources().getColor(R.color.gray));
                                    question1 = mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null || mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null ? " " : mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();

                                    String question11 = "Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + question1;
                                    tv_multiple_choice_Question.setText(question11);
                                    // Picasso loads the image into this card's own image view. A
                                    // tap opens the same image, looked up again, in the zoom
                                    // dialog.
                                    Picasso.with(mContext).load(mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl()).into(iv_image_multiple_type);
                                    iv_image_multiple_type.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                                mShowImage(mContext, mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl());
                                            }
                                        }
                                    });
                                }
                            } else {
                                iv_image_multiple_type.setVisibility(View.GONE);
                            }
                            if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 3 && mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null) {
                                if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename() != null) {
                                    String question1;
                                    question1 = mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null || mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null ? " " : mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                    iv_image_single_type.setVisibility(View.GONE);
                                    Spannable spans = new SpannableString("Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + question1 + "\n " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename());
                                    UnderlineSpan underlineSpan = new UnderlineSpan();
                                    spans.setSpan(underlineSpan, 0, spans.length(), 0);
                                    tv_multiple_choice_Question.setText(spans);
                                    tv_multiple_choice_Question.setTextColor(getResources().getColor(R.color.link_color));
                                    // This listener works like the single-choice one: it reads the
                                    // current question on each tap, so a later question without a
                                    // PDF makes a tap do nothing.
                                    tv_multiple_choice_Question.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null && mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path() != null) {
                                                    String url = "https://storage.googleapis.com" + mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path();
                                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                                    mIntent.setData(Uri.parse(url));
                                                    startActivity(mIntent);
                                                }
                                            } catch (Exception e) {
                                                AndroidUtils.handleException(e);
                                            }
                                        }
                                    });
                                }
                            }
                            // The checkboxes follow the same one-to-four layout as the radio
                            // buttons. Boxes beyond the option count are hidden.
                            if (mListOfQuestions.get(mQuestionCount).getOptions() != null && !mListOfQuestions.get(mQuestionCount).getOptions().isEmpty()) {
                                if (mListOfQuestions.get(mQuestionCount).getOptions().size() == 4) {
                                    CB_Answer_1.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                    CB_Answer_2.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                    CB_Answer_3.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(2).getOption());
                                    CB_Answer_4.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(3).getOption());
                                    CB_Answer_1.setVisibility(View.VISIBLE);
                                    CB_Answer_2.setVisibility(View.VISIBLE);
                                    CB_Answer_3.setVisibility(View.VISIBLE);
                                    CB_Answer_4.setVisibility(View.VISIBLE);
                                } else if (mListOfQuestions.get(mQuestionCount).getOptions().size() == 3) {
                                    CB_Answer_1.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                    CB_Answer_2.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                    CB_Answer_3.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(2).getOption());
                                    CB_Answer_4.setVisibility(View.GONE);
                                    CB_Answer_1.setVisibility(View.VISIBLE);
                                    CB_Answer_2.setVisibility(View.VISIBLE);
                                    CB_Answer_3.setVisibility(View.VISIBLE);
                                } else if (mListOfQuestions.get(mQuestionCount).getOptions().size() == 2) {
                                    CB_Answer_1.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                    CB_Answer_2.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(1).getOption());
                                    CB_Answer_3.setVisibility(View.GONE);
                                    CB_Answer_4.setVisibility(View.GONE);
                                    CB_Answer_1.setVisibility(View.VISIBLE);
                                    CB_Answer_2.setVisibility(View.VISIBLE);
                                } else if (mListOfQuestions.get(mQuestionCount).getOptions().size() == 1) {
                                    CB_Answer_1.setText(mListOfQuestions.get(mQuestionCount).getOptions().get(0).getOption());
                                    CB_Answer_2.setVisibility(View.GONE);
                                    CB_Answer_3.setVisibility(View.GONE);
                                    CB_Answer_4.setVisibility(View.GONE);
                                    CB_Answer_1.setVisibility(View.VISIBLE);
                                }
                                // Each checkbox writes its checked state into the option at the
                                // same position of the current question, which is found through
                                // mQuestionCount when the state changes. The listeners are set
                                // before the setChecked calls below, so restoring the stored state
                                // passes through them and writes back the same value.
                                CB_Answer_1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    if (isChecked) {
                                        mListOfQuestions.get(mQuestionCount).getOptions().get(0).setSelected(true);
                                    } else {
                                        mListOfQuestions.get(mQuestionCount).getOptions().get(0).setSelected(false);
                                    }
                                });

                                CB_Answer_2.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    if (isChecked) {
                                        mListOfQuestions.get(mQuestionCount).getOptions().get(1).setSelected(true);
                                    } else {
                                        mListOfQuestions.get(mQuestionCount).getOptions().get(1).setSelected(false);
                                    }
                                });

                                CB_Answer_3.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    if (isChecked) {
                                        mListOfQuestions.get(mQuestionCount).getOptions().get(2).setSelected(true);
                                    } else {
                                        mListOfQuestions.get(mQuestionCount).getOptions().get(2).setSelected(false);
                                    }
                                });

                                CB_Answer_4.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    if (isChecked) {
                                        mListOfQuestions.get(mQuestionCount).getOptions().get(3).setSelected(true);
                                    } else {
                                        mListOfQuestions.get(mQuestionCount).getOptions().get(3).setSelected(false);
                                    }
                                });
                                // Restores the stored selections. Setting false explicitly also
                                // clears a box left checked by the previous multiple-choice
                                // question.
                                if (mListOfQuestions.get(mQuestionCount).getOptions().get(0).isSelected()) {
                                    CB_Answer_1.setChecked(true);
                                } else {
                                    CB_Answer_1.setChecked(false);
                                }
                                if (mListOfQuestions.get(mQuestionCount).getOptions().get(1).isSelected()) {
                                    CB_Answer_2.setChecked(true);
                                } else {
                                    CB_Answer_2.setChecked(false);
                                }
                                if (mListOfQuestions.get(mQuestionCount).getOptions().get(2).isSelected()) {
                                    CB_Answer_3.setChecked(true);
                                } else {
                                    CB_Answer_3.setChecked(false);
                                }
                                if (mListOfQuestions.get(mQuestionCount).getOptions().get(3).isSelected()) {
                                    CB_Answer_4.setChecked(true);
                                } else {
                                    CB_Answer_4.setChecked(false);
                                }
                            }
                        }
                        //Make Subjective Question
                        else if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getType_id() == 3) {
                            CV_Single_type_question.setVisibility(View.GONE);
                            CV_Multiple_type_question.setVisibility(View.GONE);
                            CV_Subjective_type_question.setVisibility(View.VISIBLE);
                            tv_endExam.setVisibility(View.GONE);
                            ll_all_buttons.setVisibility(View.VISIBLE);
                            et_messgae_desc.setText("");
                            if (mListOfQuestions.get(mQuestionCount).getAnswer() != null) {
                                et_messgae_desc.setText(mListOfQuestions.get(mQuestionCount).getAnswer());
                            }

                            if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() != null) {
                                String Ques = "Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                tv_subjective_choice_Question.setText(Ques);
                            } else {
                                String Ques = "Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq();
                                tv_subjective_choice_Question.setText(Ques);
                            }
                            // Shows the filename of an attachment already saved with this answer,
                            // so the student can see a file is on record.
                            if (mListOfQuestions.get(mQuestionCount).getImage() != null && mListOfQuestions.get(mQuestionCount).getImage().getFilename() != null) {
                                tv_attachment_fileName1.setText(mListOfQuestions.get(mQuestionCount).getImage().getFilename());
                            }

                            // Image and PDF handling mirror the single-choice card, using the
                            // subjective card's own views.
                            if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 2 && mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage() != null) {
                                if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {
                                    String question1;
                                    iv_image_subjective_type.setVisibility(View.VISIBLE);
                                    tv_subjective_choice_Question.setTextColor(getResources().getColor(R.color.gray));
                                    question1 = mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null || mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null ? " " : mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();

                                    String question11 = "Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + question1;
                                    tv_subjective_choice_Question.setText(question11);
                                    Picasso.with(mContext).load(mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl()).into(iv_image_subjective_type);
                                    iv_image_subjective_type.setOnClickListener(view -> {
                                        if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl() != null) {

                                            mShowImage(mContext, mListOfQuestions.get(mQuestionCount).getQuestion_id().getImage().getServingUrl());
                                        }
                                    });
                                }
                            } else {
                                iv_image_subjective_type.setVisibility(View.GONE);
                            }

                            if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getQ_type_id() == 3 && mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null) {
                                if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename() != null) {
                                    String question1;
                                    question1 = mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null || mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion() == null ? " " : mListOfQuestions.get(mQuestionCount).getQuestion_id().getQuestion();
                                    // The image view is hidden for a PDF question, so only the
                                    // link label carries the attachment.
                                    iv_image_subjective_type.setVisibility(View.GONE);
                                    Spannable spans = new SpannableString("Q. " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getSeq() + " - " + question1 + "\n " + mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getFilename());
                                    UnderlineSpan underlineSpan = new UnderlineSpan();
                                    spans.setSpan(underlineSpan, 0, spans.length(), 0);
                                    tv_subjective_choice_Question.setText(spans);
                                    tv_subjective_choice_Question.setTextColor(getResources().getColor(R.color.link_color));
                                    tv_subjective_choice_Question.setOnClickListener(view -> {
                                        try {
                                            if (mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf() != null && mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path() != null) {
                                                String url = "https://storage.googleapis.com" + mListOfQuestions.get(mQuestionCount).getQuestion_id().getPdf().getDownload_file_path();
                                                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                                mIntent.setData(Uri.parse(url));
                                                startActivity(mIntent);
                                            }
                                        } catch (Exception e) {
                                            AndroidUtils.handleException(e);
                                        }
                                    });
                                }
                            }

                            // The attachment picker is wired only when a subjective question is
                            // drawn. Any file chosen through it is sent with the next save,
                            // whichever button makes that save.
                            iv_Attachments.setOnClickListener(view -> mOpenFileChooser());
                        }
                    }
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Shows the image in a dialog whose window background is transparent. ImageMatrixTouchHandler
     * on the image view adds pinch-to-zoom and panning. Picasso loads the image asynchronously, so
     * the dialog may open before the image appears.
     */
    private void mShowImage(Context mContext, String servingUrl) {
        try {
            Dialog dialog1 = new Dialog(mContext);
            Objects.requireNonNull(dialog1.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.setContentView(R.layout.layout_for_image_question);
            ImageView imageView = dialog1.findViewById(R.id.iv_Attachments);
            imageView.setOnTouchListener(new ImageMatrixTouchHandler(dialog1.getContext()));
            Picasso.with(mContext).load(servingUrl).into(imageView);
            dialog1.show();
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Writes the status, the answer text, any uploaded file and the chosen option onto the
     * Questions object itself, serializes it with Gson and posts the JSON. The object belongs to
     * the shared list, so these values stay on it even if the post fails, and mMakeQuestionScreen
     * shows them when the question is drawn again.
     */
    private void mSaveStudentAns(Questions mQuestions, Integer mStatusId) {
        mQuestions.setStatus_id(mStatusId);
        // mDescAnswer is refreshed from the text box only by the button handlers, and only for
        // type 3; it is cleared once used, so other types send an empty answer. A file uploaded
        // for this answer goes with it as the entry's image.
        mQuestions.setAnswer(mDescAnswer);
        mDescAnswer = "";
        if (!mAttachment.equals("")) {
            mQuestions.setImage(new Gson().fromJson(mAttachment, Attachments.class));
            // Clearing the field means each upload is attached to one save only, and the next
            // question starts with no pending file.
            mAttachment = "";
        }
        // For single choice the checked radio button's position gives the option index. For
        // example, with RB_Answer_3 checked option_id becomes options[2].id. If nothing is
        // checked, option_id keeps whatever value it already had.
        if (mQuestions.getQuestion_id().getType_id() == 1) {
            if (RB_Answer_1.isChecked()) {
                mQuestions.setOption_id(mQuestions.getOptions().get(0).getId());
            } else if (RB_Answer_2.isChecked()) {
                mQuestions.setOption_id(mQuestions.getOptions().get(1).getId());
            } else if (RB_Answer_3.isChecked()) {
                mQuestions.setOption_id(mQuestions.getOptions().get(2).getId());
            } else if (RB_Answer_4.isChecked()) {
                mQuestions.setOption_id(mQuestions.getOptions().get(3).getId());
            }
        }
        // If serialization throws, the empty string is still posted as the answer payload.
        String jsonInString = "";
        try {
            Gson mGson = new Gson();
            jsonInString = mGson.toJson(mQuestions);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }

        if (AndroidUtils.isInternetConnected(this)) {
            try {
                ApiInterface mApiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                // Snapshot of the index at send time, which the reply compares against the current
                // index.
                final int mSentCount = mQuestionCount;
                mApiInterface.mSaveStudentAns(mUsername, mPassword, jsonInString).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, as from a non-2xx reply, changes nothing: the index does
                        // not move and no message is shown. A reply for a question that is no
                        // longer current is ignored in the same way.
                        if (response.body() != null && mSentCount == mQuestionCount) {
                            if (response.body().get("status").getAsInt() == 1) {
                                Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                                // Last question, at index size - 1: the grid is rebuilt, the index
                                // is pushed to size and the end view replaces the cards. For
                                // example, with 10 questions, saving index 9 sets the index to 10,
                                // after which the button handlers take their end-view branch.
                                if (mExamQuestionObj.getData().getQuestions().size() - 1 == mQuestionCount) {
                                    if (mExamQuestionObj.getData().getQuestions() != null && !mExamQuestionObj.getData().getQuestions().isEmpty()) {
                                        GridLayoutManager mGridLayoutManager = new GridLayoutManager(OnlineAssessmentActivity.this, 4);
                                        RV_nav_Answers_status.setLayoutManager(mGridLayoutManager);
                                        RV_nav_Answers_status.setItemAnimator(new DefaultItemAnimator());
                                        AdapterForOnlineExamAnswersStatus mAdapterForOnlineExamAnswersStatus = new AdapterForOnlineExamAnswersStatus(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), CV_Single_type_question, CV_Multiple_type_question, CV_Subjective_type_question);
                                        RV_nav_Answers_status.setAdapter(mAdapterForOnlineExamAnswersStatus);
                                        mQuestionCount = mQuestionCount + 1;
                                        tv_endExam.setVisibility(View.VISIBLE);
                                        CV_Single_type_question.setVisibility(View.GONE);
                                        CV_Multiple_type_question.setVisibility(View.GONE);
                                        CV_Subjective_type_question.setVisibility(View.GONE);
                                        ll_all_buttons.setVisibility(View.GONE);
                                    }
                                } else {
                                    // For any earlier question the index moves one ahead and the
                                    // next question is drawn, with the grid rebuilt so it shows
                                    // the new state.
                                    mQuestionCount = mQuestionCount + 1;
                                    mMakeQuestionScreen(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), 1);
                                }
                            } else {
                                // On a status other than 1 the index still moves ahead, except on
                                // the last question, where the same question is drawn again. The
                                // server's err text is shown in both cases.
                                if (mExamQuestionObj.getData().getQuestions().size() - 1 != mQuestionCount) {
                                    mQuestionCount = mQuestionCount + 1;
                                }
                                mMakeQuestionScreen(OnlineAssessmentActivity.this, mExamQuestionObj.getData().getQuestions(), 1);
                                Toast.makeText(OnlineAssessmentActivity.this, response.body().get("err").getAsString() + "!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure leaves the index where it was, so the same question
                        // stays on screen and can be sent again.
                        Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                AndroidUtils.handleException(e);
            }

        } else {
            // Offline nothing is sent and the index stays put. The status, answer and file have
            // already been written onto the question, and mDescAnswer and mAttachment have already
            // been cleared.
            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this);
        }

    }

    /**
     * Binds every view field once, from onCreate. The answer-status grid sits in the header of the
     * navigation drawer, so it is found through header view 0 rather than through the activity
     * layout.
     */
    private void findViewByIDs() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerLayout2 = navigationView.getHeaderView(0);
        RV_nav_Answers_status = headerLayout2.findViewById(R.id.RV_nav_Answers_status);

        ll_all_buttons = findViewById(R.id.ll_all_buttons);
        btn_submit = findViewById(R.id.btn_submit);
        btn_skip = findViewById(R.id.btn_skip);
        btn_keep_in_review = findViewById(R.id.btn_keep_in_review);
        close_Test = findViewById(R.id.close_Test);

        CV_Single_type_question = findViewById(R.id.CV_Single_type_question);
        CV_Multiple_type_question = findViewById(R.id.CV_Multiple_type_question);
        CV_Subjective_type_question = findViewById(R.id.CV_Subjective_type_question);

        //single choice
        tv_single_choice_Question = findViewById(R.id.tv_single_choice_Question);
        iv_image_single_type = findViewById(R.id.iv_image_single_type);
        RG_Question = findViewById(R.id.RG_Question);
        RB_Answer_1 = findViewById(R.id.RB_Answer_1);
        RB_Answer_2 = findViewById(R.id.RB_Answer_2);
        RB_Answer_3 = findViewById(R.id.RB_Answer_3);
        RB_Answer_4 = findViewById(R.id.RB_Answer_4);
        iv_radio_option_1 = findViewById(R.id.iv_radio_option_1);
        iv_radio_option_2 = findViewById(R.id.iv_radio_option_2);
        iv_radio_option_3 = findViewById(R.id.iv_radio_option_3);
        iv_radio_option_4 = findViewById(R.id.iv_radio_option_4);

        //multi choice
        tv_multiple_choice_Question = findViewById(R.id.tv_multiple_choice_Question);
        iv_image_multiple_type = findViewById(R.id.iv_image_multiple_type);
        CB_Answer_1 = findViewById(R.id.CB_Answer_1);
        CB_Answer_2 = findViewById(R.id.CB_Answer_2);
        CB_Answer_3 = findViewById(R.id.CB_Answer_3);
        CB_Answer_4 = findViewById(R.id.CB_Answer_4);

        //subjective choice
        tv_subjective_choice_Question = findViewById(R.id.tv_subjective_choice_Question);
        iv_image_subjective_type = findViewById(R.id.iv_image_subjective_type);
        et_messgae_desc = findViewById(R.id.et_messgae_desc);
        iv_Attachments = findViewById(R.id.iv_Attachments);
        tv_attachment_fileName1 = findViewById(R.id.tv_attachment_fileName1);


        tv_endExam = findViewById(R.id.tv_endExam);
        tv_counter = findViewById(R.id.tv_counter);
        tv_questions = findViewById(R.id.tv_questions);
        tv_min = findViewById(R.id.tv_min);

        ll_parent = findViewById(R.id.ll_parent);

    }

    /**
     * Adds the drawer toggle item. Returning true keeps the menu shown even if inflation failed
     * and the exception was only logged.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.toggle_menu, menu);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it shows the same leave confirmation as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_toggle) {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
        return true;
    }


    /**
     * Back never leaves directly. It shows the leave confirmation, and only Yes closes the exam
     * and finishes the activity.
     */
    @Override public void onBackPressed() {
        BackToDashbord();
    }

    @Override protected void onDestroy() {
        // Cancelling before super.onDestroy stops onFinish from running, and from sending a close
        // request, once the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A bottom sheet with camera and gallery choices. Touching outside does not close it; only
     * tv_close or one of the two choices does.
     */
    private void mOpenFileChooser() {
        BottomSheetDialog dialog_chooser = new BottomSheetDialog(this);
        dialog_chooser.setContentView(R.layout.layout_file_picker);
        dialog_chooser.setCanceledOnTouchOutside(false);

        TextView tv_close = dialog_chooser.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(v -> dialog_chooser.dismiss());

        ImageView iv_camera = dialog_chooser.findViewById(R.id.iv_camera);
        // The sheet is dismissed right after the camera flow starts. The photo comes back through
        // onActivityResult, not through this listener.
        iv_camera.setOnClickListener(v -> {

            mTakePictureIntent();
            dialog_chooser.dismiss();
        });

        ImageView iv_choose_gallery = dialog_chooser.findViewById(R.id.iv_choose_gallery);
        iv_choose_gallery.setOnClickListener(v -> {

            openFileChooserOrCamera();
            dialog_chooser.dismiss();
        });

        dialog_chooser.show();
    }

    //Camera
    private void mTakePictureIntent() {
        // Without camera permission the request is made instead, and onRequestPermissionsResult
        // calls this method again once access is granted.
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    AndroidUtils.handleException(ex);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The package name is used as the FileProvider authority, so the manifest's
                    // provider must declare that same authority; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // With EXTRA_OUTPUT set, the camera app writes the full image into photoFile,
                    // so onActivityResult uploads photoFile rather than reading data from the
                    // returned intent.
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        } else { requestPermission(); }
    }

    /**
     * Creates an empty .jpg in the app's external pictures directory, and the camera app then
     * writes into it. createTempFile adds a random part after the prefix, so names do not clash.
     * If getExternalFilesDir returns null, createTempFile falls back to the default temp
     * directory.
     */
    private File createImageFile() throws IOException {
        String mFileName = "School_Doc_" + AndroidUtils.mGetFileName();
        File mStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File mFile = File.createTempFile(mFileName, ".jpg", mStorageDir);
        Log.e("currentPhotoPath : ", mFile.getAbsolutePath());
        return mFile;
    }

    /**
     * Only the camera permission is checked here. The document picker path asks for none.
     */
    private boolean checkPermission() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return camera == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        try {
            // Uses REQUEST_IMAGE_CAPTURE as the request code, which is the code
            // onRequestPermissionsResult switches on. Other request codes fall through that switch
            // and do nothing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calling super first lets the framework pass the result on to any fragments before this
        // activity acts on it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // An empty grantResults means the request was interrupted. On denial, a message
                // is shown and the permission is not asked again until the user tries once more.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTakePictureIntent();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(OnlineAssessmentActivity.this, "Camera permission is required to take a photo.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the system document picker for any openable file of any type. The chosen Uri comes
     * back to onActivityResult with MY_REQUEST_CODE_FILE.
     */
    private void openFileChooserOrCamera() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, MY_REQUEST_CODE_FILE);
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Uploads one file as multipart, with username and password sent as text parts. The progress
     * dialog cannot be cancelled. It is closed on failure, when there is no connection, and on any
     * reply.
     */
    private void mUploadFileToServer(File file) {
        SweetAlertDialog pDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.FileUploading));
        pDialog.setCancelable(false);
        pDialog.show();
        // Everything below runs only for a file that exists. The type, body and credential parts
        // are built before the connection check.
        if (file.exists()) {
            String fName = file.getName();
            final String fileExtensionType;
            boolean fType_image = fName.contains(".gif") || fName.contains(".jpg") || fName.contains(".jpeg") || fName.contains(".png") || fName.contains(".webp") || fName.contains(".bmp") || fName.contains(".psd") || fName.contains(".tiff") || fName.contains(".eps");
            if (fType_image) {
                fileExtensionType = "image/*";
            } else {
                fileExtensionType = "*/*";
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse(fileExtensionType), file);
            // The form part is named file and keeps the file's own name. The credentials go as
            // separate text/plain parts.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            RequestBody username = RequestBody.create(MediaType.parse("text/plain"), mUsername);
            RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);
            if (AndroidUtils.isInternetConnected(this)) {

                try {
                    ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    apiService.getFileUpload(username, password, body).enqueue(new Callback<FileUpload>() {
                        @Override public void onResponse(Call<FileUpload> call, Response<FileUpload> response) {
                            try {
                                if (pDialog.isShowing()) {
                                    pDialog.dismissWithAnimation();
                                }
                                if (response.body() != null) {
                                    String mStatus = response.body().getStatus();
                                    // The status arrives as a string here and is compared with 1,
                                    // ignoring case. Any other status, or a reply without file
                                    // data, closes the progress dialog and shows nothing else.
                                    if (mStatus != null && mStatus.equalsIgnoreCase("1")) {
                                        if (response.body().getData() != null && response.body().getData().getFile() != null) {
                                            // The returned file object is stored as JSON in
                                            // mAttachment, and mSaveStudentAns parses it back into
                                            // Attachments for the next save. A second upload
                                            // before that save replaces the first one.
                                            mAttachment = AndroidUtils.getJsonFromObj(response.body().getData().getFile());
                                            // This local pDialog shadows the progress dialog
                                            // captured above. The success dialog cannot be
                                            // cancelled and closes only through its OK button.
                                            SweetAlertDialog pDialog = new SweetAlertDialog(OnlineAssessmentActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                            pDialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                            pDialog.setContentText("File Upload Successfully !");
                                            pDialog.setCancelable(false);
                                            pDialog.show();
                                            pDialog.setConfirmText("OK !").setConfirmClickListener(sweetAlertDialog -> pDialog.dismissWithAnimation());
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        }

                        // A failed upload leaves mAttachment as it was and shows the timeout text.
                        @Override public void onFailure(Call<FileUpload> call, Throwable t) {
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            } else {
                if (pDialog.isShowing()) {
                    pDialog.dismissWithAnimation();
                }
                Toast.makeText(OnlineAssessmentActivity.this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(this);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // resultCode is checked first, so a cancelled picker or camera returns without
            // changing anything.
            if (resultCode == Activity.RESULT_OK && requestCode == MY_REQUEST_CODE_FILE) {
                try {
                    if (data != null && data.getData() != null) {
                        Uri mUri = data.getData();
                        // The picked content Uri is written through AndroidUtils into a file named
                        // after the Uri's display name, read back as a File, and uploaded only if
                        // that file exists.
                        String fileName = AndroidUtils.getFileNameFromUri(this, mUri);
                        if (fileName != null) {
                            AndroidUtils.writeToFileRecommendedLocation(this, mUri, fileName);
                            File mFile = AndroidUtils.retrieveFromFileRecommendedLocation(fileName);
                            if (mFile.exists()) {
                                mUploadFileToServer(mFile);
                            }
                        }
                        // The label shows the picked name even when no upload started. A null name
                        // leaves the label empty, since TextView shows null text as empty.
                        tv_attachment_fileName1.setText(fileName);
                    }
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    if (photoFile != null) {
                        // The upload is only queued here. The label below is set straight away, so
                        // it shows the chosen file, not a finished upload.
                        mUploadFileToServer(photoFile);
                        String fName = photoFile.getName();
                        tv_attachment_fileName1.setText(fName);
                    }
                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }
}
