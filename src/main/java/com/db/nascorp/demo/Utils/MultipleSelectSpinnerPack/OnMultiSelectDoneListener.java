/*
 * Callback receiving the ticked ids and their comma-joined names.
 */
package com.db.nascorp.demo.Utils.MultipleSelectSpinnerPack;

import java.util.List;

public interface OnMultiSelectDoneListener {
    void onItemsSelected(List<String> selectedIds, String selectedNames);
}
