/*
 * Mutable user record holding an id, name, designation, mobile and an image as raw bytes. The
 * four-argument constructor fills everything except the id, which stays null until setUser_id is
 * called.
 */
package com.zalririx.cruxido.Model;

public class UserDetails {

    private String User_id;
    private String User_name;
    private String User_designation;
    private String User_mobile;
    /**
     * The array is stored and returned by reference, so a caller that edits it changes the
     * record's image data too.
     */
    private byte[] User_image;

    /**
     * Leaves every field null.
     */
    public UserDetails() {
    }

    public UserDetails(String name, String designation, String mobile, byte[] image) {
        User_name = name;
        User_designation = designation;
        User_mobile = mobile;
        User_image = image;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getUser_name() {
        return User_name;
    }

    public void setUser_name(String user_name) {
        User_name = user_name;
    }

    public String getUser_designation() {
        return User_designation;
    }

    public void setUser_designation(String user_designation) {
        User_designation = user_designation;
    }

    public String getUser_mobile() {
        return User_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        User_mobile = user_mobile;
    }

    public byte[] getUser_image() {
        return User_image;
    }

    public void setUser_image(byte[] user_image) {
        User_image = user_image;
    }
}
