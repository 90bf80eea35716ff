/*
 * Gathers the values Gson reads from one response: url, vehicle id, refresh rate, type and method
 * as Strings, plus nested Legends, ExtraInfoObj and AuthData objects.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class TrackDriverLocationData {

    @SerializedName("url")
    private String url;

    @SerializedName("vehicleId")
    private String vehicleId;

    /**
     * Held as a String, so a caller that needs a number must parse it and handle a missing or
     * non-numeric value itself.
     */
    @SerializedName("refreshRate")
    private String refreshRate;

    @SerializedName("type")
    private String type;

    @SerializedName("method")
    private String method;

    /**
     * Each nested object, this one and the two below, is null when its key is absent from the
     * JSON.
     */
    @SerializedName("legends")
    private Legends legends;

    @SerializedName("extraInfoObj")
    private ExtraInfoObj extraInfoObj;

    @SerializedName("authData")
    private AuthData authData;

    public String getUrl() {
        return url;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getRefreshRate() {
        return refreshRate;
    }

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public Legends getLegends() {
        return legends;
    }

    public ExtraInfoObj getExtraInfoObj() {
        return extraInfoObj;
    }

    public AuthData getAuthData() {
        return authData;
    }
}
