/*
 * Gson-mapped container for a raise-query response: one list of student queries plus three lookup
 * lists (statuses, categories, subjects) that all share the QueryStatus element type. A field
 * whose JSON key is absent stays null, and the getters return the stored lists themselves, not
 * copies.
 */
package com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RaiseQueryData implements Serializable
{
    @SerializedName("data")
    private List<StuQuery> data;

    /**
     * The JSON key is the plural "statuses", while the field and its accessors use the singular
     * name.
     */
    @SerializedName("statuses")
    private List<QueryStatus> status;

    @SerializedName("categories")
    private List<QueryStatus> categories;

    @SerializedName("subjects")
    private List<QueryStatus> subjects;

    public List<QueryStatus> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<QueryStatus> subjects) {
        this.subjects = subjects;
    }

    public List<StuQuery> getData() {
        return data;
    }

    public void setData(List<StuQuery> data) {
        this.data = data;
    }

    public List<QueryStatus> getStatus() {
        return status;
    }

    public void setStatus(List<QueryStatus> status) {
        this.status = status;
    }

    public List<QueryStatus> getCategories() {
        return categories;
    }

    public void setCategories(List<QueryStatus> categories) {
        this.categories = categories;
    }
}
