/*
 * Shows notifications as a stack of overlapping cards. Every row after the first gets a top margin
 * of -280, which pulls it up over the previous card. Elevation grows with position, so later cards
 * are drawn above earlier ones, and background colours alternate green and blue. removeItem
 * deletes from the shared list and rebinds the rows after it, so each row recomputes its overlap,
 * elevation and colour for its new position.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.NotificationModel;

import java.util.List;

public class AdapterForNotification extends RecyclerView.Adapter<AdapterForNotification.ViewHolder> {
    private List<NotificationModel> list;
    private Context context;
    public AdapterForNotification(List<NotificationModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Margin, elevation and colour all come from this absolute position, so a row's look
        // depends only on its index.
        int nPos  = holder.getAbsoluteAdapterPosition();
        NotificationModel item = list.get(nPos);
        holder.tvDate.setText(item.date);
        holder.tvType.setText(item.type);
        holder.tvMessage.setText(item.message);

        // MarginLayoutParams margins are in pixels, so the overlap is a fixed 280 pixels whatever
        // the screen density.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = (nPos == 0) ? 0 : -280; // Overlap subsequent items with the previous one
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Position 0 gets 8, and position 3 gets 8 + 3 * 2 = 14.
        float elevation = 8 + (nPos * 2); // Increase elevation for each subsequent item

        holder.cardView.setCardElevation(elevation);

        // Set card background color based on position
        if (nPos % 2 == 0) {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
        } else {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_blue_light));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes the item and rebinds the rows below it, so their margins and elevations follow their
     * new positions.
     */
    public void removeItem(int position) {
        // The position must be a valid index, or List.remove throws. The list is the caller's own,
        // so it shrinks too. Example: removing position 1 from five items leaves four, then
        // rebinds three rows starting at 1.
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size() - position);
    }
    /**
     * Its fields are package-private, and the adapter fills them directly when binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvType, tvMessage;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvType = itemView.findViewById(R.id.tvType);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
