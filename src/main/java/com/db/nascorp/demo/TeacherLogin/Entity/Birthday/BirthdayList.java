/*
 * Top level of the birthday response: Gson binds the data object to a BirthdayData, so callers
 * reach the students through getData().getStudents(). Either step is null when its key is absent.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.Birthday;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BirthdayList implements Serializable
{
    @SerializedName("data")
    private BirthdayData data;

    public BirthdayData getData() {
        return data;
    }

    public void setData(BirthdayData data) {
        this.data = data;
    }
}
