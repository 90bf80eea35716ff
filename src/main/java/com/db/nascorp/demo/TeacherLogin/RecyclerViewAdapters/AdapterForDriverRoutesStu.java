/*
 * Binds a list of DriverStu records into rows showing a profile photo, the name followed by the
 * status, the class and section, and the admission number. The stop adapter uses it for a stop's
 * students whose status is "Present".
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.DriverStu;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterForDriverRoutesStu extends RecyclerView.Adapter<AdapterForDriverRoutesStu.MyViewHolder> {
    private final Context mContext;
    private final List<DriverStu> mList;
    public AdapterForDriverRoutesStu(Context mContext, List<DriverStu> mList){
        this.mContext = mContext;
        this.mList = mList;
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_Profile;
        private final TextView tv_name, tv_enroll, tv_class_section;

        public MyViewHolder(View view)
        {
            super(view);
            iv_Profile = view.findViewById(R.id.iv_Profile);
            tv_name = view.findViewById(R.id.tv_name);
            tv_enroll = view.findViewById(R.id.tv_enroll);
            tv_class_section = view.findViewById(R.id.tv_class_section);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_students_not_present,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int pos)
    {
        try
        {
            if (mList!=null && !mList.isEmpty())
            {
                // The holder's current position is used for every lookup below.
                final int indexPath = holder.getAbsoluteAdapterPosition();

                // A non-empty image value is loaded through Picasso. Otherwise, any pending load
                // for this recycled view is cancelled so it cannot arrive later and overwrite the
                // placeholder, the image is cleared and the placeholder is set as the background.
                if (mList.get(indexPath).getImage() != null && !mList.get(indexPath).getImage().equalsIgnoreCase("")) {
                    Picasso.with(mContext).load(mList.get(indexPath).getImage()).into(holder.iv_Profile);
                } else {
                    Picasso.with(mContext).cancelRequest(holder.iv_Profile);
                    holder.iv_Profile.setImageDrawable(null);
                    holder.iv_Profile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dummy_user));
                }

                // The text has the form "name (status)", which here always shows "Present".
                String strName = mList.get(indexPath).getName() + " (" + mList.get(indexPath).getStatus() + ")";
                holder.tv_name.setText(strName);

                // The class and section are joined with " - " after the "Class : " prefix.
                String strClass = "Class : " + mList.get(indexPath).getClsName() + " - " + mList.get(indexPath).getSecName();
                holder.tv_class_section.setText(strClass);

                String strEnrollNo = "Adm No. : " + mList.get(indexPath).getEnrollmentNo();
                holder.tv_enroll.setText(strEnrollNo);

            }
        }
        catch (Exception e)
        {
            AndroidUtils.handleException(e);
        }
    }
    @Override
    public int getItemCount() {
        // Uses the list given at construction, which the stop adapter never passes empty.
        return mList.size();
    }
}
