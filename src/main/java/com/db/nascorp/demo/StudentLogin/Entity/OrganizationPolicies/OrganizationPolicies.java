/*
 * The outer wrapper of the policies response, exposing only the data object, which stays null when
 * that key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OrganizationPolicies;

import com.google.gson.annotations.SerializedName;

public class OrganizationPolicies {

    @SerializedName("data")
    private OrganizationPoliciesData data;

    public OrganizationPoliciesData getData() {
        return data;
    }
}
