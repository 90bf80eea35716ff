/*
 * Binds a data array straight into a list of SelfLeaveData. The getter returns that stored list,
 * or null when the response had no data key.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelfLeave implements Serializable
{
    @SerializedName("data")
    private List<SelfLeaveData> data;

    public List<SelfLeaveData> getData() {
        return data;
    }

    public void setData(List<SelfLeaveData> data) {
        this.data = data;
    }
}
