/*
 * Reads a data array into RouteVehicleData entries, each pairing a route with a vehicle. The list
 * is null if data is missing.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TptAttenannce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RouteVehicle implements Serializable
{
    @SerializedName("data")
    private List<RouteVehicleData> data;

    public List<RouteVehicleData> getData() {
        return data;
    }

    public void setData(List<RouteVehicleData> data) {
        this.data = data;
    }
}
