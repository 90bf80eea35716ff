/*
 * Four String values read by Gson from the keys named in the annotations. Nothing here interprets
 * them, and even latitude and longitude stay Strings, unlike the double fields of LocationData.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class Legends {

    @SerializedName("dataField")
    private String dataField;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("deviceIdField")
    private String deviceIdField;

    public String getDataField() {
        return dataField;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDeviceIdField() {
        return deviceIdField;
    }
}
