/*
 * Displays a student's raised queries as cards in a RecyclerView and opens the query's thread
 * screen when a card is tapped. The adapter keeps the list and context it is given.
 * onCreateViewHolder inflates the card layout, and MyViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the query at the holder's position. The bound
 * position is captured for the tap handler, which passes the query's id, category id and status to
 * StuRaiseQueryThreadActivity as intent extras.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.StuRaiseQueryThreadActivity;
import com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery.StuQuery;

import java.util.List;

public class AdapterForRaiseQuery extends RecyclerView.Adapter<AdapterForRaiseQuery.MyViewHolder> {

    /**
     * Queries in display order, read on every bind and by getItemCount; the size is read directly,
     * so the list must not be null once the adapter is attached.
     */
    private final List<StuQuery> mList;
    /**
     * Used to resolve drawables and colours, and also the context the thread activity is started
     * from.
     */
    private final Context mContext;

    public AdapterForRaiseQuery(Context context, List<StuQuery> mAnnouncements) {
        this.mContext = context;
        this.mList = mAnnouncements;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_raise_query, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The index is taken from the holder, not from the position argument. The click
            // listener below also captures it, so a tap reads the query that was at this index
            // when the row was bound.
            final int mPos = holder.getAbsoluteAdapterPosition();

            // With a null or empty list nothing is bound and the row keeps its previous contents.
            if (mList != null && !mList.isEmpty()) {
                // Each date passes through an AndroidUtils formatting helper before its label is
                // prefixed.
                String mDateShow = "Query Raised on : " + AndroidUtils.convertToIndianFormat(mList.get(mPos).getDate());
                holder.tv_Date.setText(mDateShow);

                holder.tv_subject.setText(mList.get(mPos).getTitle());

                String mCat = "Category : " + mList.get(mPos).getCategoryName();
                holder.tv_category.setText(mCat);


                String mRaisedTo = "Raised To : " + mList.get(mPos).getRaisedTo();
                holder.tv_raisedTo.setText(mRaisedTo);

                String mEscDate = "Esclated On : " + AndroidUtils.convertDateFormat(mList.get(mPos).getEsclatedDate());
                holder.tv_esclatedDate.setText(mEscDate);

                String mStatus = "Status : " + mList.get(mPos).getStatus();
                holder.tv_status.setText(mStatus);

                // All four icons are loaded again on every bind. The status icon goes at the start
                // of the raised-to text and the arrow at its end.
                Drawable mPending = ContextCompat.getDrawable(mContext, R.drawable.pending_leave);
                Drawable mApprove = ContextCompat.getDrawable(mContext, R.drawable.approve_new);
                Drawable mReject = ContextCompat.getDrawable(mContext, R.drawable.reject_new);
                Drawable mArrow = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_black_announcements);

                // Status is matched case-insensitively against three values; any other status
                // leaves the drawables the recycled view last had. A null status matches none of
                // them.
                if ("Open".equalsIgnoreCase(mList.get(mPos).getStatus())) {
                    holder.tv_raisedTo.setCompoundDrawablesWithIntrinsicBounds(mPending, null, mArrow, null);
                } else if ("Closed".equalsIgnoreCase(mList.get(mPos).getStatus())) {
                    holder.tv_raisedTo.setCompoundDrawablesWithIntrinsicBounds(mApprove, null, mArrow, null);
                } else if ("Escalated".equalsIgnoreCase(mList.get(mPos).getStatus())) {
                    holder.tv_raisedTo.setCompoundDrawablesWithIntrinsicBounds(mReject, null, mArrow, null);
                }


                // The date strip cycles through seven background and text colour pairs by
                // position, repeating every seven rows. For example, row 9 gives 9 % 7 = 2 and
                // takes the leave colours. Every remainder from 0 to 6 has a branch, so each row
                // gets a pair.
                if (mPos % 7 == 0) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_green_back));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_four));
                } else if (mPos % 7 == 1) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.absent_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.absent));
                } else if (mPos % 7 == 2) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leave_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.leave));
                } else if (mPos % 7 == 3) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_day_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow_fore));
                } else if (mPos % 7 == 4) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.holiday_light1));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.holiday));
                } else if (mPos % 7 == 5) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.payonline));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.payonline_dark));
                } else if (mPos % 7 == 6) {
                    holder.tv_Date.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark_light));
                    holder.tv_Date.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                }


                // The listener is replaced on each bind, so a recycled card does not keep the
                // previous query's target.
                holder.cv_card_main.setOnClickListener(view -> {
                    Intent mIntent = new Intent(mContext, StuRaiseQueryThreadActivity.class);
                    // The thread screen reads these three extras under the keys QueryID,
                    // CategoryID and Status.
                    mIntent.putExtra("QueryID", mList.get(mPos).getId());
                    mIntent.putExtra("CategoryID", mList.get(mPos).getCategoryId());
                    mIntent.putExtra("Status", mList.get(mPos).getStatus());
                    mContext.startActivity(mIntent);
                });
            }
        } catch (Exception e) {
            // Any exception while binding goes to the shared handler, and the row keeps whatever
            // was set before the failure.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the empty-list guard in onBindViewHolder is only
        // reached with zero rows.
        return mList.size();
    }

    /**
     * Caches the card and its six text views once per inflated row, so binding does not search the
     * view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_card_main;

        private final TextView tv_Date;
        private final TextView tv_subject;
        private final TextView tv_category;
        private final TextView tv_esclatedDate;
        private final TextView tv_raisedTo;
        private final TextView tv_status;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_card_main = itemView.findViewById(R.id.cv_card_main);

            tv_Date = itemView.findViewById(R.id.tv_Date);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_esclatedDate = itemView.findViewById(R.id.tv_esclatedDate);
            tv_raisedTo = itemView.findViewById(R.id.tv_raisedTo);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
