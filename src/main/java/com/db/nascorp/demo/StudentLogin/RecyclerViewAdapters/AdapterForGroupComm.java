/*
 * Lists StudentGroup entries on cards showing the group name and how many messages it holds. A tap
 * calls mOpenMessages, which builds one title per message and shows them in a list dialog.
 * Choosing a title starts GroupCommunicationListDetailsActivity with that message and a number for
 * the logged-in user type, read from the LoginDetails shared preferences.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.GroupCommunicationListDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Groups.StudentGroup;
import com.db.nascorp.demo.StudentLogin.Entity.Groups.StudentGroupsCommList;

import java.util.List;

/**
 * Rows of the communication groups: name and message count; a tap lists the group's messages and
 * the chosen one opens in detail.
 */
public class AdapterForGroupComm extends RecyclerView.Adapter<AdapterForGroupComm.MyViewHolder> {

    private final Context mContext;
    private final List<StudentGroup> mList;

    public AdapterForGroupComm(Context mContext, List<StudentGroup> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_group_comm, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            StudentGroup mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // A null message list counts as 0 messages.
            holder.tv_count.setText("Messages : " + (mObj.getCommList() == null ? 0 : mObj.getCommList().size()));
            // The listener is set again on every bind, so a recycled card always opens the group
            // it now shows.
            holder.cv_parent.setOnClickListener(v -> mOpenMessages(mObj));
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void mOpenMessages(StudentGroup mGroup) {
        // A null or empty list shows the no_data_found toast and opens no dialog.
        if (mGroup.getCommList() == null || mGroup.getCommList().isEmpty()) {
            android.widget.Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        String[] mTitles = new String[mGroup.getCommList().size()];
        for (int i = 0; i < mTitles.length; i++) {
            StudentGroupsCommList c = mGroup.getCommList().get(i);
            // Each title is the message title, then two spaces and the date in brackets; a missing
            // part is left out, so a message with only a date shows just "  (date)".
            mTitles[i] = (c.getTitle() == null ? "" : c.getTitle()) + (c.getDate() == null ? "" : "  (" + c.getDate() + ")");
        }
        SharedPreferences mPrefs = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUserType = mPrefs.getString("UserType", "");
        // Maps the stored UserType case-insensitively: Student gives 1, Teacher gives 2, and
        // anything else gives 3, including a missing key, which reads as empty.
        int mFromWhere = mUserType.equalsIgnoreCase("Student") ? 1 : mUserType.equalsIgnoreCase("Teacher") ? 2 : 3;
        new AlertDialog.Builder(mContext)
                .setTitle(mGroup.getName())
                .setItems(mTitles, (dialog, which) -> {
                    Intent mIntent = new Intent(mContext, GroupCommunicationListDetailsActivity.class);
                    // which is the index into mTitles, built from the same commList in the same
                    // order, so it picks the tapped message; putExtra has no plain-object
                    // overload, so StudentGroupsCommList must be Serializable or Parcelable.
                    mIntent.putExtra("GroupDetailsPage", mGroup.getCommList().get(which));
                    mIntent.putExtra("mFromStudentOrTeacher", mFromWhere);
                    mContext.startActivity(mIntent);
                })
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
        private final TextView tv_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
