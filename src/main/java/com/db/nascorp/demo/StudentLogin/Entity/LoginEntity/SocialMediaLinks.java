/*
 * Holds the social media link strings that LoginData exposes under socialMediaLinks, one field per
 * service: YouTube, Facebook, Instagram, LinkedIn and Twitter.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialMediaLinks implements Serializable {

    /**
     * Each value is the raw string from the response, and it is null when that service's key is
     * missing. No URL checking happens here.
     */
    @SerializedName("youtube")
    private String youtube;

    @SerializedName("facebook")
    private String facebook;

    @SerializedName("instagram")
    private String instagram;

    @SerializedName("linkedin")
    private String linkedin;

    @SerializedName("twitter")
    private String twitter;

    public String getYoutube() {
        return youtube;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getTwitter() {
        return twitter;
    }
}
