/*
 * One answer choice with its id and text, plus a selected flag whose setter is the only one here,
 * so the flag can change after parsing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionOptions implements Serializable {

    /**
     * This is an Integer rather than an int, so an option without an id stays null, and ids must
     * be compared with equals, not ==.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("option")
    private String option;

    @SerializedName("selected")
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
