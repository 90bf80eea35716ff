/*
 * Gson-mapped stop on a route, as the server sends it: the route and stop ids, the stop's name, a
 * count, a reached flag and the DriverStu entries under "stuDetails". It is Serializable so a
 * whole stop can be put into an Intent, which also needs every element of its list to be
 * serializable.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TptDriver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Stop implements Serializable
{
    @SerializedName("routeId")
    private int routeId;

    @SerializedName("stopId")
    private int stopId;

    @SerializedName("stop")
    private String stop;

    @SerializedName("count")
    private int count;

    @SerializedName("reached")
    private boolean reached;

    /**
     * Stays null when the JSON lacks the key, so callers must null-check before iterating.
     */
    @SerializedName("stuDetails")
    private List<DriverStu> stuDetails;

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public int getStopId() {
        return stopId;
    }

    public void setStopId(int stopId) {
        this.stopId = stopId;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isReached() {
        return reached;
    }

    public void setReached(boolean reached) {
        this.reached = reached;
    }

    public List<DriverStu> getStuDetails() {
        return stuDetails;
    }

    public void setStuDetails(List<DriverStu> stuDetails) {
        this.stuDetails = stuDetails;
    }
}
