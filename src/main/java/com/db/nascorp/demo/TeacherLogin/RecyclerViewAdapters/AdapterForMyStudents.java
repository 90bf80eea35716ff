/*
 * Shows a page of the teacher's students, one card each, and grows the list page by page. cursor
 * and mHasNext are shared between onBindViewHolder and mLoadMore. The bind shows a load-more
 * control only on the last row while mHasNext is true. A tap there calls mLoadMore, which hands
 * AdapterCall.send a function that builds the getMyStudents request and a handler for the response
 * body. The handler parses the body with Gson, appends the new students to the caller's list, and
 * stores the returned cursor and more-pages flag. Views are then notified so the old last row
 * hides its control and the new rows appear.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.db.nascorp.demo.TeacherLogin.Entity.MyStudent.MyStudent;
import com.db.nascorp.demo.TeacherLogin.Entity.MyStudent.Students;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;


/**
 * Rows of the teacher's students: photo, name, enrolment and roll number, class; the last row loads
 * the next page with the same class, section and search filter.
 */
public class AdapterForMyStudents extends RecyclerView.Adapter<AdapterForMyStudents.MyViewHolder> {

    private final Context mContext;
    private final List<Students> mList;
    /**
     * Paging position returned by the server. It starts at the value from the first page and is
     * replaced after every loaded page.
     */
    private int cursor;
    /**
     * Whether the server reported another page. It decides if the last row shows the load-more
     * control.
     */
    private boolean mHasNext;
    /**
     * Class, section and search text are resent unchanged with every page, so later pages continue
     * the same filtered query.
     */
    private final Integer mClassID;
    private final Integer mSectionID;
    private final String mFTS;

    public AdapterForMyStudents(Context mContext, List<Students> mList, int cursor, boolean mHasNext, Integer mClassID, Integer mSectionID, String mFTS) {
        this.mContext = mContext;
        this.mList = mList;
        this.cursor = cursor;
        this.mHasNext = mHasNext;
        this.mClassID = mClassID;
        this.mSectionID = mSectionID;
        this.mFTS = mFTS;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_my_students, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The index comes from the holder; -1 for a detached holder ends in the catch below.
            int mPosition = holder.getAbsoluteAdapterPosition();
            Students mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            holder.tv_enrollment_no.setText("Enrollment No : " + (mObj.getEnrollmentNo() == null ? mContext.getResources().getString(R.string.na) : mObj.getEnrollmentNo()));
            holder.tv_roll_no.setText("Roll No : " + (mObj.getRollNo() == null ? mContext.getResources().getString(R.string.na) : mObj.getRollNo()));
            // Class and section are joined with a space; a null class shows na, and a null section
            // leaves only the class name.
            holder.tv_class.setText("Class : " + (mObj.getClsName() == null ? mContext.getResources().getString(R.string.na) : mObj.getClsName() + " " + (mObj.getSecName() == null ? "" : mObj.getSecName())));
            // A load starts only when an image object exists with a non-empty serving url.
            // Otherwise the photo is cleared, so a recycled card does not keep another student's
            // picture.
            if (mObj.getImg() != null && mObj.getImg().getServingUrl() != null && !mObj.getImg().getServingUrl().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mObj.getImg().getServingUrl()).into(holder.iv_photo);
            } else {
                holder.iv_photo.setImageDrawable(null);
            }
            // The last row offers the next page while the server says there is one.
            if (mPosition == mList.size() - 1 && mHasNext) {
                // With 20 rows and mHasNext true, only position 19 shows the control; every other
                // row hides it, which also resets recycled holders.
                holder.tv_load_more.setVisibility(View.VISIBLE);
                // The listener is set on each bind of the last row, so it calls mLoadMore with the
                // current cursor.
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
        // The employee id and user type come from the "LoginDetails" preferences, defaulting to 0
        // and "" when absent.
        SharedPreferences mPrefs = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        int eid = mPrefs.getInt("eid", 0);
        String mUserType = mPrefs.getString("UserType", "");
        // The request lambda reads cursor, so it asks for the page after the last one loaded.
        AdapterCall.send(mContext, (api, u, p) -> api.getMyStudents(u, p, eid, mUserType, cursor, mClassID, mSectionID, mFTS), body -> {
            MyStudent mPage = new Gson().fromJson(body, MyStudent.class);
            // A null page, null data or null students list changes nothing. The list, cursor and
            // flag stay as they were and the control stays visible for another try.
            if (mPage != null && mPage.getData() != null && mPage.getData().getStudents() != null) {
                // mStart is the index of the first new row. For example, with 20 rows and 15 new
                // students, rows 20 to 34 are inserted and row 19 is rebound.
                int mStart = mList.size();
                mList.addAll(mPage.getData().getStudents());
                // The cursor and flag are updated before the notifies, so the rebind of the old
                // last row already sees the new mHasNext.
                cursor = mPage.getData().getCursor();
                mHasNext = mPage.getData().isHn();
                // The old last row is rebound so it re-runs the last-row test, which now fails and
                // hides its control; the new last row shows it only if the server reported more.
                notifyItemChanged(mStart - 1);
                notifyItemRangeInserted(mStart, mPage.getData().getStudents().size());
            }
        });
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the photo, four text views and the load-more view, found once per inflated card.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_enrollment_no;
        private final TextView tv_roll_no;
        private final TextView tv_class;
        private final TextView tv_load_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_enrollment_no = itemView.findViewById(R.id.tv_enrollment_no);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_class = itemView.findViewById(R.id.tv_class);
            tv_load_more = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
