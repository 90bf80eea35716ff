/*
 * Shows the messages of one query thread as a chat, placing each message on the sent or received
 * side by its author. Attachment names are tappable and download a file after a confirmation
 * dialog. onBindViewHolder compares each message's creator id with the logged-in uid from the
 * LoginDetails preferences, fills the matching half of the row, and calls mAttachmentSetup to
 * build that half's attachment list. getItemViewType returns the position itself, so RecyclerView
 * treats each row as its own view type and reuses a holder only at the same position.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery.QueryThreads;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.List;

public class AdapterForRaiseQueryThreads extends RecyclerView.Adapter<AdapterForRaiseQueryThreads.MyViewHolder> {

    /**
     * Messages in thread order, shared by binding, attachment setup and the download callbacks;
     * its size is read directly, so it must not be null.
     */
    private final List<QueryThreads> mList;
    private final Context mContext;

    public AdapterForRaiseQueryThreads(Context context, List<QueryThreads> mAnnouncements) {
        this.mContext = context;
        this.mList = mAnnouncements;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_raise_query_threads, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if (mList != null && !mList.isEmpty()) {
                final int pos = holder.getAbsoluteAdapterPosition();
                // The uid is reread from preferences on every bind. With no stored uid it defaults
                // to 0, so only messages whose creator id is 0 would appear as sent.
                SharedPreferences mPrefs = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                int uid = mPrefs.getInt("uid", 0);

                // A match fills the sent half and labels it with the "me" string; any other
                // creator fills the received half.
                if (mList.get(pos).getCreatedById() == uid) {
                    holder.ll_for_send_message.setVisibility(View.VISIBLE);
                    holder.tv_from_send.setText(mContext.getResources().getString(R.string.me));
                    holder.tv_message_send.setText(mList.get(position).getDescription());
                    holder.tv_message_Time_send.setText(AndroidUtils.convertToIndianFormat(mList.get(pos).getDatetime()));
                    mAttachmentSetup(pos, holder.ll_attachment_send);
                } else {
                    holder.ll_for_received_message.setVisibility(View.VISIBLE);
                    String mName;
                    // The sender name prefers the employee name and falls back to the student
                    // name, which is used as is even if it is null too.
                    if (mList.get(pos).getEmployeeName() != null) {
                        mName = mList.get(pos).getEmployeeName();
                    } else {
                        mName = mList.get(pos).getStudentName();
                    }
                    holder.tv_from.setText(mName);
                    holder.tv_message.setText(mList.get(position).getDescription());
                    holder.tv_message_Time.setText(AndroidUtils.convertToIndianFormat(mList.get(pos).getDatetime()));
                    mAttachmentSetup(pos, holder.ll_attachment_receive);
                }

                // The sender-name colour cycles through seven colours by position. For example,
                // position 10 gives 10 % 7 = 3 and takes the half-day colour. Both name views get
                // the colour, even though only one half of the row was filled above.
                if (position % 7 == 0) {
                    holder.tv_from.setTextColor(ContextCompat.getColor(mContext, R.color.present));
                    holder.tv_from_send.setTextColor(ContextCompat.getColor(mContext, R.color.present));
                } else if (position % 7 == 1) {
                    holder.tv_from.setTextColor(ContextCompat.getColor(mContext, R.color.absent));
                    holder.tv_from_send.setTextColor(ContextCompat.getColor(mContext, R.color.absent));
                } else if (position % 7 == 2) {
                    holder.tv_from.setTextColor(ContextCompat.getColor(mContext, R.color.leave));
                    holder.tv_from_send.setTextColor(ContextCompat.getColor(mContext, R.color.leave));
                } else if (position % 7 == 3) {
                    holder.tv_from.setTextColor(ContextCompat.getColor(mContext, R.color.half_day));
                    holder.tv_from_send.setTextColor(ContextCompat.getColor(mContext, R.color.half_day));
                } else if (position % 7 == 4) {
                    holder.tv_from.setTextColor(ContextCompat.getColor(mContext, R.color.holiday));
                    holder.tv_from_send.setTextColor(ContextCompat.getColor(mContext, R.color.holiday));
                } else if (position % 7 == 5) {
                    holder.tv_from.setTextColor(ContextCompat.getColor(mContext, R.color.sky_blue));
                    holder.tv_from_send.setTextColor(ContextCompat.getColor(mContext, R.color.sky_blue));
                } else if (position % 7 == 6) {
                    holder.tv_from.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                    holder.tv_from_send.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                }
            }
        } catch (Exception e) {
            // Any exception while binding goes to the shared handler, leaving the row partly
            // filled.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Adds one blue, 15sp TextView per attachment of the message at pos to the given container and
     * makes the container visible. When the attachment list is null or empty, the container is
     * left untouched.
     */
    private void mAttachmentSetup(int pos, LinearLayout ll_attachment) {
        if (mList.get(pos).getAttachments() != null && !mList.get(pos).getAttachments().isEmpty()) {
            ll_attachment.setVisibility(View.VISIBLE);
            // Old views are cleared first, so rebinding the same row does not duplicate the
            // attachment names.
            ll_attachment.removeAllViews();
            for (int j = 0; j < mList.get(pos).getAttachments().size(); j++) {
                // The loop index is copied into a final local so the click lambda can capture it
                // and later pick the same attachment.
                final int finalIndex = j;
                TextView textView = new TextView(mContext);
                textView.setText(mList.get(pos).getAttachments().get(j).getFilename());
                // The tag stores the same index. The click handler acts only when the tag's text
                // equals the captured index as a string, e.g. tag 2 and "2".
                textView.setTag(j);
                textView.setTextColor(mContext.getResources().getColor(R.color.blue));
                textView.setTextSize(15);
                ll_attachment.addView(textView);
                textView.setOnClickListener(v -> {
                    if (textView.getTag().toString().trim().equalsIgnoreCase(String.valueOf(finalIndex))) {

                        // Nothing is downloaded until the user confirms; "No" only dismisses the
                        // dialog.
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("Are you sure?")
                                .setContentText("Do you want to download the attachment!")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();
                                    try {
                                        // The message and attachment are looked up again by pos
                                        // and finalIndex at confirm time, so they come from the
                                        // list as it is at that moment.
                                        if (mList.get(pos).getAttachments() != null) {
                                            String mServingUrl = mList.get(pos).getAttachments().get(finalIndex).getServingUrl();
                                            String mDownloadPath = mList.get(pos).getAttachments().get(finalIndex).getDownload_file_path();
                                            String mSaveFileName = mList.get(pos).getAttachments().get(finalIndex).getSavefilename();
                                            // The serving URL, download path and save file name
                                            // are handed with the context to
                                            // DownloadFileClass.mDownloadFileHere.
                                            DownloadFileClass.mDownloadFileHere(mContext, mServingUrl, mDownloadPath, mSaveFileName);
                                        } else {
                                            // This toast appears only if the attachment list has
                                            // become null between the click and the confirmation.
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_attachments), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        AndroidUtils.handleException(e);
                                    }
                                })
                                .setCancelText("No")
                                .setCancelClickListener(sweetAlertDialog1 -> {
                                    sweetAlertDialog1.dismissWithAnimation();
                                }).show();

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position keeps RecyclerView's pool from handing a row's holder, with
        // its visible halves and attachment views, to a different position.
        return position;
    }

    /**
     * Holds both halves of a chat row: name, text and time views for received and for sent
     * messages, a container for each half, and an attachment container for each half.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_from;
        private final TextView tv_message;
        private final TextView tv_message_Time;

        private final TextView tv_from_send;
        private final TextView tv_message_send;
        private final TextView tv_message_Time_send;

        private final LinearLayout ll_for_received_message;
        private final LinearLayout ll_for_send_message;
        private final LinearLayout ll_attachment_receive;
        private final LinearLayout ll_attachment_send;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_from = itemView.findViewById(R.id.tv_from);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_message_Time = itemView.findViewById(R.id.tv_message_Time);

            tv_from_send = itemView.findViewById(R.id.tv_from_send);
            tv_message_send = itemView.findViewById(R.id.tv_message_send);
            tv_message_Time_send = itemView.findViewById(R.id.tv_message_Time_send);

            ll_for_received_message = itemView.findViewById(R.id.ll_for_recived_message);
            ll_for_send_message = itemView.findViewById(R.id.ll_for_send_message);
            ll_attachment_receive = itemView.findViewById(R.id.ll_attachment_receive);
            ll_attachment_send = itemView.findViewById(R.id.ll_attachment_send);
        }
    }
}
