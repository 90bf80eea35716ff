/*
 * Shows one card per OnlinePeriod in the day's list. onCreateViewHolder inflates the row layout,
 * and MyViewHolder looks up its views once. onBindViewHolder fills the period, subject, teacher
 * and time, using the shared "na" string for any missing value. It shows Join only when the period
 * has a non-empty link; tapping Join hands that link to whatever app can view it. Errors while
 * binding or opening a row go to AndroidUtils.handleException, so one bad row does not stop the
 * list.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.TimeTable.OnlinePeriod;

import java.util.List;

/**
 * Rows of a day's online classes: period, subject, teacher, time; Join opens the class link.
 */
public class AdapterForOnlineClass extends RecyclerView.Adapter<AdapterForOnlineClass.MyViewHolder> {

    /**
     * Used both to look up the "na" string and to start the activity that opens a class link.
     */
    private final Context mContext;
    /**
     * Kept as the caller passed it. A null list is allowed and shows no rows.
     */
    private final List<OnlinePeriod> mList;

    public AdapterForOnlineClass(Context mContext, List<OnlinePeriod> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_online_class, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The row is taken from the holder's current adapter position. The Join listener below
            // captures this mObj when the row is bound.
            int mPosition = holder.getAbsoluteAdapterPosition();
            OnlinePeriod mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            holder.tv_subject.setText("Subject : " + (mObj.getSubject() == null ? mContext.getResources().getString(R.string.na) : mObj.getSubject()));
            holder.tv_teacher.setText("Teacher : " + (mObj.getTeacher() == null ? mContext.getResources().getString(R.string.na) : mObj.getTeacher()));
            holder.tv_time.setText("Time : " + (mObj.getTime() == null ? mContext.getResources().getString(R.string.na) : mObj.getTime()));
            // Join appears only for a non-null link that is not "". The else branch hides it, so a
            // recycled row never keeps the button from an earlier period.
            if (mObj.getLink() != null && !mObj.getLink().equalsIgnoreCase("")) {
                holder.btn_join.setVisibility(View.VISIBLE);
                holder.btn_join.setOnClickListener(v -> {
                    try {
                        // The link is parsed as is and sent as ACTION_VIEW. If no installed app
                        // can handle it, ActivityNotFoundException is caught and reported instead
                        // of crashing.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mObj.getLink())));
                    } catch (ActivityNotFoundException e) {
                        AndroidUtils.handleException(e);
                    }
                });
            } else {
                holder.btn_join.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any other failure, such as a position outside the list, is reported. The row then
            // keeps whatever was set before the failure.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rows for a null list, so the RecyclerView never calls onBindViewHolder on
        // it.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_subject;
        private final TextView tv_teacher;
        private final TextView tv_time;
        private final Button btn_join;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_teacher = itemView.findViewById(R.id.tv_teacher);
            tv_time = itemView.findViewById(R.id.tv_time);
            btn_join = itemView.findViewById(R.id.btn_join);
        }
    }
}
