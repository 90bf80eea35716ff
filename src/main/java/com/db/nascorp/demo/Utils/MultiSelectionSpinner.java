/*
 * Makes a spinner work as a multi-select field. setItems stores the labels and clears every tick.
 * performClick replaces the usual drop-down with a check-box dialog that edits the tick array in
 * place. On OK, the one-row adapter is redrawn with the ticked labels joined by commas, or with
 * the all-text when nothing is ticked, and a copy of the ticks is then passed to the listener.
 */
package com.db.nascorp.demo.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a list of check boxes; on OK it shows the ticked labels and hands the
 * ticks (one per item, in the items' order) to the listener.
 */
public class MultiSelectionSpinner extends AppCompatSpinner {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(boolean[] selected);
    }

    private final List<String> mItems = new ArrayList<>();
    /**
     * setItems keeps this array the same length as mItems, and mShowSelection indexes it by item
     * position.
     */
    private boolean[] mSelected = new boolean[0];
    private String mAllText = "";
    private OnMultipleItemsSelectedListener mListener;
    private final ArrayAdapter<String> mAdapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // This adapter only ever holds one row: the summary text that mShowSelection writes.
        super.setAdapter(mAdapter);
    }

    public void setItems(List<String> items, String allText, OnMultipleItemsSelectedListener listener) {
        mItems.clear();
        mItems.addAll(items);
        mSelected = new boolean[items.size()];
        mAllText = allText;
        mListener = listener;
        mShowSelection();
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Ticks are written as they change, so a dialog closed without OK keeps them; the summary
        // and the listener see them only at the next OK.
        builder.setMultiChoiceItems(mItems.toArray(new String[0]), mSelected, (dialog, which, isChecked) -> mSelected[which] = isChecked);
        builder.setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
            mShowSelection();
            if (mListener != null) {
                // The listener gets a copy, so changing it cannot alter the spinner's own ticks.
                mListener.selectedIndices(mSelected.clone());
            }
        });
        builder.show();
        return true;
    }

    private void mShowSelection() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mItems.size(); i++) {
            if (mSelected[i]) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(mItems.get(i));
            }
        }
        mAdapter.clear();
        // Example: for items A, B and C with B and C ticked, the row shows "B, C"; with none
        // ticked, it shows mAllText.
        mAdapter.add(sb.length() > 0 ? sb.toString() : mAllText);
        mAdapter.notifyDataSetChanged();
    }
}
