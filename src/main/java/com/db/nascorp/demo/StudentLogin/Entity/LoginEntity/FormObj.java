/*
 * Holds a form number string and a boxed form sale id under LoginData's formObj. A missing
 * formSaleId stays null rather than 0.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormObj implements Serializable {

    @SerializedName("formNo")
    private String formNo;

    @SerializedName("formSaleId")
    private Integer formSaleId;

    public String getFormNo() {
        return formNo;
    }

    public Integer getFormSaleId() {
        return formSaleId;
    }
}
