/*
 * Binds one of two fee tables to the same layout, chosen by mFromWhere at construction: every
 * element is cast to ComponentDetails when the value is "COMPONENT" and to ModeWise otherwise. The
 * list is typed List<?>, so nothing checks at compile time that its elements match the chosen
 * table.
 */
package com.db.nascorp.demo.AdminLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AdminLogin.Entity.Fee.ComponentDetails;
import com.db.nascorp.demo.AdminLogin.Entity.Fee.ModeWise;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;

import java.util.List;

/**
 * Rows of the fee dashboard's two tables: "COMPONENT" rows (ComponentDetails: name, actual amount)
 * and "MODE" rows (ModeWise: payment mode, amount).
 */
public class AdapterForFeeComponent extends RecyclerView.Adapter<AdapterForFeeComponent.MyViewHolder> {

    private final List<?> mList;
    /**
     * Compared case-insensitively with "COMPONENT"; any other value, null included, selects the
     * ModeWise branch.
     */
    private final String mFromWhere;

    public AdapterForFeeComponent(List<?> mList, String mFromWhere) {
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_fee_component, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int mPosition = holder.getAbsoluteAdapterPosition();
            if ("COMPONENT".equalsIgnoreCase(mFromWhere)) {
                // An element of the other type fails this cast with ClassCastException. The catch
                // below hands it to the shared handler, and the row stays unbound.
                ComponentDetails mObj = (ComponentDetails) mList.get(mPosition);
                holder.tv_name.setText(mObj.getName());
                // Component rows show the actual amount, while mode rows show the amount.
                holder.tv_amount.setText(mObj.getActual());
            } else {
                ModeWise mObj = (ModeWise) mList.get(mPosition);
                holder.tv_name.setText(mObj.getName());
                holder.tv_amount.setText(mObj.getAmount());
            }
        } catch (Exception e) {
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
        private final TextView tv_amount;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
