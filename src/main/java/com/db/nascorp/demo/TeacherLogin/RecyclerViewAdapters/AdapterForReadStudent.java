/*
 * Binds a list of ReadStudents records to RecyclerView rows. Each row shows a circular photo, the
 * name, the admission number, the class and section, and a read or unread status icon. The
 * constructor keeps the caller's context and list. onCreateViewHolder inflates a row layout,
 * MyViewHolder looks up the row's views once, and onBindViewHolder then fills those views for each
 * position. Picasso loads photos from the record's serving URL, and the dummy_user drawable is
 * shown when there is none.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.ReadStudents;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterForReadStudent extends RecyclerView.Adapter<AdapterForReadStudent.MyViewHolder> {
    /**
     * The caller's list is stored by reference, not copied, so changes made to it reach the rows
     * only after RecyclerView is notified.
     */
    private List<ReadStudents> mList;
    private Context mContext;

    public AdapterForReadStudent(Context mContext, List<ReadStudents> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_read_unread_student, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterForReadStudent.MyViewHolder holder, int position) {
        if (mList != null && !mList.isEmpty()) {
            // pos is the holder's current adapter position, and it is used for every lookup below
            // in place of the position argument.
            int pos = holder.getAbsoluteAdapterPosition();

            // A photo is loaded only when the record has an image object and that image's serving
            // URL is not empty.
            if (mList.get(pos).getImage() != null && !mList.get(pos).getImage().getServingUrl().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mList.get(pos).getImage().getServingUrl()).into(holder.iv_CircularImageView);
            } else {
                // Any pending load for this recycled view is cancelled and the placeholder replaces
                // the image it showed before.
                Picasso.with(mContext).cancelRequest(holder.iv_CircularImageView);
                holder.iv_CircularImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dummy_user));
            }

            holder.tv_name.setText(mList.get(pos).getName());
            // Labels are plain concatenations: admission number 42 gives "Adm No. : 42", and class
            // V with section A gives "Class : V A".
            String admNo = "Adm No. : " + mList.get(pos).getAdmNo();
            holder.tv_enroll.setText(admNo);

            String cls = "Class : " + mList.get(pos).getClsName() + " " + mList.get(pos).getSecName();
            holder.tv_class.setText(cls);

            Drawable d;
            // A status of "unread" in any letter case gets the pending icon, and every other
            // status gets the approved icon.
            if (mList.get(pos).getStatus().equalsIgnoreCase("unread")) {
                d = ContextCompat.getDrawable(mContext, R.drawable.pending_leave);
            } else {
                d = ContextCompat.getDrawable(mContext, R.drawable.approve_new);
            }

            holder.iv_status.setImageDrawable(d);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only has to set their
     * content.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CircularImageView iv_CircularImageView;
        private final TextView tv_name, tv_enroll, tv_class;
        private final ImageView iv_status;

        public MyViewHolder(View view) {
            super(view);

            iv_CircularImageView = view.findViewById(R.id.iv_CircularImageView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_enroll = view.findViewById(R.id.tv_enroll);
            tv_class = view.findViewById(R.id.tv_class);
            iv_status = view.findViewById(R.id.iv_status);
        }
    }
}
