/*
 * One sale row of date, name, quantity, rate and amount, all kept as strings exactly as received.
 * Nothing here relates amount to quantity and rate, so any arithmetic needs the strings parsed
 * first.
 */
package com.db.nascorp.demo.StudentLogin.Entity.SaleItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaleItemData implements Serializable {

    @SerializedName("date")
    private String date;

    @SerializedName("name")
    private String name;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("rate")
    private String rate;

    @SerializedName("amount")
    private String amount;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRate() {
        return rate;
    }

    public String getAmount() {
        return amount;
    }
}
