/*
 * One page of the visitor list: the visitors, the cursor to send for the next page, and hn, which
 * the list adapter reads as whether another page exists.
 */
package com.db.nascorp.demo.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllVisitorsData implements Serializable
{
    @SerializedName("visitors")
    private List<Visitors> visitors;

    @SerializedName("cursor")
    private int cursor;

    /**
     * When the key is missing, Gson leaves this false, so the list offers no further page.
     */
    @SerializedName("hn")
    private boolean hn;

    public List<Visitors> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<Visitors> visitors) {
        this.visitors = visitors;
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
}
