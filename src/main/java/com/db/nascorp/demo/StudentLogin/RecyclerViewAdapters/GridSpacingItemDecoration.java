package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space, in pixels, around every cell of a grid list.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public GridSpacingItemDecoration(int spacing) {
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each side of a cell gets mSpacing, so two neighbouring cells are 2 × mSpacing apart. For
        // example, 8 px gives 16 px between cells and 8 px at the list edges.
        outRect.set(mSpacing, mSpacing, mSpacing, mSpacing);
    }
}
