/*
 * Wraps a newsletter response whose data array Gson decodes into NewsLettersData entries; the list
 * is null when absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.NewsLetters;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsLetters {

    @SerializedName("data")
    private List<NewsLettersData> data;

    public List<NewsLettersData> getData() {
        return data;
    }
}
