/*
 * One device position with a String id and double latitude and longitude. Absent coordinates read
 * as 0.0, which cannot be told apart from a real zero.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class LocationData {

    @SerializedName("deviceUniqueId")
    private String deviceUniqueId;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
