/*
 * Models a response whose "data" key is an array of video entries. Each Datum bundles the poster's
 * fields, a caption, media references, counts and a nested list of id/path pairs, and Gson fills
 * the outer fields and builds each Datum and Videopath from the matching keys. Counts are Strings
 * here and hashtag is a Boolean, unlike the similarly named fields of
 * OtherUserProfileModel.Detail, so values moved from one model to the other need conversion.
 * getData() hands back the list under a wildcard type, while setData() takes a concrete
 * List<Datum>.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class ProfileMain {

    /**
     * Raw status text from "sucess"; nothing here turns it into a boolean.
     */
    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when the key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public String getMessage() {
        return message;
    }

    public String getSucess() {
        return sucess;
    }

    /**
     * Returns the same list under Collection<? extends Datum>, so it can feed addAll on a
     * List<Datum>, but callers cannot add elements through this type; a null field comes back as
     * null, and addAll rejects that with NullPointerException.
     */
    public Collection<? extends Datum> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be built without a ProfileMain instance, either by Gson or
     * through the 17-argument constructor below.
     */
    public static class Datum {

        /**
         * Arguments follow the field order; most are Strings, so swapped arguments still compile,
         * and hashtag is the one Boolean, boxed and allowed to be null.
         */
        public Datum(String uvid, String userid, String username, String userStatus, String videoStatus, String usericon, String caption, String totalVideoDuration, String videoimage, String videoUrl, String entrydate, Boolean hashtag, String totalLike, String totalView, String totalComment, String totalFollower, List<Videopath> videopath) {
            this.uvid = uvid;
            this.userid = userid;
            this.username = username;
            this.userStatus = userStatus;
            this.videoStatus = videoStatus;
            this.usericon = usericon;
            this.caption = caption;
            this.totalVideoDuration = totalVideoDuration;
            this.videoimage = videoimage;
            this.videoUrl = videoUrl;
            this.entrydate = entrydate;
            this.hashtag = hashtag;
            this.totalLike = totalLike;
            this.totalView = totalView;
            this.totalComment = totalComment;
            this.totalFollower = totalFollower;
            this.videopath = videopath;
        }

        @SerializedName("uvid")
        @Expose
        public String uvid;
        @SerializedName("userid")
        @Expose
        public String userid;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("user_status")
        @Expose
        public String userStatus;
        @SerializedName("video_status")
        @Expose
        public String videoStatus;
        @SerializedName("usericon")
        @Expose
        public String usericon;
        @SerializedName("caption")
        @Expose
        public String caption;
        @SerializedName("total_video_duration")
        @Expose
        public String totalVideoDuration;
        @SerializedName("videoimage")
        @Expose
        public String videoimage;
        @SerializedName("video_url")
        @Expose
        public String videoUrl;
        @SerializedName("entrydate")
        @Expose
        public String entrydate;
        /**
         * A boxed Boolean: an absent key or JSON null leaves null, and unboxing it in a test such
         * as if (getHashtag()) throws NullPointerException.
         */
        @SerializedName("hashtag")
        @Expose
        public Boolean hashtag;
        /**
         * Counts are kept as text such as "12"; arithmetic needs Integer.parseInt, which throws
         * NumberFormatException for null or non-numeric text.
         */
        @SerializedName("TotalLike")
        @Expose
        public String totalLike;
        @SerializedName("TotalView")
        @Expose
        public String totalView;
        @SerializedName("TotalComment")
        @Expose
        public String totalComment;
        @SerializedName("TotalFollower")
        @Expose
        public String totalFollower;
        /**
         * Resolves to ProfileMain.Videopath, the inner class below, not the static class of the
         * same name in OtherUserProfileModel.
         */
        @SerializedName("videopath")
        @Expose
        public List<Videopath> videopath = null;

        public String getCaption() {
            return caption;
        }

        public String getEntrydate() {
            return entrydate;
        }

        public Boolean getHashtag() {
            return hashtag;
        }

        public String getTotalComment() {
            return totalComment;
        }

        public String getTotalFollower() {
            return totalFollower;
        }

        public String getTotalLike() {
            return totalLike;
        }

        public String getTotalVideoDuration() {
            return totalVideoDuration;
        }

        public String getTotalView() {
            return totalView;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getUsericon() {
            return usericon;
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

        public String getVideoStatus() {
            return videoStatus;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoimage() {
            return videoimage;
        }

        public List<Videopath> getVideopath() {
            return videopath;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setEntrydate(String entrydate) {
            this.entrydate = entrydate;
        }

        public void setHashtag(Boolean hashtag) {
            this.hashtag = hashtag;
        }

        public void setTotalComment(String totalComment) {
            this.totalComment = totalComment;
        }

        public void setTotalFollower(String totalFollower) {
            this.totalFollower = totalFollower;
        }

        public void setTotalLike(String totalLike) {
            this.totalLike = totalLike;
        }

        public void setTotalVideoDuration(String totalVideoDuration) {
            this.totalVideoDuration = totalVideoDuration;
        }

        public void setTotalView(String totalView) {
            this.totalView = totalView;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setUsericon(String usericon) {
            this.usericon = usericon;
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

        public void setVideoStatus(String videoStatus) {
            this.videoStatus = videoStatus;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoimage(String videoimage) {
            this.videoimage = videoimage;
        }

        public void setVideopath(List<Videopath> videopath) {
            this.videopath = videopath;
        }

    }

    /**
     * A non-static inner class, so a hand-built instance needs an enclosing ProfileMain (outer.new
     * Videopath()); it maps only the id and path keys, with no image or URL.
     */
    public class Videopath {

        @SerializedName("videoid")
        @Expose
        public String videoid;
        @SerializedName("videopath")
        @Expose
        public String videopath;

        public String getVideoid() {
            return videoid;
        }

        public String getVideopath() {
            return videopath;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public void setVideopath(String videopath) {
            this.videopath = videopath;
        }

    }
}
