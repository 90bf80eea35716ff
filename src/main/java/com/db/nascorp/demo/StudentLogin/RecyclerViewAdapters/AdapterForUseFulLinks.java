/*
 * Lists WebLink entries as tappable cards that show each link's name. Each bind sets a click
 * listener on the card that starts WebViewActivity, passing the link's url and name as the "url"
 * and "title" extras. The list is read by the holder's absolute position, and a null list yields
 * no rows.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.WebViewActivity;
import com.db.nascorp.demo.StudentLogin.Entity.Profile.WebLink;

import java.util.List;

/**
 * Rows of the useful links dialog: the link's name; a tap opens it in the web view.
 */
public class AdapterForUseFulLinks extends RecyclerView.Adapter<AdapterForUseFulLinks.MyViewHolder> {

    private final Context mContext;
    private final List<WebLink> mList;

    public AdapterForUseFulLinks(Context mContext, List<WebLink> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_useful_links, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            // The entry chosen here is captured by the click listener below, so a tap opens the
            // link that was bound last to this holder.
            WebLink mObj = mList.get(mPosition);
            // A missing name shows the NA text, although the raw null name is still what goes into
            // the "title" extra.
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // Setting the listener on every bind replaces the one from the holder's previous
            // entry, so recycled cards never open a stale link.
            holder.cv_parent.setOnClickListener(v -> {
                Intent mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("url", mObj.getUrl());
                mIntent.putExtra("title", mObj.getName());
                // The activity is started from the adapter's own context, not from the parent
                // view's context used to inflate the row.
                mContext.startActivity(mIntent);
            });
        } catch (Exception e) {
            // Exceptions during binding, such as an index outside the list, go to
            // AndroidUtils.handleException and skip the rest of this row.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
