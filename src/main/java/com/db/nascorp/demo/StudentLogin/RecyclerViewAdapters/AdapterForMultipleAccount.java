/*
 * Lists the UserDetails accounts kept on the device as cards with photo, name, post, class, and
 * school plus town. It marks the account whose username matches the Username stored in the
 * LoginDetails preferences. Tapping any other card dismisses the Dialog passed in and writes that
 * account's base URL, school name and town into the LoginDetails_BaseUrl preferences. It then
 * passes the account's username and password to MySharedPefrences.mGetLoginDetails. The writes
 * come first so the call after them sees the new values.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.app.Dialog;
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
import com.db.nascorp.demo.MyDatabase.Entity.UserDetails;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.MySharedPefrences;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the accounts stored on this device: photo, name, post, class, school; a tap on another
 * account closes the dialog and logs in again as that account at its school.
 */
public class AdapterForMultipleAccount extends RecyclerView.Adapter<AdapterForMultipleAccount.MyViewHolder> {

    private final Context mContext;
    private final List<UserDetails> mList;
    /**
     * The dialog that hosts this list; it is dismissed before switching, so it does not stay open
     * during the new login.
     */
    private final Dialog mDialog;

    public AdapterForMultipleAccount(Context mContext, List<UserDetails> mList, Dialog mDialog) {
        this.mContext = mContext;
        this.mList = mList;
        this.mDialog = mDialog;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_multiple_account, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            UserDetails mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            holder.tv_post.setText(mObj.getPost() == null ? "" : mObj.getPost());
            holder.tv_class.setText(mObj.getClass_section() == null ? "" : mObj.getClass_section());
            // School and town are joined by one space, added only when the town is present.
            holder.tv_school.setText((mObj.getSchool_name() == null ? "" : mObj.getSchool_name()) + (mObj.getTown() == null ? "" : " " + mObj.getTown()));
            // Only a non-null, non-empty URL is handed to Picasso.
            if (mObj.getImage_URL() != null && !mObj.getImage_URL().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mObj.getImage_URL()).into(holder.iv_photo);
            } else {
                // With no URL, any pending Picasso load into this ImageView is cancelled and the
                // image cleared, so a recycled card never shows the previous account's photo.
                Picasso.with(mContext).cancelRequest(holder.iv_photo);
                holder.iv_photo.setImageDrawable(null);
            }
            String mCurrent = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getString("Username", "");
            // equalsIgnoreCase returns false for a null username, so such an account is never
            // marked current; the listener captures isCurrent as computed at bind time.
            boolean isCurrent = mCurrent.equalsIgnoreCase(mObj.getUsername());
            holder.tv_current.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
            holder.cv_parent.setOnClickListener(v -> {
                // Tapping the current account does nothing and leaves the dialog open.
                if (isCurrent) {
                    return;
                }
                mDialog.dismiss();
                SharedPreferences.Editor mEditor = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE).edit();
                mEditor.putString("BaseURL", mObj.getBase_url());
                mEditor.putString("SchoolName", mObj.getSchool_name());
                mEditor.putString("Town", mObj.getTown());
                // apply updates the in-memory preferences at once and writes to disk later, so
                // code reading LoginDetails_BaseUrl right after this sees the new values.
                mEditor.apply();
                // The username and password stored with the chosen account are passed on as they
                // are.
                MySharedPefrences.mGetLoginDetails(mContext, mObj.getUsername(), mObj.getPassword());
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cards are drawn.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_post;
        private final TextView tv_class;
        private final TextView tv_school;
        private final TextView tv_current;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_post = itemView.findViewById(R.id.tv_post);
            tv_class = itemView.findViewById(R.id.tv_class);
            tv_school = itemView.findViewById(R.id.tv_school);
            tv_current = itemView.findViewById(R.id.tv_current);
        }
    }
}
