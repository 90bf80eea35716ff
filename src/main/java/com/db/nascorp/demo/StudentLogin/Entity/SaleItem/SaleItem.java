/*
 * The top level of the sale items response, with the item rows in a list directly under data.
 */
package com.db.nascorp.demo.StudentLogin.Entity.SaleItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaleItem {

    @SerializedName("data")
    private List<SaleItemData> data;

    public List<SaleItemData> getData() {
        return data;
    }
}
