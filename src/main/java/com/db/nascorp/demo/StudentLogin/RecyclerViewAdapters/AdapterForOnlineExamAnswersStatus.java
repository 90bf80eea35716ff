/*
 * Draws the grid of question cells in the assessment's answer-state panel. Each cell shows the
 * question's number, and its background colour comes from the question's status_id. Tapping a cell
 * works only inside OnlineAssessmentActivity: it writes the tapped index into the activity's
 * mQuestionCount and then asks the activity to rebuild its question screen from the same list. The
 * list is shared with the activity, so a status change is shown here only after the activity
 * rebinds these cells.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.OnlineAssessmentActivity;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.Questions;

import java.util.List;

/**
 * Cells of the assessment drawer's answer-state grid: the question's number, coloured by its state
 * (1 answered, 2 skipped, 3 for review, none: not visited); a tap shows that question.
 */
public class AdapterForOnlineExamAnswersStatus extends RecyclerView.Adapter<AdapterForOnlineExamAnswersStatus.MyViewHolder> {

    private final Context mContext;
    /**
     * The same question list is passed back to mMakeQuestionScreen on a tap, so cell index and
     * question index line up.
     */
    private final List<Questions> mList;
    private final CardView CV_Single_type_question;
    private final CardView CV_Multiple_type_question;
    private final CardView CV_Subjective_type_question;

    public AdapterForOnlineExamAnswersStatus(Context mContext, List<Questions> mList, CardView CV_Single_type_question, CardView CV_Multiple_type_question, CardView CV_Subjective_type_question) {
        this.mContext = mContext;
        this.mList = mList;
        this.CV_Single_type_question = CV_Single_type_question;
        this.CV_Multiple_type_question = CV_Multiple_type_question;
        this.CV_Subjective_type_question = CV_Subjective_type_question;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_online_exam_answers_status, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            Questions mObj = mList.get(mPosition);
            // Shows the question's seq when question_id is present, or else its position counted
            // from 1. For example, the third cell with no question_id shows "3".
            holder.tv_name.setText(String.valueOf(mObj.getQuestion_id() != null ? mObj.getQuestion_id().getSeq() : mPosition + 1));
            Integer mStatus = mObj.getStatus_id();
            // Status 1 maps to R.color.present, 2 to R.color.absent and 3 to R.color.leave. Null
            // or any other value maps to white. For example, status 2 gives the absent colour, and
            // status 7 gives white.
            int mColor = mStatus == null ? android.R.color.white : mStatus == 1 ? R.color.present : mStatus == 2 ? R.color.absent : mStatus == 3 ? R.color.leave : android.R.color.white;
            // The value above is a colour resource id, so ContextCompat turns it into the actual
            // colour before it is applied to the card.
            holder.cv_parent.setCardBackgroundColor(ContextCompat.getColor(mContext, mColor));
            holder.cv_parent.setOnClickListener(v -> {
                // The tap does nothing unless the adapter's context is an
                // OnlineAssessmentActivity.
                if (mContext instanceof OnlineAssessmentActivity) {
                    OnlineAssessmentActivity mActivity = (OnlineAssessmentActivity) mContext;
                    // The index is written before mMakeQuestionScreen runs, so the rebuilt screen
                    // sees the tapped position. mPosition is the value captured when the cell was
                    // bound.
                    mActivity.mQuestionCount = mPosition;
                    mActivity.mMakeQuestionScreen(mContext, mList, 0);
                }
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
