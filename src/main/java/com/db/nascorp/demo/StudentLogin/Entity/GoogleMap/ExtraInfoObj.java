/*
 * Keeps the "headers" key as InfoHeaders and the "body" key as a raw JsonElement tree, so any JSON
 * shape under "body" is accepted without further parsing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ExtraInfoObj {

    @SerializedName("headers")
    private InfoHeaders headers;

    @SerializedName("body")
    private JsonElement body;

    public InfoHeaders getHeaders() {
        return headers;
    }

    public JsonElement getBody() {
        return body;
    }
}
