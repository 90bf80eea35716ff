/*
 * Binds each section of a timetable to a card whose text lists its periods one per line. Each
 * period is prefixed with the heading at the same index in a separate header list, so the two
 * lists are matched by position only. Periods past the end of the header list get no prefix.
 */
package com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.SectionWiseSchedule.SectionSchedule;
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;

import java.util.List;

/**
 * Rows of the section-wise timetable: the section and its periods, each under the period heading
 * of the same place in the header list.
 */
public class AdapterForClassScheduleSections extends RecyclerView.Adapter<AdapterForClassScheduleSections.MyViewHolder> {

    private final Context mContext;
    private final List<SectionSchedule> mList;
    private final List<WeeklySchedulePeriods> mListOfPeriods;

    public AdapterForClassScheduleSections(Context mContext, List<SectionSchedule> mList, List<WeeklySchedulePeriods> mListOfPeriods) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListOfPeriods = mListOfPeriods;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_class_schedule_sections, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            SectionSchedule mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            StringBuilder sb = new StringBuilder();
            if (mObj.getPeriods() != null) {
                for (int i = 0; i < mObj.getPeriods().size(); i++) {
                    // A newline goes only between entries, so the text has no leading or trailing
                    // blank line.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    // Example: headings "P1", "P2" and periods "Math", null, "Art" give "P1 :
                    // Math", "P2 : -" and "Art" on three lines. A null heading also drops its
                    // prefix.
                    if (mListOfPeriods != null && i < mListOfPeriods.size() && mListOfPeriods.get(i).getName() != null) {
                        sb.append(mListOfPeriods.get(i).getName()).append(" : ");
                    }
                    sb.append(mObj.getPeriods().get(i).getName() == null ? "-" : mObj.getPeriods().get(i).getName());
                }
            }
            // Set even when there are no periods, so a recycled card is cleared to empty text.
            holder.tv_periods.setText(sb.toString());
        } catch (Exception e) {
            // Binding failures go to the shared handler, leaving the row as far as it was filled.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_periods;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_periods = itemView.findViewById(R.id.tv_periods);
        }
    }
}
