/*
 * Shows a list of reports as tappable names, one TextView per row inflated from
 * layout_for_report_dwon. Tapping a row joins Api.BASE_URL_After_Login with that report's relative
 * URL and passes the result to the system in an ACTION_VIEW intent, so whichever app handles the
 * link opens it.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.StudentLogin.Entity.Results.Report;

import java.util.List;

public class AdapterForDownloadReports extends RecyclerView.Adapter<AdapterForDownloadReports.MyViewHoldeer> {

    private List<Report> mList;
    private Context mContext;

    public AdapterForDownloadReports(List<Report> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHoldeer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_report_dwon, parent, false);
        return new MyViewHoldeer(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHoldeer holder, final int position) {
        // The emptiness check only guards the text and listener setup; getItemCount still reads
        // mList directly, so the list must be non-null before the adapter is attached.
        if (mList != null && !mList.isEmpty()) {

            holder.tv_download.setText(mList.get(position).getName());
            holder.tv_download.setOnClickListener(v -> {

                // The address is plain string concatenation, so the report URL must be a path that
                // fits directly after the base, for example a base ending in a slash plus
                // "reports/a.pdf".
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Api.BASE_URL_After_Login + mList.get(position).getUrl()));
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyViewHoldeer extends RecyclerView.ViewHolder {

        private TextView tv_download;

        public MyViewHoldeer(@NonNull View itemView) {
            super(itemView);

            // The view is looked up once per holder and reused whenever the row is recycled.
            tv_download = itemView.findViewById(R.id.tv_download);
        }
    }
}
