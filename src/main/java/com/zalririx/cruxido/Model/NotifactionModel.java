/*
 * Models a notifications response: a status string and a message, plus two lists of entries split
 * into newer and older ones. Gson fills the lists from the "newer" and "older" arrays, building
 * one Newer or Older per element. Both inner classes carry the same Java fields and getters, but
 * Older reads keys ending in "_one", so code can treat entries from either list alike once parsed.
 * The lists are returned and replaced by reference, so a change made to a returned list shows in
 * the model.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifactionModel {

    /**
     * Read from the key spelled "sucess" exactly; the status is kept as text, so any check against
     * it is a string comparison.
     */
    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null, not empty, when the response has no "newer" key, so callers need a null check
     * before iterating; an empty JSON array gives an empty list instead, and the same holds for
     * older.
     */
    @SerializedName("newer")
    @Expose
    public List<Newer> newer = null;
    @SerializedName("older")
    @Expose
    public List<Older> older = null;

    public String getMessage() {
        return message;
    }

    public List<Newer> getNewer() {
        return newer;
    }

    public List<Older> getOlder() {
        return older;
    }

    public String getSucess() {
        return sucess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewer(List<Newer> newer) {
        this.newer = newer;
    }

    public void setOlder(List<Older> older) {
        this.older = older;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

    /**
     * Each field maps to a plain key, for example "profile_pic" to profilePic; all values are held
     * as text, so a numeric uvid such as 42 is stored as "42".
     */
    public class Newer {

        @SerializedName("profile_pic")
        @Expose
        public String profilePic;
        @SerializedName("entrydate")
        @Expose
        public String entrydate;
        @SerializedName("desc")
        @Expose
        public String desc;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("reference")
        @Expose
        public String reference;
        @SerializedName("userid")
        @Expose
        public String userid;
        @SerializedName("caption")
        @Expose
        public String caption;
        @SerializedName("videoimage")
        @Expose
        public String videoimage;
        @SerializedName("uvid")
        @Expose
        public String uvid;

        public String getCaption() {
            return caption;
        }

        public String getDesc() {
            return desc;
        }

        public String getEntrydate() {
            return entrydate;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getReference() {
            return reference;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getUvid() {
            return uvid;
        }

        public String getVideoimage() {
            return videoimage;
        }

        /**
         * These setters overwrite a field with no checks, so passing null replaces the parsed
         * value.
         */
        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEntrydate(String entrydate) {
            this.entrydate = entrydate;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUvid(String uvid) {
            this.uvid = uvid;
        }

        public void setVideoimage(String videoimage) {
            this.videoimage = videoimage;
        }

    }

    /**
     * Mirrors Newer field for field, but every key carries the "_one" suffix, so "profile_pic_one"
     * fills profilePic; Gson ignores a plain "profile_pic" key inside an older element, which
     * leaves that field null.
     */
    public class Older {

        @SerializedName("profile_pic_one")
        @Expose
        public String profilePic;
        @SerializedName("entrydate_one")
        @Expose
        public String entrydate;
        @SerializedName("desc_one")
        @Expose
        public String desc;
        @SerializedName("username_one")
        @Expose
        public String username;
        @SerializedName("reference_one")
        @Expose
        public String reference;
        @SerializedName("userid_one")
        @Expose
        public String userid;
        @SerializedName("caption_one")
        @Expose
        public String caption;
        @SerializedName("videoimage_one")
        @Expose
        public String videoimage;
        @SerializedName("uvid_one")
        @Expose
        public String uvid;

        public String getCaption() {
            return caption;
        }

        public String getDesc() {
            return desc;
        }

        public String getEntrydate() {
            return entrydate;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getReference() {
            return reference;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getUvid() {
            return uvid;
        }

        public String getVideoimage() {
            return videoimage;
        }

        /**
         * As in Newer, these setters write the fields directly and do not change which JSON key
         * each field is read from.
         */
        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEntrydate(String entrydate) {
            this.entrydate = entrydate;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUvid(String uvid) {
            this.uvid = uvid;
        }

        public void setVideoimage(String videoimage) {
            this.videoimage = videoimage;
        }

    }
}
