/*
 * Carries the admission candidate record that LoginData exposes under cndObj, decoded by Gson. It
 * starts with the candidate's own contact details, then has parallel blocks for the father, the
 * mother and the guardian. Each block holds a name, an email, a phone number, a qualification, an
 * occupation, an office address and an income. Coded choices such as status, qualification and
 * occupation are MasterEntity objects rather than plain ids, while free text, phone numbers and
 * incomes stay strings. The class has getters only, so an instance does not change once decoded.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.db.nascorp.demo.AdmCandidateLogin.Entity.MasterEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CndObj implements Serializable {

    /**
     * Boxed Integer, so an absent cndId stays null instead of becoming 0. This lets callers tell a
     * missing candidate id from a real one.
     */
    @SerializedName("cndId")
    private Integer cndId;

    @SerializedName("name")
    private String name;

    /**
     * A nested object rather than a bare id. Its shape comes from MasterEntity, and it is null
     * when the key is absent.
     */
    @SerializedName("status_id")
    private MasterEntity status_id;

    @SerializedName("mobile_no")
    private String mobile_no;

    @SerializedName("emailid")
    private String emailid;

    @SerializedName("address")
    private String address;

    /**
     * Father block. The same pattern repeats for the mother and the guardian: coded values are
     * MasterEntity objects and everything else is a string.
     */
    @SerializedName("father_name")
    private String father_name;

    @SerializedName("father_email")
    private String father_email;

    @SerializedName("father_mobile_no")
    private String father_mobile_no;

    @SerializedName("father_qualification_id")
    private MasterEntity father_qualification_id;

    /**
     * Aadhaar numbers are kept as strings. The guardian block has no matching field.
     */
    @SerializedName("father_aadhaar_no")
    private String father_aadhaar_no;

    @SerializedName("father_occupation_id")
    private MasterEntity father_occupation_id;

    @SerializedName("father_office_address")
    private String father_office_address;

    /**
     * Income is a string as sent, so any numeric use needs parsing by the caller.
     */
    @SerializedName("father_income")
    private String father_income;

    @SerializedName("mother_name")
    private String mother_name;

    @SerializedName("mother_email")
    private String mother_email;

    @SerializedName("mother_mobile_no")
    private String mother_mobile_no;

    @SerializedName("mother_qualification_id")
    private MasterEntity mother_qualification_id;

    @SerializedName("mother_aadhaar_no")
    private String mother_aadhaar_no;

    @SerializedName("mother_occupation_id")
    private MasterEntity mother_occupation_id;

    @SerializedName("mother_office_address")
    private String mother_office_address;

    @SerializedName("mother_income")
    private String mother_income;

    /**
     * Guardian fields use the grd_ prefix. They add a home address and have a single contact
     * number in place of the parents' mobile_no fields.
     */
    @SerializedName("grd_name")
    private String grd_name;

    @SerializedName("grd_email")
    private String grd_email;

    @SerializedName("grd_contact")
    private String grd_contact;

    /**
     * Guardian qualification and occupation are MasterEntity objects, matching the parents' coded
     * fields.
     */
    @SerializedName("grd_qualification_id")
    private MasterEntity grd_qualification_id;

    @SerializedName("grd_occupation_id")
    private MasterEntity grd_occupation_id;

    @SerializedName("grd_address")
    private String grd_address;

    @SerializedName("grd_office_address")
    private String grd_office_address;

    @SerializedName("grd_income")
    private String grd_income;

    /**
     * Getters return the stored references as they are, without copying.
     */
    public Integer getCndId() {
        return cndId;
    }

    public String getName() {
        return name;
    }

    public MasterEntity getStatus_id() {
        return status_id;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getAddress() {
        return address;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getFather_email() {
        return father_email;
    }

    public String getFather_mobile_no() {
        return father_mobile_no;
    }

    public MasterEntity getFather_qualification_id() {
        return father_qualification_id;
    }

    public String getFather_aadhaar_no() {
        return father_aadhaar_no;
    }

    public MasterEntity getFather_occupation_id() {
        return father_occupation_id;
    }

    public String getFather_office_address() {
        return father_office_address;
    }

    public String getFather_income() {
        return father_income;
    }

    public String getMother_name() {
        return mother_name;
    }

    public String getMother_email() {
        return mother_email;
    }

    public String getMother_mobile_no() {
        return mother_mobile_no;
    }

    public MasterEntity getMother_qualification_id() {
        return mother_qualification_id;
    }

    public String getMother_aadhaar_no() {
        return mother_aadhaar_no;
    }

    public MasterEntity getMother_occupation_id() {
        return mother_occupation_id;
    }

    public String getMother_office_address() {
        return mother_office_address;
    }

    public String getMother_income() {
        return mother_income;
    }

    public String getGrd_name() {
        return grd_name;
    }

    public String getGrd_email() {
        return grd_email;
    }

    public String getGrd_contact() {
        return grd_contact;
    }

    public MasterEntity getGrd_qualification_id() {
        return grd_qualification_id;
    }

    public MasterEntity getGrd_occupation_id() {
        return grd_occupation_id;
    }

    public String getGrd_address() {
        return grd_address;
    }

    public String getGrd_office_address() {
        return grd_office_address;
    }

    public String getGrd_income() {
        return grd_income;
    }
}
