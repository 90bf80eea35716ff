/*
 * Holds the stops array as Stop objects; the getter returns the stored list, not a copy.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TptDriver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DriverRoutesStopsData implements Serializable
{
    @SerializedName("stops")
    private List<Stop> stops;

    public List<Stop> getStops() {
        return stops;
    }

    public void setStops(List<Stop> stops) {
        this.stops = stops;
    }
}
