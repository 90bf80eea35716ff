/*
 * Shows the visitor list and adds pages to it in place. Each bound row fills its texts from a
 * Visitors entry, using na for null fields, and loads the photo with Picasso. The last row shows a
 * load-more link while mHasNext is set. Tapping the link sends the same filter, mFTS and mDate,
 * with the stored cursor through AdapterCall. The reply is appended to the caller's own list
 * object, and the cursor and hn flag are then replaced.
 */
package com.db.nascorp.demo.VisitorLogin.RecyclerviewAdapter;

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
import com.db.nascorp.demo.Utils.AdapterCall;
import com.db.nascorp.demo.VisitorLogin.Entity.AllVisitors;
import com.db.nascorp.demo.VisitorLogin.Entity.Visitors;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;


/**
 * Rows of the visitor list: photo, name, mobile, purpose, whom to meet, in and out time; the last
 * row loads the next page.
 */
public class AdapterForAllVisitors extends RecyclerView.Adapter<AdapterForAllVisitors.MyViewHolder> {

    private final Context mContext;
    private final List<Visitors> mList;
    /**
     * The cursor the server returned with the last page; it is sent with the next request and
     * replaced by each page.
     */
    private int cursor;
    private boolean mHasNext;
    /**
     * mDate and mFTS are fixed at construction, so every further page uses the filter of the first
     * page.
     */
    private final String mDate;
    private final String mFTS;

    public AdapterForAllVisitors(Context mContext, List<Visitors> mList, int cursor, boolean mHasNext, String mDate, String mFTS) {
        this.mContext = mContext;
        this.mList = mList;
        this.cursor = cursor;
        this.mHasNext = mHasNext;
        this.mDate = mDate;
        this.mFTS = mFTS;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_all_visitors, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            Visitors mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            holder.tv_mobile.setText("Mobile : " + (mObj.getMobile() == null ? mContext.getResources().getString(R.string.na) : mObj.getMobile()));
            holder.tv_purpose.setText("Purpose : " + (mObj.getPurpose() == null ? mContext.getResources().getString(R.string.na) : mObj.getPurpose()));
            holder.tv_to_meet.setText("To Meet : " + (mObj.getToMeet() == null ? mContext.getResources().getString(R.string.na) : mObj.getToMeet()));
            holder.tv_in_time.setText("In Time : " + (mObj.getInTime() == null ? mContext.getResources().getString(R.string.na) : mObj.getInTime()));
            holder.tv_out_time.setText("Out Time : " + (mObj.getOutTime() == null ? mContext.getResources().getString(R.string.na) : mObj.getOutTime()));
            // A null photo, a null URL or an empty URL clears the image, so a recycled row does
            // not keep the previous visitor's photo.
            if (mObj.getImg() != null && mObj.getImg().getServingUrl() != null && !mObj.getImg().getServingUrl().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mObj.getImg().getServingUrl()).into(holder.iv_photo);
            } else {
                holder.iv_photo.setImageDrawable(null);
            }
            // The last row offers the next page while the server says there is one.
            if (mPosition == mList.size() - 1 && mHasNext) {
                holder.tv_load_more.setVisibility(View.VISIBLE);
                holder.tv_load_more.setOnClickListener(v -> mLoadMore());
            } else {
                // Hidden on every other row, because a recycled holder may come from a former last
                // row.
                holder.tv_load_more.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fetches the next page (from the cursor the server last gave) of the same filter and appends it to this list.
     */
    private void mLoadMore() {
        // u and p are the stored username and password, and cursor is read at the moment of the
        // tap, when the request is built.
        AdapterCall.send(mContext, (api, u, p) -> api.getVisitorsList(u, p, mFTS, cursor, mDate), body -> {
            AllVisitors mPage = new Gson().fromJson(body, AllVisitors.class);
            // A reply without data or without a visitors list leaves the list, cursor and hn
            // unchanged, so the link stays and the next tap sends the same cursor again.
            if (mPage != null && mPage.getData() != null && mPage.getData().getVisitors() != null) {
                // Example: with 10 visitors and a page of 5, mStart is 10, row 9 is rebound so its
                // link follows the new hn, and rows 10 to 14 are inserted.
                int mStart = mList.size();
                mList.addAll(mPage.getData().getVisitors());
                cursor = mPage.getData().getCursor();
                mHasNext = mPage.getData().isHn();
                // mStart is at least 1 here, since only a bound last row can start this call;
                // rebinding that row is what removes its link.
                notifyItemChanged(mStart - 1);
                notifyItemRangeInserted(mStart, mPage.getData().getVisitors().size());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_mobile;
        private final TextView tv_purpose;
        private final TextView tv_to_meet;
        private final TextView tv_in_time;
        private final TextView tv_out_time;
        private final TextView tv_load_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_purpose = itemView.findViewById(R.id.tv_purpose);
            tv_to_meet = itemView.findViewById(R.id.tv_to_meet);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_out_time = itemView.findViewById(R.id.tv_out_time);
            tv_load_more = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
