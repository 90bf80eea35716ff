/*
 * Describes one question's content: its seq, type_id and q_type_id numbers, the question text, and
 * image and pdf attachment objects, all bound by Gson from keys of the same names. The int fields
 * read as 0 and the attachments as null when their keys are missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionDetail implements Serializable {

    @SerializedName("seq")
    private int seq;

    @SerializedName("type_id")
    private int type_id;

    @SerializedName("q_type_id")
    private int q_type_id;

    @SerializedName("question")
    private String question;

    @SerializedName("image")
    private Attachments image;

    @SerializedName("pdf")
    private Attachments pdf;

    public int getSeq() {
        return seq;
    }

    public int getType_id() {
        return type_id;
    }

    public int getQ_type_id() {
        return q_type_id;
    }

    public String getQuestion() {
        return question;
    }

    public Attachments getImage() {
        return image;
    }

    public Attachments getPdf() {
        return pdf;
    }
}
