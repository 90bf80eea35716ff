/*
 * Shows route and vehicle entries as coloured cards. Each card names a route and a vehicle, and a
 * tap opens TchTransportAttendanceDetailsActivity with that entry and the date the adapter was
 * built with. The constructor stores the context, the list and the date string. onCreateViewHolder
 * inflates one card layout and MyViewHolder caches its views. onBindViewHolder then fills the
 * text, sets the click listener and picks the colours from the row's position.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Activities.TchTransportAttendanceDetailsActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.TptAttenannce.RouteVehicleData;

import java.util.List;

public class AdapterForRouteVehicle extends RecyclerView.Adapter<AdapterForRouteVehicle.MyViewHolder> {
    private final List<RouteVehicleData> mList;
    /**
     * This date string is passed unchanged to the details screen under the key mSeletedDate, and
     * the adapter never parses it.
     */
    private final String mSeletedDate;
    private final Context mContext;

    public AdapterForRouteVehicle(Context mContext, List<RouteVehicleData> mList, String mSeletedDate) {
        this.mContext = mContext;
        this.mList = mList;
        this.mSeletedDate = mSeletedDate;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_route_veicle, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Rows whose vehicle has no name are hidden, so a recycled holder does not show the text,
        // colour and click listener of its previous row.
        if (mList.get(position).getVehicle_id().getName() != null) {
            // Visibility is reset to VISIBLE because a recycled holder may have been hidden by the
            // else branch.
            holder.itemView.setVisibility(View.VISIBLE);

            holder.tv_route.setText(mList.get(position).getRoute_id().getName());
            holder.tv_vehicle.setText(mList.get(position).getVehicle_id().getName());

            // The lambda captures the position at bind time, so a tap sends the entry at that
            // index. The whole RouteVehicleData object goes into the intent under the key
            // mStudentObj, so for this putExtra call to compile the type must be Serializable or
            // Parcelable.
            holder.ll_crd.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, TchTransportAttendanceDetailsActivity.class);
                intent.putExtra("mStudentObj", mList.get(position));
                intent.putExtra("mSeletedDate", mSeletedDate);
                mContext.startActivity(intent);
            });

            if (!mList.isEmpty()) {
                // Colours cycle every seven rows. Position 9 gives 9 % 7 = 2, the leave colours,
                // and position 14 wraps back to 0, the present colours. Adapter positions are
                // never negative, so each remainder from 0 to 6 has its own branch below.
                int colorPosition = (position % 7);

                // Each branch sets a card background and a matching text colour on both labels, so
                // a recycled card never keeps the colours of its previous row.
                if (colorPosition == 0) {
                    int color = ContextCompat.getColor(mContext, R.color.present_light);
                    holder.ll_crd.setCardBackgroundColor(color);
                    int col = ContextCompat.getColor(mContext, R.color.present);
                    holder.tv_route.setTextColor(col);
                    holder.tv_vehicle.setTextColor(col);
                } else if (colorPosition == 1) {
                    int color = ContextCompat.getColor(mContext, R.color.absent_light);
                    holder.ll_crd.setCardBackgroundColor(color);
                    int col = ContextCompat.getColor(mContext, R.color.absent);
                    holder.tv_route.setTextColor(col);
                    holder.tv_vehicle.setTextColor(col);
                } else if (colorPosition == 2) {
                    int color = ContextCompat.getColor(mContext, R.color.leave_light);
                    holder.ll_crd.setCardBackgroundColor(color);
                    int col = ContextCompat.getColor(mContext, R.color.leave);
                    holder.tv_route.setTextColor(col);
                    holder.tv_vehicle.setTextColor(col);
                } else if (colorPosition == 3) {
                    int color = ContextCompat.getColor(mContext, R.color.half_day_light);
                    holder.ll_crd.setCardBackgroundColor(color);
                    int col = ContextCompat.getColor(mContext, R.color.half_day);
                    holder.tv_route.setTextColor(col);
                    holder.tv_vehicle.setTextColor(col);
                } else if (colorPosition == 4) {
                    int color = ContextCompat.getColor(mContext, R.color.holiday_light1);
                    holder.ll_crd.setCardBackgroundColor(color);
                    int col = ContextCompat.getColor(mContext, R.color.holiday);
                    holder.tv_route.setTextColor(col);
                    holder.tv_vehicle.setTextColor(col);
                } else if (colorPosition == 5) {
                    // This branch breaks the pattern of the others: it pairs payonline for the
                    // card with payonline_dark for the text, instead of a light variant with its
                    // base colour.
                    int color = ContextCompat.getColor(mContext, R.color.payonline);
                    holder.ll_crd.setCardBackgroundColor(color);
                    int col = ContextCompat.getColor(mContext, R.color.payonline_dark);
                    holder.tv_route.setTextColor(col);
                    holder.tv_vehicle.setTextColor(col);
                } else if (colorPosition == 6) {
                    int color = ContextCompat.getColor(mContext, R.color.colorPrimaryDark_light);
                    holder.ll_crd.setCardBackgroundColor(color);
                    int col = ContextCompat.getColor(mContext, R.color.colorPrimaryDark);
                    holder.tv_route.setTextColor(col);
                    holder.tv_vehicle.setTextColor(col);
                }
            }
        } else {
            // GONE makes the row take up no space, but the entry still counts in getItemCount and
            // keeps its position, so the colour cycle does not shift.
            holder.itemView.setVisibility(View.GONE);
            holder.ll_crd.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // The count includes entries hidden for having no vehicle name.
        return mList.size();
    }

    /**
     * Finds the card and its two labels once. The click listener goes on the card, not on the
     * whole item view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_vehicle;
        private final CardView ll_crd;
        private final TextView tv_route;

        public MyViewHolder(View view) {
            super(view);
            tv_vehicle = view.findViewById(R.id.tv_vehicle);
            ll_crd = view.findViewById(R.id.ll_crd);
            tv_route = view.findViewById(R.id.tv_route);
        }
    }
}
