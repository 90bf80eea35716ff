/*
 * Reads a data key that is a JSON array straight into a list of LeaveBalanceData, one entry per
 * array element. The list is null if data is missing.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LeaveBalance implements Serializable
{
    @SerializedName("data")
    private List<LeaveBalanceData> data;

    public List<LeaveBalanceData> getData() {
        return data;
    }

    public void setData(List<LeaveBalanceData> data) {
        this.data = data;
    }
}
