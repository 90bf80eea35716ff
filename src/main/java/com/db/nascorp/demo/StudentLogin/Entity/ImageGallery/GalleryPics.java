/*
 * Holds one gallery album decoded by Gson: a name, a description, a URL and the album's images as
 * a list of strings.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ImageGallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GalleryPics implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    /**
     * The list holds plain strings only. It is null when the key is absent, and an empty JSON
     * array gives an empty list.
     */
    @SerializedName("images")
    private List<String> images;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImages() {
        return images;
    }
}
