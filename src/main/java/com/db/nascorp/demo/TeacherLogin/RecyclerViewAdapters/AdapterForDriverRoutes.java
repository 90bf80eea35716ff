/*
 * Binds the driver's Route list to rows that show a name with Pick and Drop buttons, and each
 * button calls mOpenStops with the route's id and a type number. mOpenStops first closes the
 * bottom sheet that holds the list, when there is one, then opens the stops screen with both
 * values as int extras.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.TeacherLogin.Activities.TchDriverStopsActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.Route;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Rows of the driver's routes in the dashboard's bottom sheet; Pick or Drop closes the sheet and
 * opens that route's stops (TypeID 1 pick, 2 drop).
 */
public class AdapterForDriverRoutes extends RecyclerView.Adapter<AdapterForDriverRoutes.MyViewHolder> {

    private final Context mContext;
    private final List<Route> mList;
    /**
     * May be null; mOpenStops then skips the dismissal and just opens the stops screen.
     */
    private final BottomSheetDialog mDialog;

    public AdapterForDriverRoutes(Context mContext, BottomSheetDialog mDialog, List<Route> mList) {
        this.mContext = mContext;
        this.mDialog = mDialog;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_driver_routes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            Route mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // Listeners are set again on every bind, so a recycled row always uses its current
            // item's route id.
            holder.btn_pick.setOnClickListener(v -> mOpenStops(mObj.getId(), 1));
            holder.btn_drop.setOnClickListener(v -> mOpenStops(mObj.getId(), 2));
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    private void mOpenStops(int mRouteID, int mTypeID) {
        // Checked for null and for being shown, so a sheet that is absent or already closed is
        // left alone.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Intent mIntent = new Intent(mContext, TchDriverStopsActivity.class);
        // Both extras are ints, so the receiving screen has to read them with getIntExtra under
        // these exact keys.
        mIntent.putExtra("RouteID", mRouteID);
        mIntent.putExtra("TypeID", mTypeID);
        mContext.startActivity(mIntent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final TextView tv_name;
        private final Button btn_pick;
        private final Button btn_drop;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            btn_pick = itemView.findViewById(R.id.btn_pick);
            btn_drop = itemView.findViewById(R.id.btn_drop);
        }
    }
}
