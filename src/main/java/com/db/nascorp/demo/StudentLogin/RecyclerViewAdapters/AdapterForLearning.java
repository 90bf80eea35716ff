/*
 * Lists topic names as plain text cards from layout_for_learning. A tap on any card starts
 * AudioPlayerActivity with an intent that carries no extras, so the same launch happens whichever
 * card is tapped.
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
import com.db.nascorp.demo.StudentLogin.Activities.ELearning.AudioPlayerActivity;

import java.lang.String;
import java.util.List;

/**
 * Rows of an e-learning subject's topics; a tap opens the topic's audio player.
 */
public class AdapterForLearning extends RecyclerView.Adapter<AdapterForLearning.MyViewHolder> {

    private final Context mContext;
    private final List<String> mList;

    public AdapterForLearning(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_learning, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // If this is RecyclerView.NO_POSITION (-1), the get throws and the catch passes the
            // exception to AndroidUtils.handleException.
            int mPosition = holder.getAbsoluteAdapterPosition();
            String mObj = mList.get(mPosition);
            // Entries are shown as they are; a null entry sets null text, which a TextView shows
            // as empty.
            holder.tv_name.setText(mObj);
            // The listener is set on every bind and does not read mObj, so the tapped position
            // does not change what is started.
            holder.cv_parent.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, AudioPlayerActivity.class)));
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
        private final TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
