/*
 * Lists collected amounts per mode as ModeWise name and amount pairs. The overall total arrives as
 * its own string, and this class never computes it from the list.
 */
package com.db.nascorp.demo.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdmFeeModeWiseData implements Serializable
{
    @SerializedName("modeWiseColArr")
    private List<ModeWise> modeWiseColArr;

    @SerializedName("total")
    private String total;

    public List<ModeWise> getModeWiseColArr() {
        return modeWiseColArr;
    }

    public void setModeWiseColArr(List<ModeWise> modeWiseColArr) {
        this.modeWiseColArr = modeWiseColArr;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
