/*
 * A top-level wrapper whose only content is the data object, made Serializable like the
 * ExamQuestionData it holds.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamQuestion implements Serializable {

    @SerializedName("data")
    private ExamQuestionData data;

    public ExamQuestionData getData() {
        return data;
    }
}
