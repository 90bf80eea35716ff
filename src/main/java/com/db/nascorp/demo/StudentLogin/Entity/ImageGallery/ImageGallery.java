/*
 * Top-level wrapper for the gallery response. Gson places the data object here, and that object
 * holds the album list.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ImageGallery;

import com.google.gson.annotations.SerializedName;

public class ImageGallery {

    @SerializedName("data")
    private ImageGalleryData data;

    public ImageGalleryData getData() {
        return data;
    }
}
