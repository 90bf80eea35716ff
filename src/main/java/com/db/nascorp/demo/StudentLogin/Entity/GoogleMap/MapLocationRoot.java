/*
 * Holds the VehicleData list read from the "vehicleData" key; the list is null when the key is
 * missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapLocationRoot {

    @SerializedName("vehicleData")
    private List<VehicleData> vehicleData;

    public List<VehicleData> getVehicleData() {
        return vehicleData;
    }
}
