/*
 * Describes one stored document: an integer id, a name and an Attachments object for its file. All
 * three are filled by Gson and read through getters.
 */
package com.db.nascorp.demo.StudentLogin.Entity.MyDocuments;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyDocument implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("attachment")
    private Attachments attachment;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Attachments getAttachment() {
        return attachment;
    }
}
