/*
 * Holds one gate pass record that Gson deserializes from JSON, with each field bound to the key in
 * its SerializedName annotation. It implements Serializable so a record can be passed in an Intent
 * or Bundle. Date and time values are kept as the server's raw strings, with no parsing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave;

import com.db.nascorp.demo.AdmCandidateLogin.Entity.MasterEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GatePass implements Serializable {

    /**
     * Raw date-time text as sent, with no format enforced here.
     */
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("issued_to")
    private String issued_to;
    /**
     * A primitive, so it stays 0 when the key is missing from the JSON.
     */
    @SerializedName("id")
    private int id;
    /**
     * Stays false when the JSON omits the key.
     */
    @SerializedName("returnBack")
    private boolean returnBack;
    @SerializedName("remarks")
    private String remarks;
    /**
     * Kept as unparsed text, like pickupTime and datetime.
     */
    @SerializedName("returnTime")
    private String returnTime;
    /**
     * Nested objects, not plain identifiers; they stay null when absent.
     */
    @SerializedName("approved_by")
    private MasterEntity approved_by;
    @SerializedName("status_id")
    private MasterEntity status_id;
    /**
     * Despite the "_id" key, this holds a nested ProfileGatePass object rather than a number.
     */
    @SerializedName("profile_id")
    private ProfileGatePass profile_id;
    @SerializedName("pickupTime")
    private String pickupTime;

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getIssued_to() {
        return issued_to;
    }

    public void setIssued_to(String issued_to) {
        this.issued_to = issued_to;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isReturnBack() {
        return returnBack;
    }

    public void setReturnBack(boolean returnBack) {
        this.returnBack = returnBack;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public MasterEntity getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(MasterEntity approved_by) {
        this.approved_by = approved_by;
    }

    public MasterEntity getStatus_id() {
        return status_id;
    }

    public void setStatus_id(MasterEntity status_id) {
        this.status_id = status_id;
    }

    public ProfileGatePass getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(ProfileGatePass profile_id) {
        this.profile_id = profile_id;
    }
}
