/*
 * Shows one card per Day of the weekly schedule, with the day's name and a text block listing its
 * periods. onBindViewHolder fills the name and passes the day's periods to mJoinPeriods.
 * mJoinPeriods turns the periods into one line each, in list order. Rows are picked by the
 * holder's absolute position.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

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
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.Day;
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;

import java.util.List;

/**
 * Rows of the weekly timetable: the day and its periods in order.
 */
public class AdapterForWeekllyScheduleDays extends RecyclerView.Adapter<AdapterForWeekllyScheduleDays.MyViewHolder> {

    private final Context mContext;
    private final List<Day> mList;
    private final String mFromWhere;

    public AdapterForWeekllyScheduleDays(Context mContext, List<Day> mList, String mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_weekly_schedule_days, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            Day mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // The joined text replaces the whole field, so a day with no periods clears what a
            // recycled holder showed.
            holder.tv_periods.setText(mJoinPeriods(mObj.getPeriods()));
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Each period becomes "name (time)", with lines joined by newlines. For example, Math at
     * 9:00-9:45 followed by an unnamed period with an empty time gives "Math (9:00-9:45)" then
     * "-". A null list returns an empty string.
     */
    private String mJoinPeriods(List<WeeklySchedulePeriods> mPeriods) {
        StringBuilder sb = new StringBuilder();
        if (mPeriods != null) {
            for (WeeklySchedulePeriods p : mPeriods) {
                // The first entry always adds at least "-", so this check puts a newline only
                // between entries and never before the first or after the last.
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(p.getName() == null ? "-" : p.getName());
                // Both null and empty times leave out the parentheses.
                if (p.getTime() != null && !p.getTime().equalsIgnoreCase("")) {
                    sb.append(" (").append(p.getTime()).append(")");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // A null list means no rows at all.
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
