/*
 * One source-of-information entry, mapped from JSON by Gson. The name labels the row and the float
 * y is its value.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Admission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoiChartData implements Serializable
{
    @SerializedName("name")
    private String name;

    @SerializedName("y")
    private float y;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
