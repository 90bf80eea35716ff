/*
 * Shows a list of announcements, one card per entry, each with a colour-coded date, a subject and
 * an HTML-rendered description. Tapping a card opens AnnouncementDetailsActivity and passes that
 * entry as the "Announcement" extra. When mUserType equals "Admin" in any letter case, a
 * read-count label is shown, and tapping it asks AndroidUtils to list the readers for that
 * announcement id. The adapter keeps the caller's list by reference, so changes the caller makes
 * to that list only appear after the caller notifies the adapter.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.AnnouncementDetailsActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Announcements.StudentAnnouncementsData;

import java.util.List;

public class AdapterForAnnouncements extends RecyclerView.Adapter<AdapterForAnnouncements.MyViewHolder> {

    private final Context mContext;

    private final List<StudentAnnouncementsData> mList;

    /**
     * Compared case-insensitively with "Admin" on every bind, so it decides per row whether the
     * read-count label is shown.
     */
    private String mUserType;

    public AdapterForAnnouncements(Context mContext, List<StudentAnnouncementsData> list, String userType) {
        this.mContext = mContext;
        this.mList = list;
        this.mUserType = userType;

    }

    @NonNull
    @Override
    public AdapterForAnnouncements.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; inflating against parent
        // still applies the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_announcements, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterForAnnouncements.MyViewHolder holder, int position) {

        try {
            // With a null or empty list nothing is bound, and the holder keeps whatever it last
            // displayed.
            if (mList != null && !mList.isEmpty()) {

                String mDate;
                // The click lambdas below capture this value at bind time, so a tap opens the item
                // that sat in this row when it was last bound.
                int mPosition = holder.getAbsoluteAdapterPosition();
                mDate=AndroidUtils.convertInToFullDate(mList.get(mPosition).getDate());
                holder.tv_Date.setText(mDate);

                holder.tv_subject.setText(mList.get(mPosition).getTitle());

                holder.tv_desc.setText(mList.get(mPosition).getDesc());

                // Replaces the plain text set just above with the HTML-rendered version; flag 0 is
                // Html.FROM_HTML_MODE_LEGACY.
                holder.tv_desc.setText(Html.fromHtml(mList.get(mPosition).getDesc(), 0));

                holder.cv_announcements.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, AnnouncementDetailsActivity.class);
                    // The whole entry object goes into the Intent, so its type must be
                    // Serializable or Parcelable for this putExtra overload to accept it.
                    intent.putExtra("Announcement", mList.get(mPosition));
                    mContext.startActivity(intent);
                });

                String status;

                if (mUserType.equalsIgnoreCase("Admin")) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    status = "Read Count : " + mList.get(mPosition).getStatus();
                    holder.tv_status.setText(status);
                    holder.tv_status.setOnClickListener(view -> {
                        // A null status means there is no read data, so a "no data found" toast is
                        // shown instead of the readers list.
                        if (mList.get(mPosition).getStatus() != null) {
                            AndroidUtils mAndroidUtils = new AndroidUtils();
                            mAndroidUtils.mShowReadStudents(mContext, mList.get(mPosition).getId(), "Announcement");
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Hiding the label explicitly matters because a recycled holder may still show
                    // it from an earlier admin bind.
                    holder.tv_status.setVisibility(View.GONE);
                }

                // The date badge colour cycles through seven palettes by row position; for
                // example, position 9 gives 9 % 7 = 2 and gets the leave colours. For any
                // non-negative position exactly one branch matches.
                int currentDay = mPosition;

                if (currentDay % 7 == 0) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green_back));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_four));
                }
                else if (currentDay % 7 == 1) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.absent_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.absent));
                }
                else if (currentDay % 7 == 2) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leave_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.leave));
                }
                else if (currentDay % 7 == 3) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_day_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow_fore));
                }
                else if (currentDay % 7 == 4) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.holiday_light1));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.holiday));
                }
                else if (currentDay % 7 == 5) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.payonline));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.payonline_dark));
                }
                else if (currentDay % 7 == 6) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                }

            }
        } catch (Exception e) {
            // Any failure during binding is handed to AndroidUtils.handleException, and the row
            // may be left only partly updated.
            AndroidUtils.handleException(e);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so later binds reuse them without calling
     * findViewById again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_Date;
        private final TextView tv_subject;
        private final TextView tv_desc;
        private final CardView cv_announcements;
        private final TextView tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            cv_announcements = itemView.findViewById(R.id.cv_announcements);
            tv_status = itemView.findViewById(R.id.tv_status);

        }
    }
}
