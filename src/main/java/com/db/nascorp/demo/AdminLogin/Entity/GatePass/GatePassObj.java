/*
 * One gate pass parsed by Gson, made mostly of plain text fields. Its status and its approver are
 * each held as a MasterEntity pair of id and name rather than a single value.
 */
package com.db.nascorp.demo.AdminLogin.Entity.GatePass;

import com.db.nascorp.demo.AdmCandidateLogin.Entity.MasterEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GatePassObj implements Serializable
{
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Class and section arrive as separate names, so any combined label has to be built by the
     * reader.
     */
    @SerializedName("clsName")
    private String clsName;

    @SerializedName("secName")
    private String secName;

    @SerializedName("reason")
    private String reason;

    /**
     * datetime and pickupTime are separate strings kept as sent; nothing here parses or compares
     * them.
     */
    @SerializedName("datetime")
    private String datetime;

    @SerializedName("pickupTime")
    private String pickupTime;

    @SerializedName("remarks")
    private String remarks;

    /**
     * The snake_case field and getter names follow the JSON keys. The status is an object, so the
     * reader calls getStatus_id().getName() for its text and must check for null first when the
     * key is absent.
     */
    @SerializedName("status_id")
    private MasterEntity status_id;

    /**
     * Like status_id, this is null whenever the JSON leaves it out.
     */
    @SerializedName("approved_by")
    private MasterEntity approved_by;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public MasterEntity getStatus_id() {
        return status_id;
    }

    public void setStatus_id(MasterEntity status_id) {
        this.status_id = status_id;
    }

    public MasterEntity getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(MasterEntity approved_by) {
        this.approved_by = approved_by;
    }
}
