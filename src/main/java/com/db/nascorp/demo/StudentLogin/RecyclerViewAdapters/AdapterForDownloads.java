/*
 * Shows download entries as cards with title, description and a "Date : " line, using the na
 * string for any field that is null or empty. Tapping a card opens a bottom sheet with the same
 * fields and, when the entry has attachments, a nested list drawn by
 * AdapterForHomeworkDetailsAttachments. The edit icon reads the stored user type: non-students
 * confirm in a dialog that starts TchAddNewDownloadsActivity in Edit mode with the entry and then
 * finishes the current screen, while students get an access-denied toast. Because of that finish
 * call, mContext must be an Activity.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Downloads;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAddNewDownloadsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class AdapterForDownloads extends RecyclerView.Adapter<AdapterForDownloads.MyViewHolder> {

    private final Context mContext;
    private final List<Downloads> mList;

    public AdapterForDownloads(Context mContext, List<Downloads> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_downloads, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        try {
            // The holder's absolute adapter position is used instead of the position parameter and
            // is captured as final so both click lambdas can read it later.
            final int mIndexPath = holder.getAbsoluteAdapterPosition();

            if (mList != null && !mList.isEmpty()) {

                // equalsIgnoreCase("") is simply an empty-string test, so a title of "" falls
                // through to the na text the same way null does.
                if (mList.get(mIndexPath).getTitle() != null && !(mList.get(mIndexPath).getTitle().equalsIgnoreCase(""))) {
                    holder.tv_title.setText(mList.get(mIndexPath).getTitle());
                } else {
                    holder.tv_title.setText(mContext.getResources().getString(R.string.na));
                }
                if (mList.get(mIndexPath).getDescription() != null && !(mList.get(mIndexPath).getDescription().equalsIgnoreCase(""))) {
                    holder.tv_desc.setText(mList.get(mIndexPath).getDescription());
                } else {
                    holder.tv_desc.setText(mContext.getResources().getString(R.string.na));
                }
                if (mList.get(mIndexPath).getDate() != null && !(mList.get(mIndexPath).getDate().equalsIgnoreCase(""))) {
                    // The date is shown with a label, so a value X is displayed as "Date : X"; the
                    // na fallback gets no label.
                    String mDate = "Date : " + mList.get(mIndexPath).getDate();
                    holder.tv_date.setText(mDate);
                } else {
                    holder.tv_date.setText(mContext.getResources().getString(R.string.na));
                }

                // Listeners are set again on every bind, so a recycled holder always acts on the
                // entry it currently shows.
                holder.cv_card_main.setOnClickListener(v -> mOpenViewDetails(mIndexPath));

                holder.iv_edit.setOnClickListener(v -> mEditDownloads(mIndexPath));
            }
        } catch (Exception e) {
            // Any exception while binding goes to AndroidUtils.handleException and the row stays
            // partly filled instead of crashing the list.
            AndroidUtils.handleException(e);
        }
    }

    private void mEditDownloads(final int mIndexPath) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // If "UserType" was never stored, the default is "", which is not "Student", so the user
        // is treated as allowed to edit.
        String mUserType = sharedPreferences.getString("UserType", "");

        if (!mUserType.equalsIgnoreCase("Student")) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 4);
            sweetAlertDialog.setContentText("Are you sure, you want to edit this Download?");
            sweetAlertDialog.setConfirmText("Yes");
            sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
                sweetAlertDialog1.dismissWithAnimation();
                Intent intent = new Intent(mContext, TchAddNewDownloadsActivity.class);
                intent.putExtra("AddEdit", "Edit");
                // Passing the entry as an extra needs Downloads to be Serializable or Parcelable,
                // because those are the object types putExtra accepts.
                intent.putExtra("DownloadObj", mList.get(mIndexPath));
                // The cast to Activity on the following line throws if mContext is, for example,
                // an application context.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            });
            sweetAlertDialog.setCancelText("No");
            sweetAlertDialog.setCancelClickListener(SweetAlertDialog::dismissWithAnimation);
            sweetAlertDialog.show();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
        }
    }

    private void mOpenViewDetails(final int mIndexPath) {


        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
        // The sheet is built fresh on every tap, so no detail state is kept between openings.
        bottomSheetDialog.setContentView((R.layout.layout_for_download_details));
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // tv_close, tv_title, tv_date and tv_desc are used without null checks, so the detail
        // layout must contain all four ids; only the RecyclerView is checked.
        TextView tv_close = bottomSheetDialog.findViewById(R.id.tv_close);
        TextView tv_title = bottomSheetDialog.findViewById(R.id.tv_title);
        TextView tv_date = bottomSheetDialog.findViewById(R.id.tv_date);
        TextView tv_desc = bottomSheetDialog.findViewById(R.id.tv_desc);
        RecyclerView mRecyclerView = bottomSheetDialog.findViewById(R.id.mRecyclerView);

        tv_close.setOnClickListener(v -> bottomSheetDialog.dismiss());

        // Unlike the list rows, the sheet shows raw values with no na fallback, so a missing date
        // appears as "Date : null".
        tv_title.setText(mList.get(mIndexPath).getTitle());

        String mDate = "Date : "+mList.get(mIndexPath).getDate();
        tv_date.setText(mDate);

        tv_desc.setText(mList.get(mIndexPath).getDescription());

        // The attachment list is set up only when there is at least one attachment; otherwise its
        // visibility is left as the layout defines it.
        if (mRecyclerView != null && mList.get(mIndexPath).getAttachments() != null && !mList.get(mIndexPath).getAttachments().isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(new AdapterForHomeworkDetailsAttachments(mList.get(mIndexPath).getAttachments(), mContext));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        bottomSheetDialog.show();


    }

    @Override
    public int getItemCount() {

        // The count comes straight from mList, which the constructor stores without copying.
        return mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_card_main;
        private final TextView tv_date;
        private final TextView tv_title;
        private final TextView tv_desc;
        private final ImageView iv_edit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            cv_card_main = itemView.findViewById(R.id.cv_card_main);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }
}
