/*
 * Wraps the OtherCertificateData list read from "data"; the list is null when that key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherCertificate {

    @SerializedName("data")
    private List<OtherCertificateData> data;

    public List<OtherCertificateData> getData() {
        return data;
    }
}
