/*
 * The outer wrapper of the exam schedule response, whose data holds the exam list and is null if
 * that key is absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

public class ExamSchedule {

    @SerializedName("data")
    private ExamScheduleData data;

    public ExamScheduleData getData() {
        return data;
    }
}
