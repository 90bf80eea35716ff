/*
 * Holds the exam instructions as an ordered list of strings, which is null, not empty, when the
 * JSON has no instructions key.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamInstructionData {

    @SerializedName("instructions")
    private List<String> instructions;

    public List<String> getInstructions() {
        return instructions;
    }
}
