/*
 * Outer layer of the driver routes response: getData().getRoutes() reaches the Route list, and
 * data is null when absent.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TptDriver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverRoutes implements Serializable
{
    @SerializedName("data")
    private DriverRoutesData data;

    public DriverRoutesData getData() {
        return data;
    }

    public void setData(DriverRoutesData data) {
        this.data = data;
    }
}
