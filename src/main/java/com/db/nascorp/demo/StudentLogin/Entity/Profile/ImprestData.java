/*
 * One batch of imprest entries, holding the list together with cursor and hn, which are read from
 * JSON and left to callers to interpret.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImprestData {

    @SerializedName("list")
    private List<ImprestDetails> list;

    /**
     * cursor and hn are primitives, so missing keys read as 0 and false rather than null.
     */
    @SerializedName("cursor")
    private int cursor;

    @SerializedName("hn")
    private boolean hn;

    public List<ImprestDetails> getList() {
        return list;
    }

    public int getCursor() {
        return cursor;
    }

    public boolean isHn() {
        return hn;
    }
}
