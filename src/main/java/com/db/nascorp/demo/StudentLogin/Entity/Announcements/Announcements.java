/*
 * Gson wrapper for the announcements response, holding the StudentAnnouncementsData items from the
 * "data" array; it is null when that key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Announcements;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Announcements {

    @SerializedName("data")
    private List<StudentAnnouncementsData> data;

    public List<StudentAnnouncementsData> getData() {
        return data;
    }
}
