/*
 * Displays either a student's leave requests or a list of gate passes in the same row layout. The
 * constructor used decides which: the three-argument one stores the leave list and a mode string,
 * and the two-argument one stores gate passes and an empty mode. Both onBindViewHolder and
 * getItemCount pick their list by checking whether mFromWhere equals "StuLeave", so the mode and
 * the list that was set must agree. Gate-pass timestamps are reformatted by convertToIndianFormat
 * before display.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave.GatePass;
import com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave.StudentLeaveFields;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterForApplyLeaves extends RecyclerView.Adapter<AdapterForApplyLeaves.MyViewHolder> {

    /**
     * Only one of these two lists is set by each constructor; the other stays null.
     */
    private List<StudentLeaveFields> mListOfLeaves;
    private List<GatePass> mListOfGatePass;
    private final Context mContext;
    /**
     * "StuLeave" (any letter case) selects the leave list; any other value selects the gate-pass
     * list.
     */
    private final String mFromWhere;

    public AdapterForApplyLeaves(Context context, List<StudentLeaveFields> listOfLeaves, String fromWhere) {
        this.mContext = context;
        this.mListOfLeaves = listOfLeaves;
        this.mFromWhere = fromWhere;
    }

    public AdapterForApplyLeaves(Context context, List<GatePass> listOfPasses) {
        this.mContext = context;
        this.mListOfGatePass = listOfPasses;
        // An empty mode makes both mode checks fall through to the gate-pass branch.
        this.mFromWhere = "";
    }

    @NonNull
    @Override
    public AdapterForApplyLeaves.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_apply_leaves, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForApplyLeaves.MyViewHolder holder, int i) {
        try {

            if (mFromWhere.equalsIgnoreCase("StuLeave")) {
                if (mListOfLeaves != null && !mListOfLeaves.isEmpty()) {
                    String from, upto, reason, status, by, remarks;
                    // The leave branch indexes by the bind parameter i rather than by the holder's
                    // absolute position.
                    from = "From : " + mListOfLeaves.get(i).getFromDate();
                    upto = "Upto : " + mListOfLeaves.get(i).getToDate();
                    holder.tv_date_from.setText(from);
                    holder.tv_date_upto.setText(upto);
                    reason = "Reason : " + mListOfLeaves.get(i).getReason();
                    holder.tv_leaveReason.setText(reason);
                    status = "Status : " + mListOfLeaves.get(i).getSt();
                    holder.tv_status.setText(status);

                    // "By" is shown only when the value is non-null and non-empty, and is hidden
                    // otherwise so a recycled row does not keep another leave's approver.
                    if (mListOfLeaves.get(i).getBy() != null && !mListOfLeaves.get(i).getBy().equalsIgnoreCase("")) {
                        by = "By : " + mListOfLeaves.get(i).getBy();
                        holder.tv_GivenBy.setVisibility(View.VISIBLE);
                        holder.tv_GivenBy.setText(by);
                    } else {
                        holder.tv_GivenBy.setVisibility(View.GONE);
                    }
                    if (mListOfLeaves.get(i).getRem() != null && !mListOfLeaves.get(i).getRem().equalsIgnoreCase("")) {
                        remarks = "Remarks : " + mListOfLeaves.get(i).getRem();
                        holder.tv_remarks.setVisibility(View.VISIBLE);
                        holder.tv_remarks.setText(remarks);
                    } else {
                        holder.tv_remarks.setVisibility(View.GONE);
                    }

                    // Only "New", "Approved" and "Rejected" set an icon; any other status leaves
                    // whatever icon the recycled holder already showed.
                    if (mListOfLeaves.get(i).getSt().equalsIgnoreCase("New")) {
                        holder.iv_status.setImageResource(R.drawable.pending_leave);
                    } else if (mListOfLeaves.get(i).getSt().equalsIgnoreCase("Approved")) {
                        holder.iv_status.setImageResource(R.drawable.approved_leave);
                    } else if (mListOfLeaves.get(i).getSt().equalsIgnoreCase("Rejected")) {
                        holder.iv_status.setImageResource(R.drawable.rejected_leave);
                    }
                }
            } else {
                if (mListOfGatePass != null && !mListOfGatePass.isEmpty()) {
                    String DateTime, Reason, status, pickup_time, given_by;
                    int mPosition = holder.getAbsoluteAdapterPosition();

                    // Both timestamps go through convertToIndianFormat, so a value that does not
                    // parse is shown as "Date : Invalid Date".
                    DateTime = "Date : " + convertToIndianFormat(mListOfGatePass.get(mPosition).getDatetime());
                    holder.tv_date_from.setText(DateTime);
                    Reason = "Reason : " + mListOfGatePass.get(mPosition).getRemarks();
                    holder.tv_leaveReason.setText(Reason);
                    pickup_time = "Pickup Time : " + convertToIndianFormat(mListOfGatePass.get(mPosition).getPickupTime());
                    holder.tv_date_upto.setText(pickup_time);
                    // The approver line needs both the approved_by object and its name to be
                    // present; otherwise it is hidden.
                    if (mListOfGatePass.get(mPosition).getApproved_by() != null && mListOfGatePass.get(mPosition).getApproved_by().getName() != null) {
                        given_by = "By : " + mListOfGatePass.get(mPosition).getApproved_by().getName();
                        holder.tv_GivenBy.setVisibility(View.VISIBLE);
                        holder.tv_GivenBy.setText(given_by);
                    } else {
                        holder.tv_GivenBy.setVisibility(View.GONE);
                    }
                    // Status text and icon read the item at i, while the fields above read it at
                    // mPosition.
                    status = "Status : " + mListOfGatePass.get(i).getStatus_id().getName();
                    holder.tv_status.setText(status);

                    // Gate passes have no remarks, so that line is always hidden in this branch.
                    holder.tv_remarks.setVisibility(View.GONE);
                    // Status ids 1, 2 and 3 map to the same pending, approved and rejected icons
                    // that the leave branch chooses by name.
                    if (mListOfGatePass.get(i).getStatus_id().getId() == 1) {
                        holder.iv_status.setImageResource(R.drawable.pending_leave);
                    } else if (mListOfGatePass.get(i).getStatus_id().getId() == 2) {
                        holder.iv_status.setImageResource(R.drawable.approved_leave);
                    } else if (mListOfGatePass.get(i).getStatus_id().getId() == 3) {
                        holder.iv_status.setImageResource(R.drawable.rejected_leave);
                    }
                }
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Parses a "yyyy-MM-dd'T'HH:mm" string and rewrites it as "dd MMM yyyy, hh:mm a" with English
     * month names, so a 24-hour time of 14:30 becomes "02:30 PM". DateFormat.parse(String) reads
     * only a leading match, so trailing seconds after the minutes are ignored. A ParseException is
     * reported and returns "Invalid Date".
     */
    private String convertToIndianFormat(String isoDatetime) {
        // Define input format
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
        // Define output format (Indian style)
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

        try {
            // Parse input datetime
            Date date = inputFormat.parse(isoDatetime);
            // Format into Indian style
            return outputFormat.format(date);
        } catch (ParseException e) {
            AndroidUtils.handleException(e);
            return "Invalid Date";
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same mode check as binding; a null mode counts the gate-pass list.
        if (mFromWhere != null && mFromWhere.equalsIgnoreCase("StuLeave")) {
            return mListOfLeaves.size();
        } else {
            return mListOfGatePass.size();
        }
    }

    /**
     * Both modes fill these same views; the gate-pass branch reuses the "from" and "upto" fields
     * for the date and the pickup time.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_leaveReason;
        private final TextView tv_date_from;
        private final TextView tv_date_upto;
        private final TextView tv_status;
        private final TextView tv_GivenBy;
        private final TextView tv_remarks;
        private final ImageView iv_status;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_leaveReason = itemView.findViewById(R.id.tv_leaveReason);
            tv_date_from = itemView.findViewById(R.id.tv_date_from);
            tv_date_upto = itemView.findViewById(R.id.tv_date_upto);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_GivenBy = itemView.findViewById(R.id.tv_GivenBy);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
        }
    }
}
