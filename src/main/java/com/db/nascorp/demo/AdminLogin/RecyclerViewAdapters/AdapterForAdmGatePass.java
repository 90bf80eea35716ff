/*
 * Binds each gate pass in a caller-owned list to a card and lets an approver act on passes whose
 * status id is 1. The list is changed here in two ways: a page load appends to it and moves cursor
 * and mHasNext forward, and a decision replaces one element with the server's copy. Each change is
 * followed by a notify call, so only the touched rows rebind. Both network calls go through
 * AdapterCall.send, and their result lambdas are where the list is changed.
 */
package com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


import com.db.nascorp.demo.AdminLogin.Entity.GatePass.GatePassDetails;
import com.db.nascorp.demo.AdminLogin.Entity.GatePass.GatePassObj;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.AdapterCall;
import com.google.gson.Gson;

import java.util.List;


/**
 * Rows of the admin gate pass list (student, class, reason, date, pickup time, status, approver);
 * the last row loads the next page with the same status filter.
 */
public class AdapterForAdmGatePass extends RecyclerView.Adapter<AdapterForAdmGatePass.MyViewHolder> {

    private final Context mContext;
    private final List<GatePassObj> mList;
    /**
     * Position from which the next page is requested; it starts at the caller's value and is
     * replaced by the cursor each loaded page returns.
     */
    private int cursor;
    /**
     * Read by onBindViewHolder for the last row, so it must be updated before that row is rebound
     * after a page load.
     */
    private boolean mHasNext;
    /**
     * Status filter sent with every page request, so appended pages match the first page's filter;
     * it may be null.
     */
    private final Integer mStatusID;
    private final boolean isApprover;
    private final String mType;

