/*
 * Holds one exam paper's header values and its ordered list of questions, all read by Gson from
 * the matching JSON keys. publishOn, closeOn, mm and om stay strings as received, and a missing
 * key leaves its field null.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionData implements Serializable {

    @SerializedName("subject")
    private String subject;

    @SerializedName("publishOn")
    private String publishOn;

    @SerializedName("closeOn")
    private String closeOn;

    @SerializedName("mm")
    private String mm;

    @SerializedName("om")
    private String om;

    /**
     * This is a boxed Integer, so unlike the int fields elsewhere a missing counter is null, not
     * 0, and unboxing it without a null check throws.
     */
    @SerializedName("counter")
    private Integer counter;

    @SerializedName("questions")
    private List<Questions> questions;

    public String getSubject() {
        return subject;
    }

    public String getPublishOn() {
        return publishOn;
    }

    public String getCloseOn() {
        return closeOn;
    }

    public String getMm() {
        return mm;
    }

    public String getOm() {
        return om;
    }

    public Integer getCounter() {
        return counter;
    }

    public List<Questions> getQuestions() {
        return questions;
    }
}
