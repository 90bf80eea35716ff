/*
 * Describes one student group decoded by Gson: an integer id, a display name and the list of
 * communications posted to it, all read through getters.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Groups;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentGroup implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Null when the key is absent. Java serialization of a group also writes every entry in the
     * list, which works because the entry class is Serializable.
     */
    @SerializedName("commList")
    private List<StudentGroupsCommList> commList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StudentGroupsCommList> getCommList() {
        return commList;
    }
}
