/*
 * Turns each leave type's balance in the given list into one card with the type name and labelled
 * total, availed and balance values; nulls show as the app's "na" string. The figures are
 * displayed as received, without any arithmetic here. RecyclerView inflates cards in
 * onCreateViewHolder and fills them in onBindViewHolder for positions below getItemCount.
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
import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.LeaveBalanceData;

import java.util.List;

/**
 * Rows of a leave balance by leave type: total, availed and balance (mode 1: the employee's own,
 * 2: the applicant's on the approval details screen).
 */
public class AdapterForLeaveBalance extends RecyclerView.Adapter<AdapterForLeaveBalance.MyViewHolder> {

    private final Context mContext;
    private final List<LeaveBalanceData> mList;
    /**
     * Screen mode given by the caller, fixed for the adapter's lifetime.
     */
    private final int mFromWhere;

    /**
     * A null list is accepted and shows as zero rows.
     */
    public AdapterForLeaveBalance(Context mContext, List<LeaveBalanceData> mList, int mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_leave_balance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The index comes from the holder. A detached holder gives -1, and the resulting
            // exception is caught below.
            int mPosition = holder.getAbsoluteAdapterPosition();
            LeaveBalanceData mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // Whatever type the getter returns is turned into text by concatenation, so a value of
            // 12.5 shows as "Total : 12.5". The balance is displayed from its own field, not
            // computed as total minus availed.
            holder.tv_total.setText("Total : " + (mObj.getTotal() == null ? mContext.getResources().getString(R.string.na) : mObj.getTotal()));
            holder.tv_availed.setText("Availed : " + (mObj.getAvailed() == null ? mContext.getResources().getString(R.string.na) : mObj.getAvailed()));
            holder.tv_balance.setText("Balance : " + (mObj.getBalance() == null ? mContext.getResources().getString(R.string.na) : mObj.getBalance()));
        } catch (Exception e) {
            // A failure partway leaves the remaining lines with the previous row's text.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Null list means no rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the card's name and three figure views, found once per inflated card.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_total;
        private final TextView tv_availed;
        private final TextView tv_balance;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_availed = itemView.findViewById(R.id.tv_availed);
            tv_balance = itemView.findViewById(R.id.tv_balance);
        }
    }
}
