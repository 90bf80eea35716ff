/*
 * Shows a list of homework attachments as rows whose single text view holds each file name,
 * underlined. Tapping a name opens a warning dialog. Only confirming it passes that attachment's
 * serving URL, download path and save name to DownloadFileClass.mDownloadFileHere. Exceptions
 * thrown while binding or starting a download go to AndroidUtils.handleException rather than
 * propagating.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.List;

public class AdapterForHomeworkDetailsAttachments extends RecyclerView.Adapter<AdapterForHomeworkDetailsAttachments.MyViewHolder> {


    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's current
     * list.
     */
    private final List<HomeWorkAttachment> mList;
    /**
     * Used both to build the confirmation dialog and as the context handed to the download helper.
     */
    private final Context mContext;

    public AdapterForHomeworkDetailsAttachments(List<HomeWorkAttachment> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's params apply.
        View view = mInflater.inflate(R.layout.layout_for_homework_details_attchments, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try
        {
            if (mList != null && !mList.isEmpty()) {
                holder.tv_download.setText(mList.get(position).getFilename());

                // The span runs from index 0 to the full length, so a name such as report.pdf (10
                // characters) is underlined over 0 to 10.
                SpannableString content = new SpannableString(mList.get(position).getFilename());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                holder.tv_download.setText(content);
                // A fresh dialog is built on each tap; choosing No only dismisses it and starts
                // nothing.
                holder.tv_download.setOnClickListener(view -> new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).
                        setTitleText("Are you sure?")
                        .setContentText("Do you want to download the attachment!")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sDialog -> {
                            // The dialog closes before the download call, so it stays dismissed
                            // even if the call throws.
                            sDialog.dismissWithAnimation();
                            try {
                                // All three values are read at the position captured when this row
                                // was bound.
                                String mUrl = mList.get(position).getServingUrl();
                                String mFilePath = mList.get(position).getDownload_file_path();
                                String mFileName = mList.get(position).getSavefilename();

                                DownloadFileClass.mDownloadFileHere(mContext, mUrl, mFilePath, mFileName);
                            }
                            catch (Exception e)
                            {
                                AndroidUtils.handleException(e);
                            }
                        })
                        .setCancelText("No")
                        .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                        .show());
            }
        }
        catch (Exception e)
        {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_download;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so rebinding a recycled row reuses the same view.
            tv_download = (TextView) itemView.findViewById(R.id.tv_download);
        }
    }
}
