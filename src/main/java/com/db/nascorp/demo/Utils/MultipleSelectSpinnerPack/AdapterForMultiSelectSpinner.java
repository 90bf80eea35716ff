/*
 * Shows KeyValuePairData items as rows of a name and a checkbox, and writes each checkbox change
 * straight into the item's selected flag. filterList can swap the displayed list, while mAllItems
 * keeps the list given to the constructor, so clearSelections also reaches items hidden by a
 * filter.
 */
package com.db.nascorp.demo.Utils.MultipleSelectSpinnerPack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;

import java.util.List;

public class AdapterForMultiSelectSpinner extends RecyclerView.Adapter<AdapterForMultiSelectSpinner.MyViewHolder> {

    private List<KeyValuePairData> mListOfItems;
    /**
     * Same list object that was passed to the constructor; unlike mListOfItems, it is never
     * replaced.
     */
    private final List<KeyValuePairData> mAllItems;

    public AdapterForMultiSelectSpinner(List<KeyValuePairData> mListOfItems) {
        this.mListOfItems = mListOfItems;
        this.mAllItems = mListOfItems;
    }


    /**
     * Replaces only the shown list; selection flags live on the shared item objects, so they
     * survive filtering.
     */
    public void filterList(List<KeyValuePairData> mList) {
        this.mListOfItems = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_multiple_spinner_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if (mListOfItems != null && !mListOfItems.isEmpty()) {
                holder.tvItemName.setText(mListOfItems.get(holder.getAbsoluteAdapterPosition()).getName());
                holder.cbItems.setChecked(mListOfItems.get(holder.getAbsoluteAdapterPosition()).isSelected());
                // Looks up the item by the holder's current position in the list being shown.
                // After filtering, it updates a filtered item object, which is the same object
                // held in the full list.
                holder.cbItems.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        mListOfItems.get(holder.getAbsoluteAdapterPosition()).setSelected(true);
                    } else {
                        mListOfItems.get(holder.getAbsoluteAdapterPosition()).setSelected(false);
                    }
                });
            }
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Walks the full list rather than the shown one, then rebinds so the visible checkboxes lose
     * their ticks.
     */
    public void clearSelections() {
        for (KeyValuePairData data : mAllItems) {
            data.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mListOfItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvItemName;
        private final CheckBox cbItems;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            cbItems = itemView.findViewById(R.id.cbItems);
        }
    }
}
