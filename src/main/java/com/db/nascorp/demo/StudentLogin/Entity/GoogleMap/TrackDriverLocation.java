/*
 * Gson wrapper whose "data" key holds the TrackDriverLocationData object.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class TrackDriverLocation {

    @SerializedName("data")
    private TrackDriverLocationData data;

    public TrackDriverLocationData getData() {
        return data;
    }
}
