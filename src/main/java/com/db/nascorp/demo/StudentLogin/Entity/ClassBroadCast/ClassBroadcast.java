/*
 * Gson wrapper whose "data" key holds the ClassBroadcastData object with the messages and the
 * cursor value.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ClassBroadCast;

import com.google.gson.annotations.SerializedName;

public class ClassBroadcast {

    @SerializedName("data")
    private ClassBroadcastData data;

    public ClassBroadcastData getData() {
        return data;
    }
}
