/*
 * Shows one card per MyDocument, with the document's name and, when one exists, its attached file,
 * which DownloadFileClass.mSetupAttach wires into the TextView. The Attach button works only
 * inside StuMyDocumentsActivity. It writes this row's document id and this row's attachment
 * TextView into the activity, then calls the activity's mTakePictureIntent. Binding errors are
 * reported through AndroidUtils.handleException.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.StuMyDocumentsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.MyDocuments.MyDocument;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.List;

/**
 * Rows of the student's documents: name and the attached file (opened through DownloadFileClass);
 * Attach takes a photo for that document through StuMyDocumentsActivity.
 */
public class AdapterForStuMyDoc extends RecyclerView.Adapter<AdapterForStuMyDoc.MyViewHolder> {

    private final Context mContext;
    /**
     * Held as given. Null means no rows.
     */
    private final List<MyDocument> mList;

    public AdapterForStuMyDoc(Context mContext, List<MyDocument> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_stu_my_doc, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            MyDocument mObj = mList.get(mPosition);
            // A missing name shows the shared "na" string.
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // The file link is set up only when the attachment and its filename are non-null.
            // Otherwise the text is cleared, so a recycled card never shows a previous document's
            // file name. The view's visibility is never changed here.
            if (mObj.getAttachment() != null && mObj.getAttachment().getFilename() != null) {
                DownloadFileClass.mSetupAttach(mContext, mObj.getAttachment(), holder.tv_attachment);
            } else {
                holder.tv_attachment.setText("");
            }
            // Tapping Attach does nothing unless the context is a StuMyDocumentsActivity.
            holder.btn_attach.setOnClickListener(v -> {
                if (mContext instanceof StuMyDocumentsActivity) {
                    StuMyDocumentsActivity mActivity = (StuMyDocumentsActivity) mContext;
                    // Both activity fields are set before mTakePictureIntent is called. Each tap
                    // overwrites them, so the activity only ever holds the most recently tapped
                    // row's id and TextView.
                    mActivity.mDocID = mObj.getId();
                    mActivity.tv_attachment_fileName = holder.tv_attachment;
                    mActivity.mTakePictureIntent();
                }
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list returns zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_attachment;
        private final Button btn_attach;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_attachment = itemView.findViewById(R.id.tv_attachment);
            btn_attach = itemView.findViewById(R.id.btn_attach);
        }
    }
}
