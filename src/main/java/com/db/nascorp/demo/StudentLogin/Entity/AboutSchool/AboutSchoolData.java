/*
 * Holds the school profile that Gson reads from JSON. Each field is bound to the key named in its
 * @SerializedName and is read only through a getter; there are no setters. Every value is kept as
 * a String, including phone number and PIN, so callers must parse or format it themselves. The
 * logo is a nested Attachments object.
 */
package com.db.nascorp.demo.StudentLogin.Entity.AboutSchool;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

public class AboutSchoolData {

    @SerializedName("name")
    private String name;

    @SerializedName("town")
    private String town;

    /**
     * The JSON key is "emailid" as one word, so the field can be renamed safely only while the
     * annotation keeps that key.
     */
    @SerializedName("emailid")
    private String emailid;

    @SerializedName("address")
    private String address;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    private String country;

    @SerializedName("phone_no")
    private String phone_no;

    @SerializedName("website")
    private String website;

    @SerializedName("affiliation_no")
    private String affiliation_no;

    @SerializedName("school_no")
    private String school_no;

    @SerializedName("affiliated_to")
    private String affiliated_to;

    @SerializedName("pin")
    private String pin;

    /**
     * An absent or null "logo" leaves this field null, so callers must check it before reading the
     * logo's URL or file name.
     */
    @SerializedName("logo")
    private Attachments logo;

    public String getName() {
        return name;
    }

    public String getTown() {
        return town;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getWebsite() {
        return website;
    }

    public String getAffiliation_no() {
        return affiliation_no;
    }

    public String getSchool_no() {
        return school_no;
    }

    public String getAffiliated_to() {
        return affiliated_to;
    }

    public String getPin() {
        return pin;
    }

    public Attachments getLogo() {
        return logo;
    }
}
