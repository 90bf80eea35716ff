/*
 * Gson wrapper that reaches the certificate list through its "data" object.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class AchievementCertificate {

    @SerializedName("data")
    private AchievementCertificateData data;

    public AchievementCertificateData getData() {
        return data;
    }
}
