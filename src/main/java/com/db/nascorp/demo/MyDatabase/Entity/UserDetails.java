/*
 * Holds one user's login and profile record, mapped by Gson from JSON keys that begin with capital
 * letters; the field names match those keys exactly. Each getter and setter only reads or writes
 * its field, so no value is checked, parsed or derived here.
 */
package com.db.nascorp.demo.MyDatabase.Entity;

import com.google.gson.annotations.SerializedName;

public class UserDetails {

    /**
     * Gson matches keys case-sensitively, so a JSON key "username" would not fill this field.
     */
    @SerializedName("Username")
    private String Username;

    /**
     * Kept as the plain String received; nothing here transforms it.
     */
    @SerializedName("Password")
    private String Password;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Image_URL")
    private String Image_URL;

    /**
     * Sid, Pid, Uid and Eid are primitive ints. A key absent from the JSON leaves 0, not null, so
     * a missing id cannot be told apart from a real zero.
     */
    @SerializedName("Sid")
    private int Sid;

    @SerializedName("Pid")
    private int Pid;

    @SerializedName("Uid")
    private int Uid;

    @SerializedName("Eid")
    private int Eid;

    /**
     * A free string; this class checks it against no set of values.
     */
    @SerializedName("User_type")
    private String User_type;

    /**
     * An int rather than a boolean, so any number may arrive and callers decide what counts as
     * active.
     */
    @SerializedName("Is_active")
    private int Is_active;

    /**
     * Dates arrive and stay as strings in whatever format the JSON holds.
     */
    @SerializedName("Created_on")
    private String Created_on;

    @SerializedName("Upgrade_on")
    private String Upgrade_on;

    @SerializedName("Post")
    private String Post;

    @SerializedName("Class_section")
    private String Class_section;

    @SerializedName("Login_image_url")
    private String Login_image_url;

    /**
     * Each user record carries its own base URL string; this class only stores it.
     */
    @SerializedName("Base_url")
    private String Base_url;

    @SerializedName("School_name")
    private String School_name;

    @SerializedName("Town")
    private String Town;

    /**
     * Getters return the stored values, so a String field that was never set or filled returns
     * null.
     */
    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImage_URL() {
        return Image_URL;
    }

    public void setImage_URL(String Image_URL) {
        this.Image_URL = Image_URL;
    }

    public int getSid() {
        return Sid;
    }

    public void setSid(int Sid) {
        this.Sid = Sid;
    }

    public int getPid() {
        return Pid;
    }

    public void setPid(int Pid) {
        this.Pid = Pid;
    }

    public int getUid() {
        return Uid;
    }

    public void setUid(int Uid) {
        this.Uid = Uid;
    }

    public int getEid() {
        return Eid;
    }

    public void setEid(int Eid) {
        this.Eid = Eid;
    }

    public String getUser_type() {
        return User_type;
    }

    public void setUser_type(String User_type) {
        this.User_type = User_type;
    }

    public int getIs_active() {
        return Is_active;
    }

    public void setIs_active(int Is_active) {
        this.Is_active = Is_active;
    }

    public String getCreated_on() {
        return Created_on;
    }

    public void setCreated_on(String Created_on) {
        this.Created_on = Created_on;
    }

    public String getUpgrade_on() {
        return Upgrade_on;
    }

    public void setUpgrade_on(String Upgrade_on) {
        this.Upgrade_on = Upgrade_on;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String Post) {
        this.Post = Post;
    }

    public String getClass_section() {
        return Class_section;
    }

    public void setClass_section(String Class_section) {
        this.Class_section = Class_section;
    }

    public String getLogin_image_url() {
        return Login_image_url;
    }

    public void setLogin_image_url(String Login_image_url) {
        this.Login_image_url = Login_image_url;
    }

    public String getBase_url() {
        return Base_url;
    }

    public void setBase_url(String Base_url) {
        this.Base_url = Base_url;
    }

    public String getSchool_name() {
        return School_name;
    }

    public void setSchool_name(String School_name) {
        this.School_name = School_name;
    }

    public String getTown() {
        return Town;
    }

    public void setTown(String Town) {
        this.Town = Town;
    }
}
