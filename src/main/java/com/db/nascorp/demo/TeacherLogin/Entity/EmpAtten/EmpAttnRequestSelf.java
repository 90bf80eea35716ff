/*
 * Outer layer of the self attendance-request response: getData().getAttRequests() reaches the
 * rows, and data is null when its key is missing.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.EmpAtten;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmpAttnRequestSelf implements Serializable
{
    @SerializedName("data")
    private EmpAttnRequestSelfData data;

    public EmpAttnRequestSelfData getData() {
        return data;
    }

    public void setData(EmpAttnRequestSelfData data) {
        this.data = data;
    }
}
