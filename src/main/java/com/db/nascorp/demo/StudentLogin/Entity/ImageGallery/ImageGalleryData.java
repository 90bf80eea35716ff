/*
 * Holds the gallery array from the response's data object as a concrete ArrayList of GalleryPics;
 * it is null if the key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ImageGallery;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageGalleryData {

    @SerializedName("gallery")
    private ArrayList<GalleryPics> gallery;

    public ArrayList<GalleryPics> getGallery() {
        return gallery;
    }
}
