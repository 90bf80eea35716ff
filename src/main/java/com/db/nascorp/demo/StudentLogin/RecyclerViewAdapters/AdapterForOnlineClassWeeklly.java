/*
 * Shows the header cells of the weekly timetable, one per WeeklySchedulePeriods entry, with the
 * period's name and time. It inflates a small card layout, and MyViewHolder caches the two text
 * views. onBindViewHolder fills them from the list item at the holder's position. Any exception
 * during binding is passed to AndroidUtils.handleException instead of being thrown.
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
import com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;

import java.util.List;

/**
 * Cells of the weekly timetable's header: one per period, its name and time.
 */
public class AdapterForOnlineClassWeeklly extends RecyclerView.Adapter<AdapterForOnlineClassWeeklly.MyViewHolder> {

    private final Context mContext;
    /**
     * Held as given. Null is treated as an empty list by getItemCount.
     */
    private final List<WeeklySchedulePeriods> mList;

    public AdapterForOnlineClassWeeklly(Context mContext, List<WeeklySchedulePeriods> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_online_class_weekly, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The position is read from the holder instead of the position parameter.
            int mPosition = holder.getAbsoluteAdapterPosition();
            WeeklySchedulePeriods mObj = mList.get(mPosition);
            // A missing name shows the shared "na" string.
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // A missing time shows an empty string instead of "na", so a period without a time
            // leaves that line blank.
            holder.tv_time.setText(mObj.getTime() == null ? "" : mObj.getTime());
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
