/*
 * Holds two independent lists: LocationData items under "object" and MapLocationDataResponse items
 * under "response". Either list is null when its key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapLocation {

    @SerializedName("object")
    private List<LocationData> object;

    @SerializedName("response")
    private List<MapLocationDataResponse> response;

    public List<LocationData> getObject() {
        return object;
    }

    public List<MapLocationDataResponse> getResponse() {
        return response;
    }
}
