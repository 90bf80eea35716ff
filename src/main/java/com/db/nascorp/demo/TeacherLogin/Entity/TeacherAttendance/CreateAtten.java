/*
 * Result of creating attendance, with status and data both held as text.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateAtten implements Serializable
{
    @SerializedName("status")
    private String status;

    /**
     * data is a String, so the response must send a scalar here. A JSON object or array under data
     * makes Gson throw.
     */
    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
