/*
 * Mutable holder of eight String fields: header title, user id, profile image, image, Reference,
 * Uvid, date and type. Callers fill it one setter at a time, and every field reads null until it
 * is set. No JSON mapping applies, so the capitalized field names need not match any key.
 */
package com.zalririx.cruxido.Model;

public class ItemObject {

    private String Header_title;
    private String Userid;
    private String Profile_image;
    private String Image;
    private String Reference;
    private String Uvid;
    private String Date;
    /**
     * Type is a free String, and nothing here limits which values it takes.
     */
    private String Type;

    public String getHeader_title() {
        return Header_title;
    }

    public void setHeader_title(String header_title) {
        Header_title = header_title;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getProfile_image() {
        return Profile_image;
    }

    public void setProfile_image(String profile_image) {
        Profile_image = profile_image;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public String getUvid() {
        return Uvid;
    }

    public void setUvid(String uvid) {
        Uvid = uvid;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
