/*
 * Holds only an attachment object, and is the entry type for both the single and the list
 * timetable responses.
 */
package com.db.nascorp.demo.StudentLogin.Entity.TimeTable;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeTableData implements Serializable {

    @SerializedName("attachment")
    private Attachments attachment;

    public Attachments getAttachment() {
        return attachment;
    }
}
