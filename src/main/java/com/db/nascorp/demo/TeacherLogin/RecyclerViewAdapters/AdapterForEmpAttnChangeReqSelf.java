/*
 * Turns each attendance change request in the given list into one inflated card with five labelled
 * lines, and shows the app's "na" string wherever a value is null. RecyclerView calls
 * onCreateViewHolder to inflate a card, whose MyViewHolder looks up the text views once. It then
 * calls onBindViewHolder for each visible position within the count that getItemCount reports. The
 * adapter keeps the caller's list reference, so the caller owns the list and must notify the
 * adapter after changing it.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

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
import com.db.nascorp.demo.TeacherLogin.Entity.EmpAtten.AttRequests;

import java.util.List;

/**
 * Rows of the attendance change requests: date, requested in and out time, reason, status.
 */
public class AdapterForEmpAttnChangeReqSelf extends RecyclerView.Adapter<AdapterForEmpAttnChangeReqSelf.MyViewHolder> {

    private final Context mContext;
    private final List<AttRequests> mList;

    /**
     * The list may be null; getItemCount then reports zero rows, so onBindViewHolder is never
     * reached with it.
     */
    public AdapterForEmpAttnChangeReqSelf(Context mContext, List<AttRequests> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_emp_attn_change_req, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The index is the holder's current absolute adapter position. If the holder is no
            // longer tied to a position this is NO_POSITION (-1), mList.get throws, and the catch
            // below takes the exception instead of the app crashing.
            int mPosition = holder.getAbsoluteAdapterPosition();
            AttRequests mObj = mList.get(mPosition);
            // Each value is appended to a fixed label by string concatenation, so a null date
            // reads "Date : " plus the na string and any other value is shown as given.
            holder.tv_date.setText("Date : " + (mObj.getDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDate()));
            holder.tv_in_time.setText("In Time : " + (mObj.getInTime() == null ? mContext.getResources().getString(R.string.na) : mObj.getInTime()));
            holder.tv_out_time.setText("Out Time : " + (mObj.getOutTime() == null ? mContext.getResources().getString(R.string.na) : mObj.getOutTime()));
            holder.tv_reason.setText("Reason : " + (mObj.getReason() == null ? mContext.getResources().getString(R.string.na) : mObj.getReason()));
            holder.tv_status.setText("Status : " + (mObj.getStatus() == null ? mContext.getResources().getString(R.string.na) : mObj.getStatus()));
        } catch (Exception e) {
            // After an exception, lines not yet set in this bind keep the text from the holder's
            // previous row.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Finds the card's views once per inflated card, so each bind only has to set text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_date;
        private final TextView tv_in_time;
        private final TextView tv_out_time;
        private final TextView tv_reason;
        private final TextView tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_out_time = itemView.findViewById(R.id.tv_out_time);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
