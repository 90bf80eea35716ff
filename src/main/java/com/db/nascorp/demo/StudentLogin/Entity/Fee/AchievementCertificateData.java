/*
 * Holds the CertificateList entries read from the "list" array; the list is null if the key is
 * absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AchievementCertificateData {

    @SerializedName("list")
    private List<CertificateList> list;

    public List<CertificateList> getList() {
        return list;
    }
}
