/*
 * Builds a searchable multi-select picker from a layout that holds a title, a search box and a
 * RecyclerView backed by AdapterForMultiSelectSpinner. setItems fills a dialog supplied by the
 * caller and leaves the results in the items' selected flags. setMultiSelectItems creates its own
 * bottom sheet, adds clear-all and done actions, and reports the ticked items to an
 * OnMultiSelectDoneListener. In both methods, the search box filters the caller's list by a
 * case-insensitive substring match on the name and hands the matches to the adapter.
 */
package com.db.nascorp.demo.Utils.MultipleSelectSpinnerPack;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectSpinnerWithSearch {

    /**
     * The dialog's content view is replaced here. Selections are not returned; they stay as
     * selected flags on the passed items for the caller to read after dismissal. mTextView is not
     * read by this method.
     */
    public void setItems(Context mContext, String mTitle, List<KeyValuePairData> mListOfItems, Dialog dialog, TextView mTextView) {
        try {
            dialog.setContentView(R.layout.layout_for_multiple_select_spinner);
            // With cancelling off, back presses and outside taps do not close the dialog, so
            // tapping the title is the way out.
            dialog.setCancelable(false);
            TextView tv_Title = (TextView) dialog.findViewById(R.id.tvTitle);
            tv_Title.setOnClickListener(v -> {
                dialog.dismiss();
            });
            AdapterForMultiSelectSpinner mAdapter;
            // With a null or empty list, neither the list nor the search is set up, yet the dialog
            // still shows with only its title.
            if (mListOfItems != null && !mListOfItems.isEmpty()) {
                RecyclerView mRecyclerView = (RecyclerView) dialog.findViewById(R.id.mRecyclerViewMultiSelectSpinnerWithSearch);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(layoutManager);
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                mRecyclerView.setItemAnimator(itemAnimator);
                mRecyclerView.setHasFixedSize(true);
                mAdapter = new AdapterForMultiSelectSpinner(mListOfItems);
                mRecyclerView.setAdapter(mAdapter);
                try {
                    SearchView mSearchView = (SearchView) dialog.findViewById(R.id.mSearchViewItems);
                    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Always filters from the full list, so deleting characters widens the
                            // result again. An empty query matches every name because every string
                            // contains "". For example, the query "Ab" becomes "ab" and matches
                            // "Cabin".
                            List<KeyValuePairData> mList = new ArrayList<>();
                            for (KeyValuePairData data : mListOfItems) {
                                String text = data.getName().toLowerCase();
                                if (text.contains(newText.toLowerCase())) {
                                    mList.add(data);
                                }
                            }

                            // When nothing matches, the adapter keeps its previous rows and only a
                            // toast appears.
                            if (mList.isEmpty()) {
                                Toast.makeText(mContext, "No Data Found !", Toast.LENGTH_SHORT).show();
                            } else {
                                mAdapter.filterList(mList);
                            }
                            // Returning false lets the SearchView apply its default handling.
                            return false;
                        }
                    });

                } catch (Exception e) {
                    AndroidUtils.handleException(e);
                }
            }

            tv_Title.setText(mTitle);
            dialog.show();


        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * Unlike setItems, this method pushes the results to the listener when Done is tapped.
     */
    public void setMultiSelectItems(Context mContext, String mTitle, List<KeyValuePairData> mListOfItems, OnMultiSelectDoneListener listener) {
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(mContext);
            dialog.setContentView(R.layout.layout_for_multiple_select_spinner);
            dialog.setCancelable(false);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(mTitle);
            tvTitle.setOnClickListener(v -> dialog.dismiss());

            if (mListOfItems != null && !mListOfItems.isEmpty()) {
                RecyclerView mRecyclerView = dialog.findViewById(R.id.mRecyclerViewMultiSelectSpinnerWithSearch);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setHasFixedSize(true);

                AdapterForMultiSelectSpinner adapter = new AdapterForMultiSelectSpinner(mListOfItems);
                mRecyclerView.setAdapter(adapter);

                SearchView mSearchView = dialog.findViewById(R.id.mSearchViewItems);
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        List<KeyValuePairData> filteredList = new ArrayList<>();
                        for (KeyValuePairData data : mListOfItems) {
                            if (data.getName().toLowerCase().contains(newText.toLowerCase())) {
                                filteredList.add(data);
                            }
                        }
                        if (filteredList.isEmpty()) {
                            Toast.makeText(mContext, "No Data Found!", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.filterList(filteredList);
                        }
                        return false;
                    }
                });

                TextView btnClearAll = dialog.findViewById(R.id.tvClearAll);
                // Clear and Done are null-checked, so a layout without them still works as a plain
                // picker.
                if (btnClearAll != null) {
                    btnClearAll.setOnClickListener(v -> adapter.clearSelections());
                }

                TextView btnDone = dialog.findViewById(R.id.tvOk);
                if (btnDone != null) {
                    btnDone.setOnClickListener(v -> {
                        dialog.dismiss();
                        // Scans the full list, so items that were ticked and then hidden by a
                        // filter are still reported. For example, ticked ids 3 and 7 named "A" and
                        // "B" give selectedIds ["3","7"] and names "A,B".
                        List<String> selectedIds = new ArrayList<>();
                        List<String> selectedNames = new ArrayList<>();
                        for (KeyValuePairData data : mListOfItems) {
                            if (data.isSelected()) {
                                selectedIds.add(String.valueOf(data.getId()));
                                selectedNames.add(data.getName());
                            }
                        }
                        String ids = String.join(",", selectedIds);
                        String names = String.join(",", selectedNames);
                        // Ids go out as a list of strings, while names go out as one comma-joined
                        // string.
                        listener.onItemsSelected(selectedIds, names);
                    });
                }
            }
            dialog.show();
        } catch (Exception e) {
            AndroidUtils.handleException(e);
        }
    }


}
