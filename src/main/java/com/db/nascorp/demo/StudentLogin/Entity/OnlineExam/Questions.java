/*
 * One question as delivered with an exam paper: its detail object, its answer options, and the
 * answer state held in option_id, answer, status_id and image. Only those four fields have
 * setters, so the answer state can be changed on the parsed object while the rest stays as read.
 */
package com.db.nascorp.demo.StudentLogin.Entity.OnlineExam;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Questions implements Serializable {

    @SerializedName("id")
    private int id;

    /**
     * Despite its name, question_id holds the full QuestionDetail object, not a number.
     */
    @SerializedName("question_id")
    private QuestionDetail question_id;

    @SerializedName("options")
    private List<QuestionOptions> options;

    /**
     * option_id and status_id are boxed, so null means no value, and they need a null check before
     * unboxing and equals for comparison.
     */
    @SerializedName("option_id")
    private Integer option_id;

    @SerializedName("answer")
    private String answer;

    @SerializedName("status_id")
    private Integer status_id;

    @SerializedName("image")
    private Attachments image;

    public QuestionDetail getQuestion_id() {
        return question_id;
    }

    public List<QuestionOptions> getOptions() {
        return options;
    }

    public Integer getOption_id() {
        return option_id;
    }

    public void setOption_id(Integer option_id) {
        this.option_id = option_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getStatus_id() {
        return status_id;
    }

    public void setStatus_id(Integer status_id) {
        this.status_id = status_id;
    }

    public Attachments getImage() {
        return image;
    }

    public void setImage(Attachments image) {
        this.image = image;
    }
}
