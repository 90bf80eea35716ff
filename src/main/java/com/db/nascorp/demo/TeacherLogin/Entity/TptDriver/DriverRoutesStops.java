/*
 * Outer layer of the stops response: getData().getStops() yields the Stop list, and data is null
 * if its key was absent.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TptDriver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverRoutesStops implements Serializable
{
    @SerializedName("data")
    private DriverRoutesStopsData data;

    public DriverRoutesStopsData getData() {
        return data;
    }

    public void setData(DriverRoutesStopsData data) {
        this.data = data;
    }
}
