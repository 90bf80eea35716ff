package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper for the "data" array. A missing key leaves the list null rather than empty.
 */
public class FeeCertificate {

    @SerializedName("data")
    private List<FeeCertificateData> data;

    public List<FeeCertificateData> getData() {
        return data;
    }
}
