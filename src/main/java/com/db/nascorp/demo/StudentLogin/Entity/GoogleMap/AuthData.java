/*
 * Pairs a "token" String with the AuthUser found under "data"; Gson fills both, and they are read
 * only through getters.
 */
package com.db.nascorp.demo.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class AuthData {

    @SerializedName("token")
    private String token;

    @SerializedName("data")
    private AuthUser data;

    public String getToken() {
        return token;
    }

    public AuthUser getData() {
        return data;
    }
}
