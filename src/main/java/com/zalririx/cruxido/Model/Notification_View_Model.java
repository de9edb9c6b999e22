/*
 * Models a response that lists video items, each a Datum holding the uploader's id, name and
 * image, the video's image, URL, id and path, and its like, view and comment totals. Gson fills
 * data from the "data" array, building one Datum per element. The list and each field stay null
 * when their key is absent.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification_View_Model {

    /**
     * Matched against the key "sucess" as spelled, and the value is kept as text.
     */
    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * getData returns this same list object, so a caller that modifies it changes the model.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSucess() {
        return sucess;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

    /**
     * Unlike MediaObject, every counter here is a String, so the totals need no runtime type
     * checks but do need parsing, for example "7" to 7, before any arithmetic.
     */
    public class Datum {

        @SerializedName("userid")
        @Expose
        public String userid;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("user_image")
        @Expose
        public String userImage;
        @SerializedName("videoimage")
        @Expose
        public String videoimage;
        @SerializedName("video_url")
        @Expose
        public String videoUrl;
        @SerializedName("videoid")
        @Expose
        public String videoid;
        @SerializedName("videopath")
        @Expose
        public String videopath;
        @SerializedName("user_status")
        @Expose
        public String userStatus;
        /**
         * The key is "Totallike" with a lower-case l and matching is exact, so a "TotalLike" key
         * of the kind MediaObject reads would leave this field null.
         */
        @SerializedName("Totallike")
        @Expose
        public String totallike;
        /**
         * Gson turns numbers sent for these counters into text, so 15 is stored as "15".
         */
        @SerializedName("TotalView")
        @Expose
        public String totalView;
        @SerializedName("TotalComment")
        @Expose
        public String totalComment;

        public String getTotalComment() {
            return totalComment;
        }

        public String getTotalView() {
            return totalView;
        }

        public String getTotallike() {
            return totallike;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoid() {
            return videoid;
        }

        public String getVideoimage() {
            return videoimage;
        }

        public String getVideopath() {
            return videopath;
        }

        /**
         * The setters store the given text without checks, so a value that is not a number is kept
         * as it is and only causes trouble where it is parsed.
         */
        public void setTotalComment(String totalComment) {
            this.totalComment = totalComment;
        }

        public void setTotalView(String totalView) {
            this.totalView = totalView;
        }

        public void setTotallike(String totallike) {
            this.totallike = totallike;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public void setVideoimage(String videoimage) {
            this.videoimage = videoimage;
        }

        public void setVideopath(String videopath) {
            this.videopath = videopath;
        }

    }
}