    public AdapterForAdmGatePass(Context mContext, List<GatePassObj> mList, int cursor, boolean mHasNext, Integer mStatusID, boolean isApprover, String mType) {
        this.mContext = mContext;
        this.mList = mList;
        this.cursor = cursor;
        this.mHasNext = mHasNext;
        this.mStatusID = mStatusID;
        this.isApprover = isApprover;
        this.mType = mType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_adm_gate_pass, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Uses the holder's current adapter position rather than the position argument, so the
            // index into mList matches the adapter after inserts.
            int mPosition = holder.getAbsoluteAdapterPosition();
            GatePassObj mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // The section is appended only when the class name exists. "VII" and "A" give "Class :
            // VII A", a null section gives "VII " with a trailing space, and a null class gives
            // the placeholder whatever the section is.
            holder.tv_class.setText("Class : " + (mObj.getClsName() == null ? mContext.getResources().getString(R.string.na) : mObj.getClsName() + " " + (mObj.getSecName() == null ? "" : mObj.getSecName())));
            holder.tv_reason.setText("Reason : " + (mObj.getReason() == null ? mContext.getResources().getString(R.string.na) : mObj.getReason()));
            holder.tv_date.setText("Date : " + (mObj.getDatetime() == null ? mContext.getResources().getString(R.string.na) : mObj.getDatetime()));
            holder.tv_pickup_time.setText("Pickup Time : " + (mObj.getPickupTime() == null ? mContext.getResources().getString(R.string.na) : mObj.getPickupTime()));
            // Null-safe chain: the placeholder shows when either the status object or its name is
            // null. The next line uses the same pattern for the approver.
            holder.tv_status.setText("Status : " + ((mObj.getStatus_id() == null ? null : mObj.getStatus_id().getName()) == null ? mContext.getResources().getString(R.string.na) : (mObj.getStatus_id() == null ? null : mObj.getStatus_id().getName())));
            holder.tv_approved_by.setText("Approved By : " + ((mObj.getApproved_by() == null ? null : mObj.getApproved_by().getName()) == null ? mContext.getResources().getString(R.string.na) : (mObj.getApproved_by() == null ? null : mObj.getApproved_by().getName())));
            holder.tv_remarks.setText("Remarks : " + (mObj.getRemarks() == null ? mContext.getResources().getString(R.string.na) : mObj.getRemarks()));
            // An approver decides on a new pass: approve (2) or reject (3).
            boolean mDecides = isApprover && mObj.getStatus_id() != null && mObj.getStatus_id().getId() == 1;
            holder.ll_btn_reject_approved.setVisibility(mDecides ? View.VISIBLE : View.GONE);
            // Listeners are set on every bind, even while the buttons are hidden, so a recycled
            // holder always acts on the pass now shown in it.
            holder.btn_approve.setOnClickListener(v -> mApproveOrReject(mObj, 2));
            holder.btn_reject.setOnClickListener(v -> mApproveOrReject(mObj, 3));
            // The last row offers the next page while the server says there is one.
            if (mPosition == mList.size() - 1 && mHasNext) {
                holder.tv_load_more.setVisibility(View.VISIBLE);
                holder.tv_load_more.setOnClickListener(v -> mLoadMore());
            } else {
                holder.tv_load_more.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while binding goes to the shared handler, and the row keeps whatever
            // fields were set before it.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fetches the next page (from the cursor the server last gave) and appends it to this list.
     */
    private void mLoadMore() {
        SharedPreferences mPrefs = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // The employee id is read from the "LoginDetails" preferences on each call; 0 is sent when
        // it was never stored.
        int eid = mPrefs.getInt("eid", 0);
        AdapterCall.send(mContext, (api, u, p) -> api.getAdmGatePassDetails(u, p, eid, mStatusID, cursor), body -> {
            GatePassDetails mPage = new Gson().fromJson(body, GatePassDetails.class);
            if (mPage != null && mPage.getData() != null && mPage.getData().getList() != null) {
                // Example: with 20 rows and a page of 10, mStart is 20. Row 19 is rebound so its
                // load-more link reflects the new mHasNext, then rows 20 to 29 are announced as
                // inserted.
                int mStart = mList.size();
                mList.addAll(mPage.getData().getList());
                // cursor and mHasNext are set before the notify calls because the rebound last row
                // reads mHasNext.
                cursor = mPage.getData().getCursor();
                mHasNext = mPage.getData().isHn();
                notifyItemChanged(mStart - 1);
                notifyItemRangeInserted(mStart, mPage.getData().getList().size());
            }
        });
    }

    /**
     * Sends the approver's decision; the row then shows the pass as the server keeps it.
     */
    private void mApproveOrReject(GatePassObj mObj, int mStatusID) {
        int eid = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getInt("eid", 0);
        AdapterCall.send(mContext, (api, u, p) -> api.mApproveOrRejectGatePass(u, p, eid, mObj.getId(), mStatusID), body -> {
            // The pass is found again by lookup, since the listener keeps the object and not a
            // position. The decoded "data" object then takes its place, so the row shows the
            // server's status and approver.
            int mPos = mList.indexOf(mObj);
            mList.set(mPos, new Gson().fromJson(body.get("data"), GatePassObj.class));
            notifyItemChanged(mPos);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_class;
        private final TextView tv_reason;
        private final TextView tv_date;
        private final TextView tv_pickup_time;
        private final TextView tv_status;
        private final TextView tv_approved_by;
        private final TextView tv_remarks;
        private final TextView tv_load_more;
        private final LinearLayout ll_btn_reject_approved;
        private final Button btn_approve;
        private final Button btn_reject;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_class = itemView.findViewById(R.id.tv_class);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_pickup_time = itemView.findViewById(R.id.tv_pickup_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_approved_by = itemView.findViewById(R.id.tv_approved_by);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_load_more = itemView.findViewById(R.id.tv_load_more);
            ll_btn_reject_approved = itemView.findViewById(R.id.ll_btn_reject_approved);
            btn_approve = itemView.findViewById(R.id.btn_approve);
            btn_reject = itemView.findViewById(R.id.btn_reject);
        }
    }
}
