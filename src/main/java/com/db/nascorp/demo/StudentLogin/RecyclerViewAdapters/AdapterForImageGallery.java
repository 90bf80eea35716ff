/*
 * Shows gallery albums as RecyclerView rows, each with a cover image loaded by Picasso, a name and
 * an optional description. Tapping the description opens a bottom sheet with the name and full
 * description. Tapping the row opens ImageGalleryShowPicActivity with the album's GalleryPics
 * object, or shows a no-data toast when the album holds no images. A missing name shows the "na"
 * string, and binding errors are handed to AndroidUtils.handleException.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.ImageGalleryShowPicActivity;
import com.db.nascorp.demo.StudentLogin.Entity.ImageGallery.GalleryPics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class AdapterForImageGallery extends RecyclerView.Adapter<AdapterForImageGallery.MyViewHolder> {

    /**
     * Album list shared with the caller; getItemCount reads its size, so it must not be null.
     */
    private final ArrayList<GalleryPics> mList;
    private final Context mContext;

    public AdapterForImageGallery(Context mContext, ArrayList<GalleryPics> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_image_gallery, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {
        try {
            if (mList != null && !mList.isEmpty()) {
                if (mList.get(position).getUrl() != null && !mList.get(position).getUrl().equalsIgnoreCase("")) {
                    // Picasso loads the cover into the image view; without a URL, a placeholder is
                    // set as the background instead, and any earlier cover on a recycled view is
                    // cleared.
                    Picasso.with(mContext).load(mList.get(position).getUrl()).into(holder.iv_gallery);
                } else {
                    // Cancelling first stops a load that was started for this view's previous row
                    // from arriving later and replacing the placeholder.
                    Picasso.with(mContext).cancelRequest(holder.iv_gallery);
                    holder.iv_gallery.setImageDrawable(null);
                    holder.iv_gallery.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dummy_user));
                }
                if (mList.get(position).getName() != null && !mList.get(position).getName().equalsIgnoreCase("")) {
                    holder.tv_image_name.setText(mList.get(position).getName());
                } else {
                    holder.tv_image_name.setText(mContext.getResources().getString(R.string.na));
                }
                // The description view is shown only when there is text, and its listener builds a
                // new bottom sheet on every tap.
                if (mList.get(position).getDescription() != null && !mList.get(position).getDescription().equalsIgnoreCase("")) {
                    holder.tv_image_desc.setVisibility(View.VISIBLE);
                    holder.tv_image_desc.setOnClickListener(v -> {
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
                        bottomSheetDialog.setContentView(R.layout.layout_for_read_more_details);
                        bottomSheetDialog.setCanceledOnTouchOutside(true);

                        TextView tv_Title = bottomSheetDialog.findViewById(R.id.tv_Title);
                        TextView tv_Desc = bottomSheetDialog.findViewById(R.id.tv_Desc);
                        TextView tv_close = bottomSheetDialog.findViewById(R.id.tv_close);

                        // Title and description are read from the list at tap time, using the
                        // position captured when the row was bound.
                        tv_Title.setText(mList.get(position).getName());
                        tv_Desc.setText(mList.get(position).getDescription());
                        tv_close.setOnClickListener(view -> bottomSheetDialog.dismiss());
                        bottomSheetDialog.show();
                    });
                } else {
                    holder.tv_image_desc.setVisibility(View.GONE);
                }
                // Only albums with at least one image open the viewer, which receives the whole
                // GalleryPics item under the "ImageGallery" key; null and empty image lists both
                // show the no-data toast.
                holder.ll_parent.setOnClickListener(v -> {
                    if (mList.get(position).getImages() != null && !mList.get(position).getImages().isEmpty()) {
                        Intent mIntent = new Intent(mContext, ImageGalleryShowPicActivity.class);
                        mIntent.putExtra("ImageGallery", mList.get(position));
                        mContext.startActivity(mIntent);
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // A binding failure goes to AndroidUtils.handleException, and fields set before the
            // failure keep their values.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the caller must pass a non-null list.
        return mList.size();
    }

    /**
     * Holds the four views each album row binds, found once when the row is inflated.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_image_name;
        private final ImageView iv_gallery;
        private final LinearLayout ll_parent;
        private final TextView tv_image_desc;

        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tv_image_name = itemView.findViewById(R.id.tv_image_name);
            iv_gallery = itemView.findViewById(R.id.iv_gallery);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_image_desc = itemView.findViewById(R.id.tv_image_desc);
        }
    }
}
