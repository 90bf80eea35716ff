/*
 * Binds a list of notifications to card rows in a RecyclerView and turns a tap into an Intent
 * carrying that notification's fields to the detail activity. The list is stored by reference, so
 * changes made to it elsewhere show only after the adapter is notified. After each launch it calls
 * the empty onOpened hook, which a subclass can override.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.AllNotificationsDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Notification.AllNotificationData;

import java.util.List;

/**
 * Rows of all notifications: title, message, sent on, unread in bold; a tap opens the notification
 * in detail, which marks it read.
 */
public class AdapterForAllNotification extends RecyclerView.Adapter<AdapterForAllNotification.MyViewHolder> {

    private final Context mContext;
    private final List<AllNotificationData> mList;

    public AdapterForAllNotification(Context mContext, List<AllNotificationData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_all_notification_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Uses the holder's absolute position, which is RecyclerView.NO_POSITION (-1) for a
            // detached holder, in which case get throws and the catch below handles it.
            int mPosition = holder.getAbsoluteAdapterPosition();
            AllNotificationData mObj = mList.get(mPosition);
            // A null title, message or sentOn shows the shared na string instead.
            holder.tv_title.setText(mObj.getTitle() == null ? mContext.getResources().getString(R.string.na) : mObj.getTitle());
            holder.tv_message.setText(mObj.getMessage() == null ? mContext.getResources().getString(R.string.na) : mObj.getMessage());
            holder.tv_sent_on.setText(mObj.getSentOn() == null ? mContext.getResources().getString(R.string.na) : mObj.getSentOn());
            // Both styles are set explicitly because holders are recycled, so a row once bound
            // bold would otherwise stay bold when reused for a read notification.
            holder.tv_title.setTypeface(null, mObj.isRead() ? Typeface.NORMAL : Typeface.BOLD);
            // The listener is replaced on every bind and captures this bind's mObj, so a tap opens
            // the entry currently shown in the row.
            holder.cv_parent.setOnClickListener(v -> {
                Intent mIntent = new Intent(mContext, AllNotificationsDetailsActivity.class);
                // NoteID goes as a String, not an int, and Read as a boolean, so any reader of
                // these extras must use these exact keys and types.
                mIntent.putExtra("NoteID", String.valueOf(mObj.getNoteId()));
                mIntent.putExtra("Title", mObj.getTitle());
                mIntent.putExtra("Message", mObj.getMessage());
                mIntent.putExtra("sentOn", mObj.getSentOn());
                mIntent.putExtra("Read", mObj.isRead());
                // mContext is expected to be an Activity, since this Intent sets no
                // FLAG_ACTIVITY_NEW_TASK.
                mContext.startActivity(mIntent);
                // Runs as soon as startActivity returns, before the new screen appears.
                onOpened();
            });
        } catch (Exception e) {
            // A failure binding this row goes to the shared handler instead of crashing the list,
            // and the row may then keep text from its previous binding.
            AndroidUtils.handleException(e);
        }
    }

    /** After a row has opened its notification. */
    protected void onOpened() {
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind avoids repeated findViewById
     * calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_title;
        private final TextView tv_message;
        private final TextView tv_sent_on;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_sent_on = itemView.findViewById(R.id.tv_sent_on);
        }
    }
}
