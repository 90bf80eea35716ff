/*
 * Shows one card per TimeTableData entry holding that entry's timetable attachment. When an entry
 * has an attachment with a file name, the binding passes the context, the attachment and the row's
 * text view to DownloadFileClass.mSetupAttach. Otherwise the row shows the NA string. Binding
 * reads the list by the holder's current absolute position.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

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
import com.db.nascorp.demo.StudentLogin.Entity.TimeTable.TimeTableData;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.List;

/**
 * Rows of the timetable images: the file's name, opened or downloaded through DownloadFileClass.
 */
public class AdapterForTimetableSec extends RecyclerView.Adapter<AdapterForTimetableSec.MyViewHolder> {

    private final Context mContext;
    private final List<TimeTableData> mList;

    public AdapterForTimetableSec(Context mContext, List<TimeTableData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_timetable_sec, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            // The entry is taken by the holder's absolute position at bind time rather than by the
            // position argument.
            TimeTableData mObj = mList.get(mPosition);
            // Both the attachment and its file name must be present before DownloadFileClass is
            // given the row, so an attachment without a name falls to the NA branch.
            if (mObj.getAttachment() != null && mObj.getAttachment().getFilename() != null) {
                DownloadFileClass.mSetupAttach(mContext, mObj.getAttachment(), holder.tv_attachment);
            } else {
                // Setting NA here also overwrites any attachment text a recycled holder kept from
                // an earlier entry.
                holder.tv_attachment.setText(mContext.getResources().getString(R.string.na));
            }
        } catch (Exception e) {
            // Failures while binding, including those thrown inside mSetupAttach, are handed to
            // AndroidUtils.handleException and stop only this row.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_attachment;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_attachment = itemView.findViewById(R.id.tv_attachment);
        }
    }
}
