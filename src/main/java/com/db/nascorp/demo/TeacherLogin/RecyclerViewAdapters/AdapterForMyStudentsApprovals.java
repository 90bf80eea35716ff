/*
 * Shows students whose new profile picture awaits approval, one card each, and lets the approver
 * answer each request. cursor, mHasNext and the caller's list are shared state, changed by
 * mLoadMore when a page arrives and by mApproveOrReject when an answer succeeds. mLoadMore appends
 * the next page through AdapterCall.send, while mApproveOrReject sends its answer directly with
 * Retrofit. On success mApproveOrReject removes the row, refreshes the new last row, and refills
 * or hides the list when it becomes empty. mRecyclerView is held only so it can be hidden once
 * nothing remains.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.AdapterCall;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.TeacherLogin.Entity.Profile.ProfileApproval;
import com.db.nascorp.demo.TeacherLogin.Entity.Profile.ProfileApprovalStudents;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows of the students' pending profile picture changes: the new photo, name, class; Approve or Reject
 * sends the answer (entry type 2 or 3) and drops the row. The last row loads the next page.
 */
public class AdapterForMyStudentsApprovals extends RecyclerView.Adapter<AdapterForMyStudentsApprovals.MyViewHolder> {

    private final Context mContext;
    private final List<ProfileApprovalStudents> mList;
    /**
     * Paging position from the server, replaced after each loaded page.
     */
    private int cursor;
    /**
     * Whether the server reported another page. It drives both the load-more control and the
     * refill when the list empties.
     */
    private boolean mHasNext;
    private final RecyclerView mRecyclerView;

