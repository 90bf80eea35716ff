/*
 * Shows one card per ResultData entry, with the exam's name and a nested list of its reports. When
 * the entry has reports, each bind gives the inner RecyclerView a fresh vertical
 * LinearLayoutManager and a new AdapterForDownloadReports over that entry's reports. When it has
 * none, the inner list is hidden. Binding errors are reported through
 * AndroidUtils.handleException.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.Results.ResultData;

import java.util.List;

/**
 * Rows of the results: the exam's name and its report cards, each downloadable through
 * AdapterForDownloadReports.
 */
public class AdapterForResults extends RecyclerView.Adapter<AdapterForResults.MyViewHolder> {

    private final Context mContext;
    /**
     * Held as given. A null list shows nothing.
     */
    private final List<ResultData> mList;

    public AdapterForResults(Context mContext, List<ResultData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_results, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            ResultData mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // The nested list appears only for a non-null, non-empty reports list. The else branch
            // hides it, so a recycled card never shows another exam's reports.
            if (mObj.getReports() != null && !mObj.getReports().isEmpty()) {
                holder.rv_reports.setVisibility(View.VISIBLE);
                // A new layout manager and a new adapter are set on every bind, replacing whatever
                // the recycled holder carried.
                holder.rv_reports.setLayoutManager(new LinearLayoutManager(mContext));
                // AdapterForDownloadReports takes the reports first and the context second.
                holder.rv_reports.setAdapter(new AdapterForDownloadReports(mObj.getReports(), mContext));
            } else {
                holder.rv_reports.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final RecyclerView rv_reports;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            rv_reports = itemView.findViewById(R.id.rv_reports);
        }
    }
}
