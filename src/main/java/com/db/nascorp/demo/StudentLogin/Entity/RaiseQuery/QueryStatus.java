/*
 * A status choice for a raised query, holding a numeric id, a display name and a responder_type_id
 * read by Gson. Missing int keys read as 0, so 0 cannot be told apart from an absent value.
 */
package com.db.nascorp.demo.StudentLogin.Entity.RaiseQuery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryStatus implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("responder_type_id")
    private int responder_type_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResponder_type_id() {
        return responder_type_id;
    }
}
