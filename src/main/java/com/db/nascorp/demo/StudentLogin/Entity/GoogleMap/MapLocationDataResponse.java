/*
 * One vehicle position with the vehicle and both coordinates as Strings, so callers must parse
 * latitude and longitude before doing arithmetic on them.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class MapLocationDataResponse {

    @SerializedName("vehicle")
    private String vehicle;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getVehicle() {
        return vehicle;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
