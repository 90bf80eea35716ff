// Stand-in for the library com.addisonelliott:segmentedbutton, written for this project (not the library):
// a horizontal row whose children are the segments; tapping one selects it and tells the listener.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private int position;
    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> setPosition(indexOfChild(v)));
        showSelection();
    }

    private void setPosition(int newPosition) {
        if (newPosition < 0 || newPosition == position) {
            return;
        }
        position = newPosition;
        showSelection();
        if (onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            // Selection shows only as full versus half opacity here, whereas the library slides an
            // animated selected background onto the chosen button.
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }
}
