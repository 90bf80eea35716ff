/*
 * Gson-mapped wrapper whose only content is the list of query threads under the JSON "data" key;
 * that list stays null when the key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RaiseQueryThreadsData implements Serializable
{
    @SerializedName("data")
    private List<QueryThreads> data;

    public List<QueryThreads> getData() {
        return data;
    }

    public void setData(List<QueryThreads> data) {
        this.data = data;
    }
}
