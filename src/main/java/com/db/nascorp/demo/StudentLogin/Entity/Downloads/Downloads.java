/*
 * One downloadable item parsed by Gson. Its numbers stay primitive, and its files come as
 * HomeWorkAttachment entries rather than as the Attachments type used by the other entities.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Downloads;

import com.db.nascorp.demo.StudentLogin.Entity.HomeWork.HomeWorkAttachment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Downloads implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Read from a JSON array of numbers. An absent key leaves the array null, and a non-integer
     * element makes parsing fail.
     */
    @SerializedName("sections")
    private int[] sections;

    @SerializedName("attachments")
    private List<HomeWorkAttachment> attachments;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int[] getSections() {
        return sections;
    }

    public List<HomeWorkAttachment> getAttachments() {
        return attachments;
    }
}
