/*
 * Shows the student's imprest ledger one entry per card and loads more entries page by page. The
 * cursor and mHasNext fields hold the paging state from the last server reply. onBindViewHolder
 * shows "load more" only on the last row and only while mHasNext is true. mLoadMore reads sid and
 * pid from the "LoginDetails" preferences and requests the page at the current cursor through
 * AdapterCall.send. It then parses the reply with Gson, appends the entries to mList in place and
 * updates the paging state before notifying the RecyclerView.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.AdapterCall;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.Imprest;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.ImprestDetails;
import com.google.gson.Gson;

import java.util.List;


/**
 * Rows of the student's imprest ledger: date, particulars, debit, credit, balance; the last row loads
 * the next page.
 */
public class AdapterForStuImprest extends RecyclerView.Adapter<AdapterForStuImprest.MyViewHolder> {

    private final Context mContext;
    /**
     * This is the caller's own list, and it is appended to in place, so it must support addAll.
     */
    private final List<ImprestDetails> mList;
    /**
     * The cursor sent with the next page request. Each page that arrives replaces it with the
     * cursor that page returned.
     */
    private int cursor;
    /**
     * Whether the server reported another page. It controls whether the last row offers "load
     * more".
     */
    private boolean mHasNext;

    public AdapterForStuImprest(Context mContext, List<ImprestDetails> mList, int cursor, boolean mHasNext) {
        this.mContext = mContext;
        this.mList = mList;
        this.cursor = cursor;
        this.mHasNext = mHasNext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_stu_imprest, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            ImprestDetails mObj = mList.get(mPosition);
            holder.tv_date.setText(mObj.getDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDate());
            holder.tv_particulars.setText(mObj.getParticulars() == null ? mContext.getResources().getString(R.string.na) : mObj.getParticulars());
            holder.tv_debit.setText("Debit : " + (mObj.getDebit() == null ? mContext.getResources().getString(R.string.na) : mObj.getDebit()));
            holder.tv_credit.setText("Credit : " + (mObj.getCredit() == null ? mContext.getResources().getString(R.string.na) : mObj.getCredit()));
            holder.tv_balance.setText("Balance : " + (mObj.getBalance() == null ? mContext.getResources().getString(R.string.na) : mObj.getBalance()));
            // The last row offers the next page while the server says there is one.
            if (mPosition == mList.size() - 1 && mHasNext) {
                holder.tv_load_more.setVisibility(View.VISIBLE);
                holder.tv_load_more.setOnClickListener(v -> mLoadMore());
            } else {
                holder.tv_load_more.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fetches the next page (from the cursor the server last gave) and appends it to this list.
     */
    private void mLoadMore() {
        // Missing sid or pid values default to 0.
        SharedPreferences mPrefs = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        int sid = mPrefs.getInt("sid", 0);
        int pid = mPrefs.getInt("pid", 0);
        // The request lambda reads the cursor field, so each tap asks for the page after the last
        // one received.
        AdapterCall.send(mContext, (api, u, p) -> api.getStuImprestDetails(u, p, sid, pid, cursor), body -> {
            // If the reply parses to null, or its data or list is null, nothing changes and the
            // button stays as it was.
            Imprest mPage = new Gson().fromJson(body, Imprest.class);
            if (mPage != null && mPage.getData() != null && mPage.getData().getList() != null) {
                // Holds the old size. For example, with 20 rows and a page of 10, mStart is 20,
                // row 19 is rebound and rows 20 to 29 are inserted.
                int mStart = mList.size();
                mList.addAll(mPage.getData().getList());
                // The paging state is updated before the notify calls, so the rebound old last row
                // and the new last row both see the new mHasNext.
                cursor = mPage.getData().getCursor();
                mHasNext = mPage.getData().isHn();
                // The old last row is rebound so its "load more" button is hidden now that it is
                // no longer last.
                notifyItemChanged(mStart - 1);
                notifyItemRangeInserted(mStart, mPage.getData().getList().size());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_date;
        private final TextView tv_particulars;
        private final TextView tv_debit;
        private final TextView tv_credit;
        private final TextView tv_balance;
        private final TextView tv_load_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_particulars = itemView.findViewById(R.id.tv_particulars);
            tv_debit = itemView.findViewById(R.id.tv_debit);
            tv_credit = itemView.findViewById(R.id.tv_credit);
            tv_balance = itemView.findViewById(R.id.tv_balance);
            tv_load_more = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
