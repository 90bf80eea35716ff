/*
 * One balance row: an integer id and a name, plus three amounts kept as strings.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaveBalanceData implements Serializable
{
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * total, availed and balance are Strings: a JSON number such as 2.5 arrives as the text "2.5",
     * so callers must parse it before doing arithmetic. Nothing here derives balance from the
     * other two.
     */
    @SerializedName("total")
    private String total;

    @SerializedName("availed")
    private String availed;

    @SerializedName("balance")
    private String balance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAvailed() {
        return availed;
    }

    public void setAvailed(String availed) {
        this.availed = availed;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
