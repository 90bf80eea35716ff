/*
 * Wraps a numeric status with the instruction data, and Gson leaves status at 0 and data null when
 * those keys are absent, so check data before use.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

public class ExamInstruction {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ExamInstructionData data;

    public int getStatus() {
        return status;
    }

    public ExamInstructionData getData() {
        return data;
    }
}
