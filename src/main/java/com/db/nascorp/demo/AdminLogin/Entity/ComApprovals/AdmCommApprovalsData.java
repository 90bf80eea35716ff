/*
 * Splits the response into circulars and broadcasts, which share the item type
 * AdmCommApprovalsList, so code that renders one kind can render the other. Either list is null
 * when its key is missing from the JSON.
 */
package com.db.nascorp.demo.AdminLogin.Entity.ComApprovals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdmCommApprovalsData implements Serializable
{
    @SerializedName("circulars")
    private List<AdmCommApprovalsList> circulars;

    @SerializedName("broadcasts")
    private List<AdmCommApprovalsList> broadcasts;

    public List<AdmCommApprovalsList> getCirculars() {
        return circulars;
    }

    public void setCirculars(List<AdmCommApprovalsList> circulars) {
        this.circulars = circulars;
    }

    public List<AdmCommApprovalsList> getBroadcasts() {
        return broadcasts;
    }

    public void setBroadcasts(List<AdmCommApprovalsList> broadcasts) {
        this.broadcasts = broadcasts;
    }
}
