/*
 * Groups the leave entries and gate-pass entries that Gson reads from one response, plus a flag
 * from "leavePlusGatePass".
 */
package com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyLeaveData {

    @SerializedName("leaves")
    private List<StudentLeaveFields> leaves;

    @SerializedName("gatePassList")
    private List<GatePass> gatePassList;

    /**
     * This is a primitive boolean, so an absent key reads as false rather than null.
     */
    @SerializedName("leavePlusGatePass")
    private boolean leavePlusGatePass;

    public List<StudentLeaveFields> getLeaves() {
        return leaves;
    }

    public List<GatePass> getGatePassList() {
        return gatePassList;
    }

    public boolean isLeavePlusGatePass() {
        return leavePlusGatePass;
    }
}
