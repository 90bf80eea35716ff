/*
 * Payload of a remarks response holding two independent lists: category-wise remarks under
 * "catWiseRemarks" and Remarks entries under "remarks". Gson fills each list from its own key and
 * leaves it null if that key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Remarks;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentRemarksData implements Serializable
{
    @SerializedName("catWiseRemarks")
    private List<CatWiseRemarks> catWiseRemarks;

    @SerializedName("remarks")
    private List<Remarks> remarks;

    public List<CatWiseRemarks> getCatWiseRemarks() {
        return catWiseRemarks;
    }

    public void setCatWiseRemarks(List<CatWiseRemarks> catWiseRemarks) {
        this.catWiseRemarks = catWiseRemarks;
    }

    public List<Remarks> getRemarks() {
        return remarks;
    }

    public void setRemarks(List<Remarks> remarks) {
        this.remarks = remarks;
    }
}
