/*
 * A list of gate passes with an int cursor and two flags, hn and approver, all filled by Gson.
 */
package com.db.nascorp.demo.AdminLogin.Entity.GatePass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GatePassDetailsData implements Serializable
{
    @SerializedName("list")
    private List<GatePassObj> list;

    /**
     * A missing cursor key leaves the int default of 0, so 0 cannot tell an absent value from a
     * zero that was sent.
     */
    @SerializedName("cursor")
    private int cursor;

    @SerializedName("hn")
    private boolean hn;

    /**
     * approver defaults to false when the JSON omits it.
     */
    @SerializedName("approver")
    private boolean approver;

    public List<GatePassObj> getList() {
        return list;
    }

    public void setList(List<GatePassObj> list) {
        this.list = list;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isHn() {
        return hn;
    }

    public void setHn(boolean hn) {
        this.hn = hn;
    }

    public boolean isApprover() {
        return approver;
    }

    public void setApprover(boolean approver) {
        this.approver = approver;
    }
}
