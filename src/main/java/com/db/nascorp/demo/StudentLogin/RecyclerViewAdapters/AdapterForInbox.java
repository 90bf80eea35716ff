/*
 * Binds ChatMessage entries to cards from layout_for_inbox showing name, subject, HTML message and
 * date, with the na resource string for a missing name, subject or date. A tap calls mShowMessage,
 * which builds a padded vertical layout in code holding the full message and shows it in an alert
 * dialog. When the message has an attachment with a file name, the layout also holds a TextView
 * prepared by DownloadFileClass.mSetupAttach. The mBox value given to the constructor decides
 * whether the dialog title starts with "To" or "From".
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.ChatMessage;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.List;

/**
 * Rows of a chat box (1 inbox: the sender, 2 outbox: the receiver): name, subject, message, date;
 * a tap shows the whole message with its attachment.
 */
public class AdapterForInbox extends RecyclerView.Adapter<AdapterForInbox.MyViewHolder> {

    private final Context mContext;
    private final List<ChatMessage> mList;
    /**
     * 2 labels the name as the receiver in the dialog title; any other value labels it as the
     * sender.
     */
    private final int mBox;
    private final int mFromStudentOrTeacher;

    public AdapterForInbox(Context mContext, List<ChatMessage> mList, int mBox, int mFromStudentOrTeacher) {
        this.mContext = mContext;
        this.mList = mList;
        this.mBox = mBox;
        this.mFromStudentOrTeacher = mFromStudentOrTeacher;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_inbox, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // If this is RecyclerView.NO_POSITION (-1), the get throws and the catch passes the
            // exception to AndroidUtils.handleException.
            int mPosition = holder.getAbsoluteAdapterPosition();
            ChatMessage mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            holder.tv_subject.setText("Subject : " + (mObj.getSubject() == null ? mContext.getResources().getString(R.string.na) : mObj.getSubject()));
            // The preview keeps the parsed HTML styling; a null message sets empty text so a
            // recycled card shows no old message.
            holder.tv_message.setText(mObj.getMessage() == null ? "" : Html.fromHtml(mObj.getMessage(), Html.FROM_HTML_MODE_LEGACY));
            holder.tv_date.setText(mObj.getDate() == null ? mContext.getResources().getString(R.string.na) : mObj.getDate());
            // Re-set on every bind, so the dialog always shows the message now bound to this card.
            holder.cv_parent.setOnClickListener(v -> mShowMessage(mObj));
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void mShowMessage(ChatMessage mObj) {
        LinearLayout mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, and the cast truncates: density 2.0 gives 32 px and density
        // 2.625 gives 42 (from 42.0).
        int mPad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        mLayout.setPadding(mPad, mPad, mPad, mPad);
        TextView mMessage = new TextView(mContext);
        mMessage.setText(mObj.getMessage() == null ? "" : Html.fromHtml(mObj.getMessage(), Html.FROM_HTML_MODE_LEGACY));
        mLayout.addView(mMessage);
        // The attachment line is added only when both the attachment and its file name are
        // present; otherwise the dialog holds only the message text.
        if (mObj.getAttachment() != null && mObj.getAttachment().getFilename() != null) {
            TextView mAttachment = new TextView(mContext);
            // Top padding alone separates the attachment line from the message above it.
            mAttachment.setPadding(0, mPad, 0, 0);
            DownloadFileClass.mSetupAttach(mContext, mObj.getAttachment(), mAttachment);
            mLayout.addView(mAttachment);
        }
        // For example, mBox 2, name "X" and subject "Y" give "To : X" with "Y" on a second line; a
        // null subject drops that line. The OK button has no listener, so it just closes the
        // dialog.
        new AlertDialog.Builder(mContext)
                .setTitle((mBox == 2 ? "To : " : "From : ") + (mObj.getName() == null ? "" : mObj.getName()) + (mObj.getSubject() == null ? "" : "\n" + mObj.getSubject()))
                .setView(mLayout)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cards are drawn.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final TextView tv_subject;
        private final TextView tv_message;
        private final TextView tv_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
