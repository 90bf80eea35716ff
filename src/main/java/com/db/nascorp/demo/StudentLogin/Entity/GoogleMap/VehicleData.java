/*
 * Holds one vehicle position decoded by Gson from the keys imeino, latitude and longitude. The
 * coordinates stay strings, so callers must parse them before using them as numbers.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class VehicleData {

    @SerializedName("imeino")
    private String imeino;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getImeino() {
        return imeino;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
