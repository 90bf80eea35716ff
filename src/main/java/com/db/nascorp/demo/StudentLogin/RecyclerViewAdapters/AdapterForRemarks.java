/*
 * Shows one card per Remarks entry: its category, its HTML-rendered text, who gave it and its
 * date, plus a marker when a file is attached. Tapping a card starts RemarksDetailsActivity and
 * passes it the whole Remarks object together with the mFromWhere flag. MyViewHolder caches the
 * views, and any binding error goes to AndroidUtils.handleException.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.RemarksDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Remarks.Remarks;

import java.util.List;

/**
 * Rows of remarks: category, text, given by, date; a tap opens the remark in detail (mFromWhere 1:
 * a student's remark).
 */
public class AdapterForRemarks extends RecyclerView.Adapter<AdapterForRemarks.MyViewHolder> {

    private final Context mContext;
    /**
     * Not copied. Null is treated as empty by getItemCount.
     */
    private final List<Remarks> mList;

    public AdapterForRemarks(Context mContext, List<Remarks> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_remarks, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            Remarks mObj = mList.get(mPosition);
            holder.tv_category.setText(mObj.getCategory() == null ? mContext.getResources().getString(R.string.na) : mObj.getCategory());
            // The remark text is rendered from HTML in legacy mode. Null gives an empty line.
            holder.tv_remarks.setText(mObj.getRemarks() == null ? "" : Html.fromHtml(mObj.getRemarks(), Html.FROM_HTML_MODE_LEGACY));
            // The "By" and "Date" labels are always shown, with "na" filling in for a missing
            // value.
            holder.tv_given_by.setText("By : " + (mObj.getGivenBy() == null ? mContext.getResources().getString(R.string.na) : mObj.getGivenBy()));
            holder.tv_date.setText("Date : " + (mObj.getDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDate()));
            // Only the visibility changes here: the marker shows when an attachment with a
            // filename exists. No click action is set on it in this adapter.
            holder.tv_attachment.setVisibility(mObj.getAttachment() != null && mObj.getAttachment().getFilename() != null ? View.VISIBLE : View.GONE);
            // The click listener is on the whole card and captures the mObj bound at this time.
            holder.cv_parent.setOnClickListener(v -> {
                Intent mIntent = new Intent(mContext, RemarksDetailsActivity.class);
                // The keys "mFromWhere" and "Remarks" must match the ones the detail activity
                // reads.
                mIntent.putExtra("mFromWhere", 1);
                // The object is put into the Intent directly, which compiles only because Remarks
                // is Serializable or Parcelable.
                mIntent.putExtra("Remarks", mObj);
                mContext.startActivity(mIntent);
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_category;
        private final TextView tv_remarks;
        private final TextView tv_given_by;
        private final TextView tv_date;
        private final TextView tv_attachment;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_given_by = itemView.findViewById(R.id.tv_given_by);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_attachment = itemView.findViewById(R.id.tv_attachment);
        }
    }
}
