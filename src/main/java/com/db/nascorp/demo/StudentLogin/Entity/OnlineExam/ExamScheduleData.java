/*
 * Holds the scheduled exams in the order the JSON array lists them, or null when the key is
 * absent.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamScheduleData {

    @SerializedName("exams")
    private List<Exam> exams;

    public List<Exam> getExams() {
        return exams;
    }
}
