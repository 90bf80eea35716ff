/*
 * Carries the fee choices and settings as Gson reads them: the amount due, feature flags, a
 * minimum custom amount, contact details, month lists, templates and sessions. The flags and the
 * minimum are primitives, so absent keys read as false or 0, while absent lists and objects stay
 * null. No method here checks or combines the values.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeeData {

    @SerializedName("asOn")
    private String asOn;

    @SerializedName("due")
    private Due due;

    @SerializedName("mulPeriodSel")
    private boolean mulPeriodSel;

    @SerializedName("custAmt")
    private boolean custAmt;

    @SerializedName("showPayType")
    private boolean showPayType;

    @SerializedName("mulSession")
    private boolean mulSession;

    /**
     * Read with Gson's int handling, so a JSON value with a fraction, such as 99.5, makes parsing
     * fail instead of being rounded; an absent key reads as 0.
     */
    @SerializedName("minCustAmt")
    private int minCustAmt;

    @SerializedName("email")
    private String email;

    @SerializedName("mob")
    private String mob;

    @SerializedName("months")
    private List<Months> months;

    /**
     * Five separate Months lists come from five keys. Nothing here links them, so choosing which
     * list applies is left to the caller.
     */
    @SerializedName("monMonths")
    private List<Months> monMonths;

    @SerializedName("qtrMonths")
    private List<Months> qtrMonths;

    @SerializedName("hyMonths")
    private List<Months> hyMonths;

    @SerializedName("annMonths")
    private List<Months> annMonths;

    @SerializedName("templates")
    private List<FeeTemplate> templates;

    @SerializedName("multiSessions")
    private List<MultiSession> multiSessions;

    /**
     * This flag is read through a get-prefixed getter, unlike the is-prefixed getters of the other
     * flags.
     */
    public boolean getShowPayType() {
        return showPayType;
    }
    public String getAsOn() {
        return asOn;
    }

    public Due getDue() {
        return due;
    }

    public boolean isMulPeriodSel() {
        return mulPeriodSel;
    }

    public boolean isCustAmt() {
        return custAmt;
    }

    public boolean isMulSession() {
        return mulSession;
    }

    public int getMinCustAmt() {
        return minCustAmt;
    }

    public String getEmail() {
        return email;
    }

    public String getMob() {
        return mob;
    }

    public List<Months> getMonths() {
        return months;
    }

    public List<Months> getMonMonths() {
        return monMonths;
    }

    public List<Months> getQtrMonths() {
        return qtrMonths;
    }

    public List<Months> getHyMonths() {
        return hyMonths;
    }

    public List<Months> getAnnMonths() {
        return annMonths;
    }

    public List<FeeTemplate> getTemplates() {
        return templates;
    }

    public List<MultiSession> getMultiSessions() {
        return multiSessions;
    }
}
