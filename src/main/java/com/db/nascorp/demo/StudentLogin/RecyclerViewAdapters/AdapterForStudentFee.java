/*
 * Binds each DueDetail of the given list to one card row, putting its name and amount into two
 * text views and showing the shared "not available" string for any missing value. RecyclerView
 * asks getItemCount for the size, builds rows through onCreateViewHolder, and fills them through
 * onBindViewHolder, which reads the list by the holder's position.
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
import com.db.nascorp.demo.StudentLogin.Entity.Fee.DueDetail;

import java.util.List;

/**
 * Rows of the fee dues breakdown: component and amount.
 */
public class AdapterForStudentFee extends RecyclerView.Adapter<AdapterForStudentFee.MyViewHolder> {

    private final Context mContext;
    /**
     * Read on every bind and never copied, so a change to this list shows only after the owner
     * notifies the adapter.
     */
    private final List<DueDetail> mList;

    public AdapterForStudentFee(Context mContext, List<DueDetail> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_student_fee, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Reads the holder's current position in the whole adapter, and uses it instead of the
            // position argument to pick the entry.
            int mPosition = holder.getAbsoluteAdapterPosition();
            DueDetail mObj = mList.get(mPosition);
            // A null name shows the NA resource text instead, so a recycled row never keeps the
            // previous entry's name.
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            holder.tv_amount.setText(mObj.getAmount() == null ? mContext.getResources().getString(R.string.na) : mObj.getAmount());
        } catch (Exception e) {
            // An error in one row, such as an index outside the list, goes to
            // AndroidUtils.handleException and leaves that row as it was.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_amount;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
