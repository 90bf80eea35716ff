/*
 * One category-wise remark as Gson parses it: a code, the category's name and the remark text,
 * each read from the JSON key of the same name. None of the three is checked, so a missing key
 * leaves its field null and the getter returns that null.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Remarks;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatWiseRemarks implements Serializable
{
    @SerializedName("remarkCode")
    private String remarkCode;

    @SerializedName("remarkCategoryName")
    private String remarkCategoryName;

    @SerializedName("remark")
    private String remark;

    public String getRemarkCode() {
        return remarkCode;
    }

    public void setRemarkCode(String remarkCode) {
        this.remarkCode = remarkCode;
    }

    public String getRemarkCategoryName() {
        return remarkCategoryName;
    }

    public void setRemarkCategoryName(String remarkCategoryName) {
        this.remarkCategoryName = remarkCategoryName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
