/*
 * One fee component as a name and an actual amount. The amount is kept as the string the server
 * sent, and no numeric parsing happens here.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComponentDetails implements Serializable
{
    @SerializedName("name")
    private String name;

    @SerializedName("actual")
    private String actual;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }
}
