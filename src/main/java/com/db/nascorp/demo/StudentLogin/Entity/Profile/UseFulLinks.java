/*
 * Holds the list of web links, each a name and url, or null when the webLinks key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UseFulLinks {

    @SerializedName("webLinks")
    private List<WebLink> webLinks;

    public List<WebLink> getWebLinks() {
        return webLinks;
    }
}
