/*
 * One raised query as listed, holding int ids for the query and its category, plus date, title,
 * categoryName, raisedTo, esclatedDate and status as strings read as sent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StuQuery implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("categoryId")
    private int categoryId;

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("raisedTo")
    private String raisedTo;

    /**
     * The JSON key really is spelled esclatedDate, so changing the annotation's spelling would
     * stop Gson filling this field.
     */
    @SerializedName("esclatedDate")
    private String esclatedDate;

    /**
     * The status is plain text here, whereas QueryStatus carries a numeric id alongside a name.
     */
    @SerializedName("status")
    private String status;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getRaisedTo() {
        return raisedTo;
    }

    public String getEsclatedDate() {
        return esclatedDate;
    }

    public String getStatus() {
        return status;
    }
}
