/*
 * Describes one library book record decoded by Gson. It holds the title, author, accession number,
 * the issue, due and return dates, and the fine, all kept as strings exactly as received.
 */
package com.db.nascorp.demo.StudentLogin.Entity.Library;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LibraryBook implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("author")
    private String author;

    @SerializedName("accessionNo")
    private String accessionNo;

    /**
     * The dates are unparsed strings, so any comparison or formatting has to happen in callers.
     */
    @SerializedName("issueDate")
    private String issueDate;

    @SerializedName("dueDate")
    private String dueDate;

    @SerializedName("returnDate")
    private String returnDate;

    /**
     * The fine is text too, so any arithmetic on it needs parsing first.
     */
    @SerializedName("fine")
    private String fine;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAccessionNo() {
        return accessionNo;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getFine() {
        return fine;
    }
}
