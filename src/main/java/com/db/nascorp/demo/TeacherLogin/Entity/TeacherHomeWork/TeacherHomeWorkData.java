/*
 * Splits one response into three lists under the keys informatives, rejected and pending, all of
 * TchRejectedPendinginformatives entries. Each list is set independently, so any one can be null
 * while the others are filled.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeacherHomeWorkData implements Serializable
{
    /**
     * Nothing here prevents the same item from appearing in more than one list; the lists are kept
     * exactly as the server sends them.
     */
    @SerializedName("informatives")
    private List<TchRejectedPendinginformatives> informatives;

    @SerializedName("rejected")
    private List<TchRejectedPendinginformatives> rejected;

    @SerializedName("pending")
    private List<TchRejectedPendinginformatives> pending;

    public List<TchRejectedPendinginformatives> getInformatives() {
        return informatives;
    }

    public void setInformatives(List<TchRejectedPendinginformatives> informatives) {
        this.informatives = informatives;
    }

    public List<TchRejectedPendinginformatives> getRejected() {
        return rejected;
    }

    public void setRejected(List<TchRejectedPendinginformatives> rejected) {
        this.rejected = rejected;
    }

    public List<TchRejectedPendinginformatives> getPending() {
        return pending;
    }

    public void setPending(List<TchRejectedPendinginformatives> pending) {
        this.pending = pending;
    }
}
