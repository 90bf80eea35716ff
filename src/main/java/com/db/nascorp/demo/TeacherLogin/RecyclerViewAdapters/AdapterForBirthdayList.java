/*
 * Binds a list of StudentsData to birthday rows. Each row shows the name, the class with its
 * section, the date of birth, and a photo that Picasso loads from the image's serving URL. Missing
 * values show the app's N/A string. An exception while binding one row goes to
 * AndroidUtils.handleException, so that row stays partly filled and the other rows still bind.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Entity.Birthday.StudentsData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the birthday list: photo, name, class and section, date of birth.
 */
public class AdapterForBirthdayList extends RecyclerView.Adapter<AdapterForBirthdayList.MyViewHolder> {

    private final Context mContext;
    private final List<StudentsData> mList;

    public AdapterForBirthdayList(Context mContext, List<StudentsData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_birthday_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Uses the holder's absolute adapter position, not the position parameter, to pick the
            // item.
            int mPosition = holder.getAbsoluteAdapterPosition();
            StudentsData mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // A null class name shows N/A with no section. Otherwise the section follows after a
            // space: class "5" with section "A" gives "Class : 5 A", and a null section gives
            // "Class : 5 ".
            holder.tv_class.setText("Class : " + (mObj.getClsName() == null ? mContext.getResources().getString(R.string.na) : mObj.getClsName() + " " + (mObj.getSecName() == null ? "" : mObj.getSecName())));
            holder.tv_dob.setText("Date of Birth : " + (mObj.getDob() == null ? mContext.getResources().getString(R.string.na) : mObj.getDob()));
            // Loads only a non-null, non-empty serving URL; a null image object or URL takes the
            // else branch.
            if (mObj.getImg() != null && mObj.getImg().getServingUrl() != null && !mObj.getImg().getServingUrl().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mObj.getImg().getServingUrl()).into(holder.iv_photo);
            } else {
                // Clearing the image stops a recycled row from keeping the previous student's
                // photo.
                holder.iv_photo.setImageDrawable(null);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_class;
        private final TextView tv_dob;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_class = itemView.findViewById(R.id.tv_class);
            tv_dob = itemView.findViewById(R.id.tv_dob);
        }
    }
}
