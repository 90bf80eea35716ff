/*
 * Binds each employee in a caller-owned list to a card, loading the photo with Picasso, and grows
 * the list one page at a time. mLoadMore appends the next page, moves cursor and mHasNext forward
 * and notifies only the changed range. The search text and department id given at construction go
 * with every page request, so new rows match the first page.
 */
package com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;


import com.db.nascorp.demo.AdminLogin.Entity.StudentInfo.Employees;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.AdapterCall;
import com.db.nascorp.demo.TeacherLogin.Entity.MyStudent.MyStudent;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;


/**
 * Rows of the staff list (name, code, designation, department, phone, e-mail, photo); the last row
 * loads the next page with the same department and search filter.
 */
public class AdapterForAllStaff extends RecyclerView.Adapter<AdapterForAllStaff.MyViewHolder> {

    private final Context mContext;
    private final List<Employees> mList;
    /**
     * Replaced by the cursor of each loaded page, so the next request continues after it.
     */
    private int cursor;
    private boolean mHasNext;
    private final Integer mDeptID;
    /**
     * Search text sent with each page request, null or empty as the caller passed it.
     */
    private final String mFTS;

    public AdapterForAllStaff(Context mContext, List<Employees> mList, int cursor, boolean mHasNext, Integer mDeptID, String mFTS) {
        this.mContext = mContext;
        this.mList = mList;
        this.cursor = cursor;
        this.mHasNext = mHasNext;
        this.mDeptID = mDeptID;
        this.mFTS = mFTS;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_all_staff, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            Employees mEmp = mList.get(mPosition);
            holder.tv_name.setText(mEmp.getName() == null ? mContext.getResources().getString(R.string.na) : mEmp.getName());
            holder.tv_code.setText("Code : " + (mEmp.getCode() == null ? mContext.getResources().getString(R.string.na) : mEmp.getCode()));
            holder.tv_designation.setText("Designation : " + (mEmp.getDesignation() == null ? mContext.getResources().getString(R.string.na) : mEmp.getDesignation()));
            holder.tv_department.setText("Department : " + (mEmp.getDepartment() == null ? mContext.getResources().getString(R.string.na) : mEmp.getDepartment()));
            holder.tv_phone.setText("Phone : " + (mEmp.getPhone() == null ? mContext.getResources().getString(R.string.na) : mEmp.getPhone()));
            holder.tv_email.setText("E-mail : " + (mEmp.getEmail() == null ? mContext.getResources().getString(R.string.na) : mEmp.getEmail()));
            // A photo loads only when the attachment and its serving URL exist and the URL is not
            // empty.
            if (mEmp.getImg() != null && mEmp.getImg().getServingUrl() != null && !mEmp.getImg().getServingUrl().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mEmp.getImg().getServingUrl()).into(holder.iv_photo);
            } else {
                // Cleared because holders are recycled; without this, a row with no photo would
                // keep the previous employee's image.
                holder.iv_photo.setImageDrawable(null);
            }
            // The last row offers the next page while the server says there is one.
            if (mPosition == mList.size() - 1 && mHasNext) {
                holder.tv_load_more.setVisibility(View.VISIBLE);
                // Set on each bind of the last row, so after a page load only the new last row
                // offers the link.
                holder.tv_load_more.setOnClickListener(v -> mLoadMore());
            } else {
                holder.tv_load_more.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Binding failures go to the shared handler, and fields set before the failure stay
            // shown.
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Fetches the next page (from the cursor the server last gave) and appends it to this list.
     */
    private void mLoadMore() {
        AdapterCall.send(mContext, (api, u, p) -> api.getAllStaff(u, p, cursor, mFTS, mDeptID), body -> {
            // The page is parsed as MyStudent, and its employees list is read from its data.
            MyStudent mPage = new Gson().fromJson(body, MyStudent.class);
            if (mPage != null && mPage.getData() != null && mPage.getData().getEmployees() != null) {
                // Example: 15 rows plus a page of 15 gives mStart 15. Row 14 is rebound to hide or
                // keep its link, and rows 15 to 29 are inserted.
                int mStart = mList.size();
                mList.addAll(mPage.getData().getEmployees());
                // Updated before notifying, since the rebound last row reads mHasNext.
                cursor = mPage.getData().getCursor();
                mHasNext = mPage.getData().isHn();
                notifyItemChanged(mStart - 1);
                notifyItemRangeInserted(mStart, mPage.getData().getEmployees().size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_code;
        private final TextView tv_designation;
        private final TextView tv_department;
        private final TextView tv_phone;
        private final TextView tv_email;
        private final TextView tv_load_more;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_department = itemView.findViewById(R.id.tv_department);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_email = itemView.findViewById(R.id.tv_email);
            tv_load_more = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
