/*
 * Groups the fee dashboard into an overall block, a per-component list and a total block. Amounts
 * throughout are strings as sent, so any arithmetic needs parsing first. Any part missing from the
 * JSON is null.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdmFeeDashboardData implements Serializable
{
    @SerializedName("overAll")
    private FeeOverAll overAll;

    @SerializedName("componentDetails")
    private List<ComponentDetails> componentDetails;

    @SerializedName("total")
    private FeeTotal total;

    public FeeOverAll getOverAll() {
        return overAll;
    }

    public void setOverAll(FeeOverAll overAll) {
        this.overAll = overAll;
    }

    public List<ComponentDetails> getComponentDetails() {
        return componentDetails;
    }

    public void setComponentDetails(List<ComponentDetails> componentDetails) {
        this.componentDetails = componentDetails;
    }

    public FeeTotal getTotal() {
        return total;
    }

    public void setTotal(FeeTotal total) {
        this.total = total;
    }
}