    /**
     * The RecyclerView passed in should be the one showing this adapter, since it is the view that
     * gets hidden when the list runs out.
     */
    public AdapterForMyStudentsApprovals(Context mContext, List<ProfileApprovalStudents> mList, int cursor, boolean mHasNext, RecyclerView mRecyclerView) {
        this.mContext = mContext;
        this.mList = mList;
        this.cursor = cursor;
        this.mHasNext = mHasNext;
        this.mRecyclerView = mRecyclerView;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_my_students_approvals, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Index from the holder; a detached holder gives -1 and the exception is caught below.
            int mPosition = holder.getAbsoluteAdapterPosition();
            ProfileApprovalStudents mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            holder.tv_enrollment_no.setText("Enrollment No : " + (mObj.getEnrollmentNo() == null ? mContext.getResources().getString(R.string.na) : mObj.getEnrollmentNo()));
            holder.tv_class.setText("Class : " + (mObj.getClsName() == null ? mContext.getResources().getString(R.string.na) : mObj.getClsName() + " " + (mObj.getSecName() == null ? "" : mObj.getSecName())));
            // A photo is loaded only for a non-empty serving url; otherwise the view is cleared so
            // a recycled card shows no earlier student's photo.
            if (mObj.getImg() != null && mObj.getImg().getServingUrl() != null && !mObj.getImg().getServingUrl().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mObj.getImg().getServingUrl()).into(holder.iv_photo);
            } else {
                holder.iv_photo.setImageDrawable(null);
            }
            // The listeners capture the request object rather than its position, so the answer
            // goes to the same request even if rows shift before the reply.
            holder.btn_approve.setOnClickListener(v -> mApproveOrReject(mObj, 2));
            holder.btn_reject.setOnClickListener(v -> mApproveOrReject(mObj, 3));
            // The last row offers the next page while the server says there is one.
            if (mPosition == mList.size() - 1 && mHasNext) {
                holder.tv_load_more.setVisibility(View.VISIBLE);
                // Set on each bind of the last row, so a tap uses the current cursor.
                holder.tv_load_more.setOnClickListener(v -> mLoadMore());
            } else {
                holder.tv_load_more.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fetches the next page (from the cursor the server last gave) and appends it to this list.
     */
    private void mLoadMore() {
        // Only the employee id and cursor are sent; this screen has no filters.
        SharedPreferences mPrefs = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        int eid = mPrefs.getInt("eid", 0);
        AdapterCall.send(mContext, (api, u, p) -> api.getMyStudentsApprovals(u, p, eid, cursor), body -> {
            // A null page or missing students list leaves the list, cursor and flag unchanged.
            ProfileApproval mPage = new Gson().fromJson(body, ProfileApproval.class);
            if (mPage != null && mPage.getData() != null && mPage.getData().getStudents() != null) {
                int mStart = mList.size();
                mList.addAll(mPage.getData().getStudents());
                cursor = mPage.getData().getCursor();
                mHasNext = mPage.getData().isHn();
                // When answers have emptied the list, mStart is 0 and there is no earlier row
                // whose control needs hiding.
                if (mStart > 0) {
                    notifyItemChanged(mStart - 1);
                }
                // For example, an empty list getting 10 rows inserts positions 0 to 9, and only
                // row 9 can show the control.
                notifyItemRangeInserted(mStart, mPage.getData().getStudents().size());
            }
        });
    }

    /**
     * Sends the approver's answer (2 approve, 3 reject) for one request; on success the row leaves
     * the list.
     */
    private void mApproveOrReject(ProfileApprovalStudents mObj, int mEntryType) {
        // Credentials and employee id come from "LoginDetails" and are sent with the request. They
        // default to empty strings and 0 when absent.
        SharedPreferences mPrefs = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String mUsername = mPrefs.getString("Username", "");
        String mPassword = mPrefs.getString("Password", "");
        int eid = mPrefs.getInt("eid", 0);
        // Without a connection the method shows an error dialog and sends nothing.
        if (!AndroidUtils.isInternetConnected(mContext)) {
            AndroidUtils.errorDialogShow(mContext);
            return;
        }
        // The image url is null when the request has no image object, and it is sent as that null.
        String mImgUrl = mObj.getImg() == null ? null : mObj.getImg().getServingUrl();
        try {
            // The call is enqueued asynchronously; Retrofit on Android delivers both callbacks on
            // the main thread, so the list and notify changes below happen there.
            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class)
                    .mApproveOrReject(mUsername, mPassword, eid, mObj.getId(), mEntryType, mImgUrl)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // Success means a "status" field whose string value is "1". A body
                                // without "status" makes get return null and getAsString throw,
                                // which the catch below takes.
                                if (response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                    // The row is found by equals at reply time, since rows may
                                    // have moved after the tap. It is -1 if the object is no
                                    // longer in the list, and then nothing is removed.
                                    int mIndex = mList.indexOf(mObj);
                                    if (mIndex >= 0) {
                                        mList.remove(mIndex);
                                        notifyItemRemoved(mIndex);
                                        // If the removed row was the last one, the row before it
                                        // is now last and is rebound so it can show load more. For
                                        // example, with 5 rows, removing index 4 leaves size 4 and
                                        // rebinds row 3.
                                        if (mIndex == mList.size() && mIndex > 0) {
                                            notifyItemChanged(mIndex - 1);
                                        }
                                    }
                                    // The message depends only on the entry type sent: 2 shows
                                    // "Approved", anything else "Rejected".
                                    Toast.makeText(mContext, mEntryType == 2 ? "Approved" : "Rejected", Toast.LENGTH_SHORT).show();
                                    // An emptied list is refilled from the next page when the
                                    // server reported one; otherwise the whole list view is
                                    // hidden.
                                    if (mList.isEmpty()) {
                                        if (mHasNext) {
                                            mLoadMore();
                                        } else {
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                } else if (response.body() != null && response.body().get("err") != null) {
                                    Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                AndroidUtils.handleException(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure shows a generic message and leaves the list
                            // unchanged, so the row can be answered again.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the photo, text views, both answer buttons and the load-more view, found once per
     * inflated card.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_enrollment_no;
        private final TextView tv_class;
        private final Button btn_approve;
        private final Button btn_reject;
        private final TextView tv_load_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_enrollment_no = itemView.findViewById(R.id.tv_enrollment_no);
            tv_class = itemView.findViewById(R.id.tv_class);
            btn_approve = itemView.findViewById(R.id.btn_approve);
            btn_reject = itemView.findViewById(R.id.btn_reject);
            tv_load_more = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
