/*
 * Binds each attendance record in a caller-owned list to a card of five text fields, with no
 * clicks, paging or changes to the list. Each missing value is replaced by the app's placeholder
 * string, so a row always shows all of its labels.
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

import com.db.nascorp.demo.AdminLogin.Entity.EmpAttnSummary.EmpAttDetails;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;

import java.util.List;

/**
 * Rows of the employees' attendance for a date: name, date, status, in and out time.
 */
public class AdapterForEmpAttnDetails extends RecyclerView.Adapter<AdapterForEmpAttnDetails.MyViewHolder> {

    private final Context mContext;
    private final List<EmpAttDetails> mList;

    public AdapterForEmpAttnDetails(Context mContext, List<EmpAttDetails> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_emp_attn_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Reads the holder's current adapter position and indexes the list with it;
            // getItemCount keeps that index in range while the list is unchanged.
            int mPosition = holder.getAbsoluteAdapterPosition();
            EmpAttDetails mObj = mList.get(mPosition);
            // A null name shows the placeholder alone, while the other fields keep their label
            // before it, for example "In Time : " followed by the placeholder.
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            holder.tv_date.setText("Date : " + (mObj.getDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDate()));
            holder.tv_status.setText("Status : " + (mObj.getStatus() == null ? mContext.getResources().getString(R.string.na) : mObj.getStatus()));
            holder.tv_in_time.setText("In Time : " + (mObj.getInTime() == null ? mContext.getResources().getString(R.string.na) : mObj.getInTime()));
            holder.tv_out_time.setText("Out Time : " + (mObj.getOutTime() == null ? mContext.getResources().getString(R.string.na) : mObj.getOutTime()));
        } catch (Exception e) {
            // Any failure while binding goes to the shared handler; fields not yet set keep what
            // they held, which may be values from a recycled row.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_date;
        private final TextView tv_status;
        private final TextView tv_in_time;
        private final TextView tv_out_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_out_time = itemView.findViewById(R.id.tv_out_time);
        }
    }
}
