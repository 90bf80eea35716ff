/*
 * Reads a GalleryPics from the intent, names the toolbar after it and gives its list of image URLs
 * to the nested PicturesAdapter, which binds each URL to one grid cell through Picasso. When the
 * album is missing, its list is missing, or the list is empty, no grid is set up and the no_data
 * drawable fills the background instead. Any exception on the way goes to
 * AndroidUtils.handleException, and the screen stays as far as it got.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.ImageGallery.GalleryPics;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;

/**
 * The pictures of the album AdapterForImageGallery hands over ("ImageGallery"), two to a row.
 */
public class ImageGalleryShowPicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery_show_pic);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull turns a missing action bar into an exception here rather than a null
        // dereference on a later line.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.image_gallery));
        // The built-in title is hidden so only the toolbar_title TextView shows text; the generic
        // gallery title set above stays when the album has no name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            // A missing extra gives null, which is handled below; an extra of another type throws
            // ClassCastException, which the catch at the end absorbs.
            GalleryPics mGalleryPics = (GalleryPics) getIntent().getSerializableExtra("ImageGallery");
            // A grid is built only for a non-null album with at least one image URL; an empty list
            // is treated like a missing one.
            if (mGalleryPics != null && mGalleryPics.getImages() != null && !mGalleryPics.getImages().isEmpty()) {
                if (mGalleryPics.getName() != null && !mGalleryPics.getName().equalsIgnoreCase("")) {
                    toolbarTitle.setText(mGalleryPics.getName());
                }
                RecyclerView rv_inside_images = findViewById(R.id.rv_inside_images);
                rv_inside_images.setLayoutManager(new GridLayoutManager(this, 2));
                // The adapter keeps the album's own list, and getItemCount returns its size; the
                // check above ensures the list is not null.
                rv_inside_images.setAdapter(new PicturesAdapter(mGalleryPics.getImages()));
            } else {
                LinearLayout ll_parent = findViewById(R.id.ll_parent);
                ll_parent.setBackground(ContextCompat.getDrawable(this, R.drawable.no_data));
            }
        } catch (Exception e) {
            // Failures of the cast, the views or the adapter setup end here without closing the
            // screen.
            AndroidUtils.handleException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled by returning true; only the home arrow closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private static class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.MyViewHolder> {
        private final List<String> mList;

        PicturesAdapter(List<String> mList) {
            this.mList = mList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_gallery_picture, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // A null or empty URL gets the dummy_user drawable; setting it explicitly also
            // replaces whatever picture a recycled holder last showed.
            if (mList.get(position) != null && !mList.get(position).equalsIgnoreCase("")) {
                Picasso.with(holder.itemView.getContext()).load(mList.get(position)).into(holder.iv_gallery_picture);
            } else {
                holder.iv_gallery_picture.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.dummy_user));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iv_gallery_picture;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_gallery_picture = itemView.findViewById(R.id.iv_gallery_picture);
            }
        }
    }
}
