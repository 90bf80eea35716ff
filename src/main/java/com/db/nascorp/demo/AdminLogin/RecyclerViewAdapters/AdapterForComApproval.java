/*
 * Binds each pending circular or class broadcast in a caller-owned list to a card. One mType for
 * the whole adapter picks the label on every row. The description is rendered from HTML, and an
 * attachment link is wired by DownloadFileClass.mSetupAttach only when a filename is present.
 * Nothing here changes the list.
 */
package com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AdminLogin.Entity.ComApprovals.AdmCommApprovalsList;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.List;

/**
 * Rows of the circulars ("CIRCULAR") or class broadcasts ("BROADCAST") waiting for approval: title,
 * text, date, sender; the attachment, if any, opens through DownloadFileClass.
 */
public class AdapterForComApproval extends RecyclerView.Adapter<AdapterForComApproval.MyViewHolder> {

    private final Context mContext;
    private final List<AdmCommApprovalsList> mList;
    /**
     * Compared case-insensitively with "BROADCAST"; any other value, null included, labels rows as
     * circulars.
     */
    private final String mType;

    public AdapterForComApproval(Context mContext, List<AdmCommApprovalsList> mList, String mType) {
        this.mContext = mContext;
        this.mList = mList;
        this.mType = mType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_com_approval, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            AdmCommApprovalsList mObj = mList.get(mPosition);
            // Calling equalsIgnoreCase on the literal keeps a null mType from throwing.
            holder.tv_type.setText("BROADCAST".equalsIgnoreCase(mType) ? "Class Broadcast" : "Circular");
            holder.tv_title.setText(mObj.getTitle() == null ? mContext.getResources().getString(R.string.na) : mObj.getTitle());
            // Html.fromHtml turns the markup into styled text; this two-argument form with
            // FROM_HTML_MODE_LEGACY exists only from API 24. A null description shows empty text
            // rather than the placeholder.
            holder.tv_desc.setText(mObj.getDesc() == null ? "" : Html.fromHtml(mObj.getDesc(), Html.FROM_HTML_MODE_LEGACY));
            holder.tv_date.setText("Date : " + (mObj.getDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDate()));
            holder.tv_by.setText("By : " + (mObj.getBy() == null ? mContext.getResources().getString(R.string.na) : mObj.getBy()));
            // The filename decides whether an attachment exists. The view is hidden otherwise, so
            // a recycled card doesn't keep another row's link.
            if (mObj.getAttachment() != null && mObj.getAttachment().getFilename() != null) {
                holder.tv_attachment.setVisibility(View.VISIBLE);
                DownloadFileClass.mSetupAttach(mContext, mObj.getAttachment(), holder.tv_attachment);
            } else {
                holder.tv_attachment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Binding failures go to the shared handler, and fields set before the failure stay
            // shown.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_type;
        private final TextView tv_title;
        private final TextView tv_desc;
        private final TextView tv_date;
        private final TextView tv_by;
        private final TextView tv_attachment;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_by = itemView.findViewById(R.id.tv_by);
            tv_attachment = itemView.findViewById(R.id.tv_attachment);
        }
    }
}
