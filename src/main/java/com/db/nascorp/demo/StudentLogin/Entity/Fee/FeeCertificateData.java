/*
 * Holds one fee certificate record that Gson deserializes from JSON, with each field bound to the
 * key in its SerializedName annotation. It implements Serializable so a record can be passed
 * between screens in an Intent or Bundle. The accrual period is kept as two raw strings, and an
 * optional attachment object comes nested inside the record.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeeCertificateData implements Serializable {

    /**
     * Primitive ints stay 0 when their keys are missing from the JSON.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("classId")
    private int classId;

    /**
     * certNo and certificateNo come from two separate JSON keys and are kept independently;
     * neither is derived from the other.
     */
    @SerializedName("certNo")
    private String certNo;

    /**
     * The accrual range bounds are stored as unparsed text, with no ordering check.
     */
    @SerializedName("accrueFrom")
    private String accrueFrom;

    @SerializedName("accrueUpto")
    private String accrueUpto;

    @SerializedName("certificateNo")
    private String certificateNo;

    @SerializedName("remarks")
    private String remarks;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("showOnPortal")
    private boolean showOnPortal;

    /**
     * A nested Attachments object, which stays null when the server sends none.
     */
    @SerializedName("attachment")
    private Attachments attachment;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getAccrueFrom() {
        return accrueFrom;
    }

    public void setAccrueFrom(String accrueFrom) {
        this.accrueFrom = accrueFrom;
    }

    public String getAccrueUpto() {
        return accrueUpto;
    }

    public void setAccrueUpto(String accrueUpto) {
        this.accrueUpto = accrueUpto;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isShowOnPortal() {
        return showOnPortal;
    }

    public void setShowOnPortal(boolean showOnPortal) {
        this.showOnPortal = showOnPortal;
    }

    public Attachments getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachments attachment) {
        this.attachment = attachment;
    }
}
