/*
 * A plain holder of a notification's date, type and message as strings, set in the constructor but
 * left public and mutable.
 */
package com.db.nascorp.demo.StudentLogin.Entity;

public class NotificationModel {

    public String date;
    public String type;
    public String message;

    public NotificationModel(String date, String type, String message) {
        this.date = date;
        this.type = type;
        this.message = message;
    }
}
