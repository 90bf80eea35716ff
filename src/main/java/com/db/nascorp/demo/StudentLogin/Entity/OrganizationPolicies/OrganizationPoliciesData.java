/*
 * Holds the organization's policies as a list in JSON order, which is null rather than empty when
 * the key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OrganizationPolicies;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationPoliciesData {

    @SerializedName("policies")
    private List<Policy> policies;

    public List<Policy> getPolicies() {
        return policies;
    }
}
