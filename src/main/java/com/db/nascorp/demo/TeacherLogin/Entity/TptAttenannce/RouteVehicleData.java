/*
 * One route-vehicle pairing with its own integer id.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TptAttenannce;

import com.db.nascorp.demo.AdmCandidateLogin.Entity.MasterEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteVehicleData implements Serializable
{
    @SerializedName("id")
    private int id;

    /**
     * Despite the _id suffix, route_id and vehicle_id hold MasterEntity objects, not numbers, so
     * Gson reads each key using the MasterEntity mapping.
     */
    @SerializedName("route_id")
    private MasterEntity route_id;

    @SerializedName("vehicle_id")
    private MasterEntity vehicle_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MasterEntity getRoute_id() {
        return route_id;
    }

    public void setRoute_id(MasterEntity route_id) {
        this.route_id = route_id;
    }

    public MasterEntity getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(MasterEntity vehicle_id) {
        this.vehicle_id = vehicle_id;
    }
}
