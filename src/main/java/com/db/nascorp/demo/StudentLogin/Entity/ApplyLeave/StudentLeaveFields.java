/*
 * Holds one student leave entry that Gson deserializes from JSON, with each field bound to the key
 * in its SerializedName annotation. It implements Serializable so an entry can travel between
 * screens in an Intent or Bundle. All values are stored as the server sends them, with no
 * validation or parsing of dates.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave;

import com.db.nascorp.demo.AdmCandidateLogin.Entity.MasterEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentLeaveFields implements Serializable {

    @SerializedName("desc")
    private String desc;

    /**
     * A nested MasterEntity object, which stays null when the key is absent.
     */
    @SerializedName("status_id")
    private MasterEntity status_id;

    @SerializedName("pickupTime")
    private String pickupTime;

    /**
     * Date text is kept raw; nothing checks that fromDate comes before toDate.
     */
    @SerializedName("fromDate")
    private String fromDate;

    /**
     * Short server keys such as "st", "by" and "rem" are mapped as they stand.
     */
    @SerializedName("st")
    private String st;

    @SerializedName("reason")
    private String reason;

    @SerializedName("toDate")
    private String toDate;

    @SerializedName("by")
    private String by;

    /**
     * A String here, unlike GatePass's int id; Gson's string adapter also reads a JSON number in
     * this key as its text.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("rem")
    private String rem;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public MasterEntity getStatus_id() {
        return status_id;
    }

    public void setStatus_id(MasterEntity status_id) {
        this.status_id = status_id;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }
}
