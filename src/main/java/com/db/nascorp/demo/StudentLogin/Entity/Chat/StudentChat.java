/*
 * Gson wrapper whose "data" array becomes the list of ChatMessage items.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentChat {

    @SerializedName("data")
    private List<ChatMessage> data;

    public List<ChatMessage> getData() {
        return data;
    }
}
