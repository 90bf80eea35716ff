/*
 * Gson-mapped remarks response that pairs the nested StudentRemarksData payload with a status
 * string and two flags. A missing boolean key leaves showRemarks or isEditable false, while a
 * missing object or string key leaves data or status null.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Remarks;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Remark implements Serializable
{
    @SerializedName("data")
    private com.db.nascorp.demo.StudentLogin.Entity.Remarks.StudentRemarksData data;

    @SerializedName("showRemarks")
    private boolean showRemarks;

    @SerializedName("status")
    private String status;

    /**
     * The JSON key "isEditable" binds to this field, while its accessor pair is named isEditable
     * and setEditable.
     */
    @SerializedName("isEditable")
    private boolean isEditable;

    public StudentRemarksData getData() {
        return data;
    }

    public void setData(StudentRemarksData data) {
        this.data = data;
    }

    public boolean isShowRemarks() {
        return showRemarks;
    }

    public void setShowRemarks(boolean showRemarks) {
        this.showRemarks = showRemarks;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
