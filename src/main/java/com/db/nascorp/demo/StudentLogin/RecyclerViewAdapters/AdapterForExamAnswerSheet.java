/*
 * Binds exam Questions to rows from layout_for_exam_answer_sheet_row, each showing a question and
 * the answer recorded for it. The answer text is built in priority order. The names of matching
 * options come first. If no option matched, the HTML answer text is used. If both are empty, the
 * na resource string is shown.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.QuestionOptions;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.Questions;

import java.util.List;

/**
 * Rows of a closed exam's answer sheet: the question and the student's answer (the chosen options,
 * or the written text of a subjective question).
 */
public class AdapterForExamAnswerSheet extends RecyclerView.Adapter<AdapterForExamAnswerSheet.MyViewHolder> {

    private final Context mContext;
    private final List<Questions> mList;

    public AdapterForExamAnswerSheet(Context mContext, List<Questions> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_exam_answer_sheet_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // If this is RecyclerView.NO_POSITION (-1), the get throws and the catch passes the
            // exception to AndroidUtils.handleException.
            int mPosition = holder.getAbsoluteAdapterPosition();
            Questions mObj = mList.get(mPosition);
            // The question line is written only when the question record exists; its parsed HTML
            // is joined into a String, so the row shows plain text such as "Q. 3 - " followed by
            // the question with tags removed.
            if (mObj.getQuestion_id() != null) {
                holder.tv_question.setText("Q. " + mObj.getQuestion_id().getSeq() + " - " + (mObj.getQuestion_id().getQuestion() == null ? "" : Html.fromHtml(mObj.getQuestion_id().getQuestion(), Html.FROM_HTML_MODE_LEGACY)));
            }
            StringBuilder sb = new StringBuilder();
            if (mObj.getOptions() != null) {
                for (QuestionOptions o : mObj.getOptions()) {
                    // An option counts as the answer if its own selected flag is set or its id
                    // equals the question's option_id. For example, options A (id 3), B (id 5) and
                    // C (flag set) with option_id 5 give "B, C" in list order.
                    if (o.isSelected() || (o.getId() != null && o.getId().equals(mObj.getOption_id()))) {
                        // The separator goes only between entries, so a single match has no
                        // leading comma.
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(o.getOption());
                    }
                }
            }
            // Written text is used only when no option matched, so a question with both a chosen
            // option and an answer shows the option.
            if (sb.length() == 0 && mObj.getAnswer() != null) {
                sb.append(Html.fromHtml(mObj.getAnswer(), Html.FROM_HTML_MODE_LEGACY));
            }
            holder.tv_answer.setText("Answer : " + (sb.length() == 0 ? mContext.getResources().getString(R.string.na) : sb.toString()));
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_question;
        private final TextView tv_answer;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_answer = itemView.findViewById(R.id.tv_answer);
        }
    }
}
