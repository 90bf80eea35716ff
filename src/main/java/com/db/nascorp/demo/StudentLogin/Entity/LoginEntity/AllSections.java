/*
 * Holds an id, a name and a parent class id decoded by Gson. LoginData and Assignment reuse this
 * one type for sections, classes and departments alike.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllSections implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("class_id")
    private int class_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getClass_id() {
        return class_id;
    }
}
