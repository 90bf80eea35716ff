/*
 * Turns each employee leave request in the given list into a card with employee, type, from and to
 * with their day types, reason and status. Nulls show the app's "na" string. A tap opens
 * TchSelfLeaveApproveDetailsActivity with the request object and this adapter's mode. The screen
 * that opens there is where the request is acted on, so this adapter itself only displays.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Activities.TchSelfLeaveApproveDetailsActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.SelfLeaveData;

import java.util.List;

/**
 * Rows of employees' leave requests (mode 2: to verify, 3: to approve): employee, type, dates,
 * reason, status; a tap opens the request's details, where it is verified or approved.
 */
public class AdapterForSelfLeave extends RecyclerView.Adapter<AdapterForSelfLeave.MyViewHolder> {

    private final Context mContext;
    private final List<SelfLeaveData> mList;
    /**
     * Mode given by the caller and passed unchanged to the details screen under "mFromWhere".
     */
    private final int mFromWhere;

    /**
     * A null list is accepted and shows as zero rows.
     */
    public AdapterForSelfLeave(Context mContext, List<SelfLeaveData> mList, int mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_self_leave, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Index from the holder; a detached holder gives -1, which is caught below.
            int mPosition = holder.getAbsoluteAdapterPosition();
            SelfLeaveData mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getEmp() == null ? mContext.getResources().getString(R.string.na) : mObj.getEmp());
            holder.tv_type.setText("Type : " + (mObj.getType() == null ? mContext.getResources().getString(R.string.na) : mObj.getType()));
            // A from value F with type T shows "From : F (T)". With a null type it shows "From :
            // F", and with a null date it shows na with no type at all; the to line follows the
            // same rule.
            holder.tv_from.setText("From : " + (mObj.getFrom() == null ? mContext.getResources().getString(R.string.na) : mObj.getFrom() + (mObj.getFromType() == null ? "" : " (" + mObj.getFromType() + ")")));
            holder.tv_to.setText("To : " + (mObj.getTo() == null ? mContext.getResources().getString(R.string.na) : mObj.getTo() + (mObj.getToType() == null ? "" : " (" + mObj.getToType() + ")")));
            holder.tv_reason.setText("Reason : " + (mObj.getRsn() == null ? mContext.getResources().getString(R.string.na) : mObj.getRsn()));
            holder.tv_status.setText("Status : " + (mObj.getStatus() == null ? mContext.getResources().getString(R.string.na) : mObj.getStatus()));
            // The listener is replaced on each bind, so it always carries the object shown in this
            // card.
            holder.cv_parent.setOnClickListener(v -> {
                Intent mIntent = new Intent(mContext, TchSelfLeaveApproveDetailsActivity.class);
                // The request travels as an Intent extra, which requires SelfLeaveData to be
                // Serializable or Parcelable. The keys must match what the details activity reads.
                mIntent.putExtra("SelfLeaveObjDetails", mObj);
                mIntent.putExtra("mFromWhere", mFromWhere);
                mContext.startActivity(mIntent);
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Null list means no rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the card and its six text views, found once per inflated card.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_type;
        private final TextView tv_from;
        private final TextView tv_to;
        private final TextView tv_reason;
        private final TextView tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_from = itemView.findViewById(R.id.tv_from);
            tv_to = itemView.findViewById(R.id.tv_to);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
