/*
 * Holds the attRequests array as AttRequests rows. The getter returns the stored list itself, so a
 * caller that edits it changes this object's contents.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.EmpAtten;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmpAttnRequestSelfData implements Serializable
{
    @SerializedName("attRequests")
    private List<AttRequests> attRequests;

    public List<AttRequests> getAttRequests() {
        return attRequests;
    }

    public void setAttRequests(List<AttRequests> attRequests) {
        this.attRequests = attRequests;
    }
}
