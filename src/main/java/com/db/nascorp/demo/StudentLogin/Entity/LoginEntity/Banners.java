/*
 * Holds one banner from the login data: a type, a title, an HTML body and a URL. All four are
 * strings set only by Gson decoding.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banners implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    /**
     * The markup is stored as received, with no escaping done here.
     */
    @SerializedName("html")
    private String html;

    @SerializedName("url")
    private String url;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public String getUrl() {
        return url;
    }
}
