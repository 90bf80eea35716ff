/*
 * Shows a list of exams as cards and lets a tap on a card, its instructions row or its
 * answer-sheet row start one of three server requests. Each card shows the date and time, subject,
 * title and duration, plus a colour strip that cycles with the row position. Each request method
 * reads the saved login values from the "LoginDetails" preferences and shows a progress dialog
 * that cannot be cancelled. It then checks connectivity and enqueues a Retrofit call, closing the
 * progress dialog on every callback path. Results open in a Dialog holding a nested RecyclerView
 * (instructions, answer sheet), or start OnlineAssessmentActivity (questions). One shared context
 * serves for resources, preferences, dialogs and navigation, and the question path casts it to
 * Activity.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import static cn.pedant.SweetAlert.SweetAlertDialog.PROGRESS_TYPE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.OnlineAssessmentActivity;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.Exam;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.ExamInstruction;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.ExamQuestion;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * There is a single view type, and the adapter position is used directly as the index into the
 * exam list.
 */
public class AdapterForExamSchedule extends RecyclerView.Adapter<AdapterForExamSchedule.MyViewHolder> {

    /**
     * Kept as the reference passed in. Its size() is the row count, and every click handler reads
     * it again by the position captured when the row was bound.
     */
    private final List<Exam> mListOfExamSchedule;
    /**
     * Used for resources, preferences, toasts, dialogs and intents. mGetExamQuestions casts it to
     * Activity, so it must be one for the card tap to work.
     */
    private final Context mContext;
    /**
     * Mode value from the caller; the initial 0 is always replaced by the constructor. When it
     * equals 3, tapping a card only shows an "access Denied" toast and sends no request. Any other
     * value lets the exam start.
     */
    private  Integer mFromAdminStudentDashboard=0;

