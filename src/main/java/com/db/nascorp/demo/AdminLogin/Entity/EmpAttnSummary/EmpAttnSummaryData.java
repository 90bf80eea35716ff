/*
 * Pairs the list of AllStatuses with the list of EmpAttDetails records in one Gson-parsed
 * response. The two lists are filled independently, and either is null when its JSON key is
 * absent.
 */
package com.db.nascorp.demo.AdminLogin.Entity.EmpAttnSummary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmpAttnSummaryData implements Serializable
{
    @SerializedName("allStatuses")
    private List<AllStatuses> allStatuses;

    @SerializedName("attDetails")
    private List<EmpAttDetails> attDetails;

    public List<AllStatuses> getAllStatuses() {
        return allStatuses;
    }

    public void setAllStatuses(List<AllStatuses> allStatuses) {
        this.allStatuses = allStatuses;
    }

    public List<EmpAttDetails> getAttDetails() {
        return attDetails;
    }

    public void setAttDetails(List<EmpAttDetails> attDetails) {
        this.attDetails = attDetails;
    }
}
