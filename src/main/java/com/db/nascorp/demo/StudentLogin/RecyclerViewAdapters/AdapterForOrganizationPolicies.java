/*
 * Shows one card per school Policy, with its name, its description rendered from HTML, and, when
 * present, its attached file. The attachment TextView is configured by
 * DownloadFileClass.mSetupAttach, which owns what happens when it is tapped. MyViewHolder caches
 * the row's views. Errors during binding are reported through AndroidUtils.handleException and are
 * not rethrown.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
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
import com.db.nascorp.demo.StudentLogin.Entity.OrganizationPolicies.Policy;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.List;

/**
 * Rows of the school's policies: name, description and the policy file, opened or downloaded
 * through DownloadFileClass.
 */
public class AdapterForOrganizationPolicies extends RecyclerView.Adapter<AdapterForOrganizationPolicies.MyViewHolder> {

    private final Context mContext;
    /**
     * Kept by reference. Null means no rows.
     */
    private final List<Policy> mList;

    public AdapterForOrganizationPolicies(Context mContext, List<Policy> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_organization_policies, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            Policy mObj = mList.get(mPosition);
            // A missing name shows the shared "na" string.
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // The description is parsed as HTML in legacy mode, so its tags become styled text. A
            // null description shows nothing.
            holder.tv_desc.setText(mObj.getDescription() == null ? "" : Html.fromHtml(mObj.getDescription(), Html.FROM_HTML_MODE_LEGACY));
            // The file line appears only when the attachment and its filename are both non-null.
            // The else branch hides it, so a recycled card never shows a previous policy's file.
            if (mObj.getAttachment() != null && mObj.getAttachment().getFilename() != null) {
                holder.tv_attachment.setVisibility(View.VISIBLE);
                // The Context, the attachment and the target TextView are handed over together,
                // and DownloadFileClass then sets up the view itself.
                DownloadFileClass.mSetupAttach(mContext, mObj.getAttachment(), holder.tv_attachment);
            } else {
                holder.tv_attachment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_desc;
        private final TextView tv_attachment;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_attachment = itemView.findViewById(R.id.tv_attachment);
        }
    }
}
