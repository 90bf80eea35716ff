/*
 * One imprest row of five strings (date, particulars, debit, credit and balance) copied by Gson as
 * sent. The amounts are strings, so any sum or comparison needs them parsed first, and a missing
 * one arrives as null.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImprestDetails implements Serializable {

    @SerializedName("date")
    private String date;

    @SerializedName("particulars")
    private String particulars;

    @SerializedName("debit")
    private String debit;

    @SerializedName("credit")
    private String credit;

    @SerializedName("balance")
    private String balance;

    public String getDate() {
        return date;
    }

    public String getParticulars() {
        return particulars;
    }

    public String getDebit() {
        return debit;
    }

    public String getCredit() {
        return credit;
    }

    public String getBalance() {
        return balance;
    }
}
