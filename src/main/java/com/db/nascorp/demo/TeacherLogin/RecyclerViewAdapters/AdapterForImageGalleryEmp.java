/*
 * Turns each gallery album in the given list into a card with its cover image, name and
 * description. A tap opens ImageGalleryShowPicActivity with the whole album object as an extra.
 * Cover images are fetched asynchronously by Picasso into the card's ImageView. A recycled card
 * either has its pending load cancelled and its image cleared, or receives a new load.
 */
package com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Activities.ImageGalleryShowPicActivity;
import com.db.nascorp.demo.StudentLogin.Entity.ImageGallery.GalleryPics;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the employees' image gallery: cover picture, album name and description; a tap opens
 * the album's pictures.
 */
public class AdapterForImageGalleryEmp extends RecyclerView.Adapter<AdapterForImageGalleryEmp.MyViewHolder> {

    private final Context mContext;
    private final List<GalleryPics> mList;

    /**
     * The list may be null, in which case getItemCount reports no rows.
     */
    public AdapterForImageGalleryEmp(Context mContext, List<GalleryPics> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_image_gallery_emp, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The holder's own position is used as the index. If the holder is detached it is -1,
            // and the exception is caught below.
            int mPosition = holder.getAbsoluteAdapterPosition();
            GalleryPics mObj = mList.get(mPosition);
            holder.tv_name.setText(mObj.getName() == null ? mContext.getResources().getString(R.string.na) : mObj.getName());
            // A missing description shows as an empty string rather than na, unlike the name
            // above.
            holder.tv_desc.setText(mObj.getDescription() == null ? "" : mObj.getDescription());
            // A load starts only for a non-null, non-empty url; comparing to "" ignoring case is
            // just an emptiness test.
            if (mObj.getUrl() != null && !mObj.getUrl().equalsIgnoreCase("")) {
                Picasso.with(mContext).load(mObj.getUrl()).into(holder.iv_gallery);
            } else {
                // A recycled holder may still have a load pending from an earlier row, which could
                // finish later and paint the wrong picture. Cancelling it and clearing the
                // drawable leaves this row blank instead.
                Picasso.with(mContext).cancelRequest(holder.iv_gallery);
                holder.iv_gallery.setImageDrawable(null);
            }
            // The listener captures this bind's mObj and is replaced on each rebind, so a tap
            // always opens the album currently shown.
            holder.cv_parent.setOnClickListener(v -> {
                Intent mIntent = new Intent(mContext, ImageGalleryShowPicActivity.class);
                // Putting the object in an Intent requires GalleryPics to be Serializable or
                // Parcelable. The key "ImageGallery" must match what the opened activity reads.
                mIntent.putExtra("ImageGallery", mObj);
                mContext.startActivity(mIntent);
            });
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the card, image and two text views, looked up once per inflated card.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final CardView cv_parent;
        private final ImageView iv_gallery;
        private final TextView tv_name;
        private final TextView tv_desc;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            iv_gallery = itemView.findViewById(R.id.iv_gallery);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
