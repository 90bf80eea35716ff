/*
 * Gson wrapper that reaches the vehicle data through its "root" object.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class MapLocationBWS_School {

    @SerializedName("root")
    private MapLocationRoot root;

    public MapLocationRoot getRoot() {
        return root;
    }
}
