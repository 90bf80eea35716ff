/*
 * Wraps a notification response whose data array Gson decodes into a list of AllNotificationData;
 * the list is null if absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllNotification {

    @SerializedName("data")
    private List<AllNotificationData> data;

    public List<AllNotificationData> getData() {
        return data;
    }
}