    public AdapterForExamSchedule(Context context, List<Exam> mListOfExamSchedule, Integer mFromAdminStudentDashboard) {
        this.mContext = context;
        this.mListOfExamSchedule = mListOfExamSchedule;
        this.mFromAdminStudentDashboard = mFromAdminStudentDashboard;
    }



    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches the item view itself.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_exam_schedule, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The whole bind is wrapped, so an exception from any getter or view is only printed and
        // the row is left partly bound.
        try {
            // Guard for a null or empty list. With an empty list getItemCount returns 0, so bind
            // is not reached in that case anyway.
            if (mListOfExamSchedule != null && !mListOfExamSchedule.isEmpty()) {

                // Builds the label from the date and the time. For date D and time T the row reads
                // "Exam Date : D : T".
                String exam_date = "Exam Date : "+mListOfExamSchedule.get(position).getDate()+" : "+ mListOfExamSchedule.get(position).getTime();
                holder.tv_Date.setText(exam_date);
                holder.tv_subject.setText(mListOfExamSchedule.get(position).getSubject());
                holder.tv_title.setText(mListOfExamSchedule.get(position).getTitle());
                holder.tv_hours.setText(mListOfExamSchedule.get(position).getDuration());

               // Picks one of seven colours by position modulo 7, so the pattern repeats every
               // seven rows. For example, position 9 gives 9 % 7 = 2 and the leave colour;
               // position 7 wraps back to the present colour.
               if(position%7==0){
                   holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.present));
               }else if(position%7==1){
                   holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.absent));
               }else if(position%7==2){
                   holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.leave));
               }else if(position%7==3){
                   holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.half_day));
               }else if(position%7==4){
                   holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.holiday));
               }else if(position%7==5){
                   holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.payonline));
               }else if(position%7==6){
                   holder.mViewColor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
               }


                // The lambda captures this bind's position and looks the exam up again when
                // tapped. It does not hold the Exam object.
                holder.cv_circulars.setOnClickListener(v -> {
                    // Mode 3 blocks the exam: only a toast is shown.
                    if(mFromAdminStudentDashboard==3){
                        //need to show access denied
                        Toast.makeText(mContext,"access Denied",Toast.LENGTH_SHORT).show();
                    }else {
                        // Both the exam id and the publish id must be non-zero. Otherwise the tap
                        // does nothing at all, with no message.
                        if (mListOfExamSchedule.get(position) != null && mListOfExamSchedule.get(position).getId() != 0 && mListOfExamSchedule.get(position).getPublishId() != 0) {
                            mGetExamQuestions(position, mListOfExamSchedule.get(position).getId(), mListOfExamSchedule.get(position).getPublishId());
                        }
                    }

                });

                // Instructions need only the publish id. A zero publish id makes the tap a no-op.
                holder.ll_instructions.setOnClickListener(v -> {
                    if (mListOfExamSchedule.get(position).getPublishId() != 0) {
                        mGetExamInstructions(mListOfExamSchedule.get(position).getPublishId());
                    }
                });

                // If Review option is True then Display Review Option i.e. View Answers
                if (mListOfExamSchedule.get(position).isReview()) {
                    // Visibility is set in both branches because holders are reused. A row left
                    // GONE by one exam would otherwise stay hidden for the next exam bound into
                    // it.
                    holder.ll_answersheet.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_answersheet.setVisibility(View.GONE);
                }

                // Uses the same non-zero id and publish id check as the card tap before asking for
                // the answer sheet.
                holder.ll_answersheet.setOnClickListener(v -> {
                    // Get Answers Sheets Calling API
                    if (mListOfExamSchedule.get(position) != null && mListOfExamSchedule.get(position).getId() != 0 && mListOfExamSchedule.get(position).getPublishId() != 0) {
                        mGetExamAnswerSheet(mListOfExamSchedule.get(position).getId(), mListOfExamSchedule.get(position).getPublishId());
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches a reviewed exam by id and publish id for the stored user and sid, and shows it in a
     * dialog. Missing preferences fall back to empty strings and sid 0, and the request is sent
     * with those values.
     */
    private void mGetExamAnswerSheet(int mID, int mPublishID) {

        SharedPreferences sp = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = sp.getString("Username", "");
        String password = sp.getString("Password", "");
        int sid = sp.getInt("sid", 0);

        // Not cancellable, so the user cannot close it while the request is pending. Each callback
        // and the offline branch dismiss it.
        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // When offline, no request is made: the progress dialog is closed and the shared error
        // dialog is shown instead.
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                // The call runs asynchronously. This try only covers building and enqueuing the
                // call, not the code inside the callbacks.
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getExamAnswerSheet(username, password, sid, mID, mPublishID).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                        // The progress dialog is dismissed before the body is inspected, so it
                        // also closes when the body is null and nothing else happens.
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            if (response.body() != null) {
                                // A status of 1 means success. Any other value shows the server's
                                // "err" text in a long toast.
                                final int status = response.body().get("status").getAsInt();
                                if (status == 1) {
                                    Gson gson = new Gson();
                                    // The raw JsonObject is mapped by Gson onto ExamQuestion, the
                                    // same model the question path uses.
                                    ExamQuestion mExamAnswerSheet = gson.fromJson(response.body(), ExamQuestion.class);
                                    // A missing or empty question list shows nothing after the
                                    // progress dialog closes.
                                    if (mExamAnswerSheet != null && mExamAnswerSheet.getData() != null && mExamAnswerSheet.getData().getQuestions() != null && !mExamAnswerSheet.getData().getQuestions().isEmpty()) {
                                        // This local Dialog shadows the progress dialog's name
                                        // inside this block. By this point the progress dialog has
                                        // already been dismissed.
                                        Dialog dialog = new Dialog(mContext);
                                        // Makes the window background transparent so only the
                                        // layout's own drawing shows behind its content.
                                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.setContentView(R.layout.layout_for_exam_answer_sheet);

                                        TextView tv_Assessment = dialog.findViewById(R.id.tv_Assessment);
                                        TextView tv_started_On = dialog.findViewById(R.id.tv_started_On);
                                        TextView tv_closed_on = dialog.findViewById(R.id.tv_closed_on);
                                        TextView tv_maximum_marks = dialog.findViewById(R.id.tv_maximum_marks);
                                        TextView tv_obtained_marks = dialog.findViewById(R.id.tv_ob);

                                        tv_Assessment.setText(mExamAnswerSheet.getData().getSubject());
                                        tv_started_On.setText(mExamAnswerSheet.getData().getPublishOn());
                                        tv_closed_on.setText(mExamAnswerSheet.getData().getCloseOn());
                                        // Prefixing "" turns the marks into a String, so setText
                                        // takes text rather than an int resource id, whatever
                                        // numeric type the marks have.
                                        tv_maximum_marks.setText(""+mExamAnswerSheet.getData().getMm());
                                        tv_obtained_marks.setText(""+mExamAnswerSheet.getData().getOm());

                                        RecyclerView rv = dialog.findViewById(R.id.rv_ans_sheet);
                                        rv.setLayoutManager(new LinearLayoutManager(mContext));
                                        rv.setItemAnimator(new DefaultItemAnimator());
                                        // Tells the RecyclerView that adapter changes do not
                                        // change its own size, so it skips a relayout of the
                                        // dialog on updates.
                                        rv.setHasFixedSize(true);
                                        AdapterForExamAnswerSheet adapter = new AdapterForExamAnswerSheet(mContext, mExamAnswerSheet.getData().getQuestions());
                                        rv.setAdapter(adapter);
                                        dialog.show();
                                    }
                                } else {
                                    Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        // Reached on network errors or when the response cannot be converted. It
                        // shows a generic message only.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            AndroidUtils.errorDialogShow(mContext);
        }

    }

    /**
     * Fetches the questions for one exam and opens the assessment screen. The position is passed
     * along so the callback can read the duration and ids from the list again.
     */
    private void mGetExamQuestions(int position, int mID, int mPublishID) {

        SharedPreferences sp = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = sp.getString("Username", "");
        String password = sp.getString("Password", "");
        int sid = sp.getInt("sid", 0);

        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                // Same request flow as mGetExamAnswerSheet, but a different endpoint returns the
                // questions instead of the reviewed sheet.
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getExamQuestions(username, password, sid, mID, mPublishID).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            if (response.body() != null) {
                                final int status = response.body().get("status").getAsInt();
                                if (status == 1) {
                                    Gson gson = new Gson();
                                    ExamQuestion mExamQuestions = gson.fromJson(response.body(), ExamQuestion.class);
                                    // Writes the full response body to the log at error level
                                    // before the question list is checked.
                                    Log.e("Exam Question Data : ", response.body().toString());
                                    if (mExamQuestions != null && mExamQuestions.getData() != null && mExamQuestions.getData().getQuestions() != null && !mExamQuestions.getData().getQuestions().isEmpty()) {
                                        // Hands the parsed ExamQuestion to the next screen as an
                                        // extra. This compiles only because the model is
                                        // Serializable or Parcelable.
                                        Intent intent = new Intent(mContext, OnlineAssessmentActivity.class);
                                        intent.putExtra("ExamQuestionsObj", mExamQuestions);
                                        // Duration, publish id and id are read from the list by
                                        // position when the response arrives, not when the row was
                                        // tapped.
                                        intent.putExtra("mDuration", mListOfExamSchedule.get(position).getDuration());
                                        intent.putExtra("mPublishID", mListOfExamSchedule.get(position).getPublishId());
                                        intent.putExtra("mID", mListOfExamSchedule.get(position).getId());
                                        // After the new screen starts, the host Activity is
                                        // finished, so Back does not return to this list.
                                        mContext.startActivity(intent);
                                        ((Activity)mContext).finish();
                                    }
                                } else {
                                    // A status other than 1 shows the server's "err" text, as on
                                    // the answer-sheet path.
                                    Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            AndroidUtils.errorDialogShow(mContext);
        }

    }

    /**
     * Loads the instructions for a publish id and lists them in a closable dialog. Unlike the
     * other two requests, no sid is sent.
     */
    private void mGetExamInstructions(int mPublishID) {

        SharedPreferences sp = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = sp.getString("Username", "");
        String password = sp.getString("Password", "");

        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                // The callback is typed to ExamInstruction, so Retrofit's converter builds the
                // model directly and no Gson step is needed here.
                Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getExamInstructions(username, password, mPublishID).enqueue(new Callback<ExamInstruction>() {
                    @Override
                    public void onResponse(final Call<ExamInstruction> call, Response<ExamInstruction> response) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        if (response.body() != null) {
                            if (response.body() != null) {
                                // Status is read from the typed model rather than from a
                                // JsonObject field.
                                final int status = response.body().getStatus();
                                if (status == 1) {
                                    ExamInstruction mExamInstructions = response.body();
                                    // Only null is rejected, so an empty instruction list still
                                    // opens the dialog, with no rows.
                                    if (mExamInstructions != null && mExamInstructions.getData() != null && mExamInstructions.getData().getInstructions() != null) {
                                        Dialog dialog = new Dialog(mContext);
                                        dialog.setContentView(R.layout.layout_for_exam_instructions);
                                        TextView tv_close = dialog.findViewById(R.id.tv_close);
                                        // The close row dismisses the inner instructions dialog.
                                        // That dialog is an effectively final local, which is why
                                        // the lambda can use it.
                                        tv_close.setOnClickListener(v -> {
                                            dialog.dismiss();
                                        });
                                        RecyclerView rv = dialog.findViewById(R.id.rv_instruction);
                                        rv.setLayoutManager(new LinearLayoutManager(mContext));
                                        rv.setItemAnimator(new DefaultItemAnimator());
                                        rv.setHasFixedSize(true);
                                        AdapterForExamInstruction adapter = new AdapterForExamInstruction(mContext, mExamInstructions.getData().getInstructions());
                                        rv.setAdapter(adapter);
                                        dialog.show();
                                    }
                                } else {
                                    // Any status other than 1 shows the generic no-data message,
                                    // not text from the server.
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ExamInstruction> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismissWithAnimation();
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismissWithAnimation();
            }
            // Offline, this path shows a toast as well as the error dialog, while the other two
            // request methods show only the dialog.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the list size. RecyclerView calls this before binding any row.
        return mListOfExamSchedule.size();
    }

    /**
     * Looks up each child view once when an item view is inflated, so binding reuses these
     * references instead of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Date;
        private TextView tv_subject;
        private CardView cv_circulars;
        private View mViewColor;
        private TextView tv_title;
        private TextView tv_hours;
        private LinearLayout ll_instructions;
        private LinearLayout ll_answersheet;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            cv_circulars = itemView.findViewById(R.id.cv_circulars);
            mViewColor = itemView.findViewById(R.id.mViewColor);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_hours = itemView.findViewById(R.id.tv_hours);
            ll_instructions = itemView.findViewById(R.id.ll_instructions);
            ll_answersheet = itemView.findViewById(R.id.ll_answersheet);
        }
    }

}
