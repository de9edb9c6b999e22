/*
 * Holds one video entry as read from JSON, combining the uploader's details, the video's media
 * locations and its like, view, comment and follow counters. Gson fills each field from the key in
 * its @SerializedName. @Expose marks the fields for a Gson instance built to skip unmarked fields.
 * Code can also build an instance through the constructor and change it later through the setters
 * or the public fields, which share the same state. Because the class implements Serializable, the
 * object can go through Java serialization, provided each Object-typed field holds a serializable
 * value at that moment.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaObject implements Serializable {

    /**
     * Every field is public, so a direct write bypasses the setters and is seen by the getters at
     * once; when Gson reads JSON, a key absent from it leaves the matching field null.
     */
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
    /**
     * The duration and the counters such as TotalView are kept as text; Gson turns a JSON number
     * sent for them into its text form, so 12 arrives as "12" and must be parsed before any
     * arithmetic.
     */
    @SerializedName("total_video_duration")
    @Expose
    public String totalVideoDuration;
    @SerializedName("entrydate")
    @Expose
    public String entrydate;
    @SerializedName("uvid")
    @Expose
    public String uvid;
    /**
     * Typed as Object so any JSON value fits, and the same holds for followstatus, totalLike and
     * totalComment; Gson then gives a number as a Double (1 becomes 1.0), text as a String, true
     * or false as a Boolean and an object or array as a map or list, so readers must check the
     * runtime type before casting.
     */
    @SerializedName("likestatus")
    @Expose
    public Object likestatus;
    @SerializedName("viewstatus")
    @Expose
    public String viewstatus;
    /**
     * Unlike the Object-typed status fields, this must be a JSON integer, a numeric string or
     * absent; a value such as 1.5 or non-numeric text makes Gson throw during the parse.
     */
    @SerializedName("comment_status")
    @Expose
    public Integer commentStatus;
    @SerializedName("followstatus")
    @Expose
    public Object followstatus;
    /**
     * The capitalised key is matched exactly as written, so a lower-case "totalview" key would
     * leave this field null.
     */
    @SerializedName("TotalView")
    @Expose
    public String totalView;
    /**
     * A count of 3 sent as a JSON number comes back here as the Double 3.0, while one sent as text
     * stays the String "3".
     */
    @SerializedName("TotalLike")
    @Expose
    public Object totalLike;
    @SerializedName("TotalComment")
    @Expose
    public Object totalComment;
    @SerializedName("TotalFollow")
    @Expose
    public String totalFollow;
    @SerializedName("video_url")
    @Expose
    public String videoUrl;
    @SerializedName("videoid")
    @Expose
    public String videoid;
    @SerializedName("videoimage")
    @Expose
    public String videoimage;
    @SerializedName("videopath")
    @Expose
    public String videopath;
    @SerializedName("hashtag")
    @Expose
    public String hashtag;
    /**
     * This is the only field left out of the constructor, so it is filled only by Gson or
     * setProfilePc and otherwise stays null.
     */
    @SerializedName("profile_pc")
    @Expose
    public String profilePc;

    /**
     * Copies each argument into the field of the same name without checks, so nulls are stored as
     * given; callers must keep the parameter order, since many neighbouring parameters are all
     * String and a swap still compiles.
     */
    public MediaObject(String userid, String username, String userStatus, String videoStatus, String usericon, String caption, String totalVideoDuration, String entrydate, String uvid, Object likestatus, String viewstatus, Integer commentStatus, Object followstatus, String totalView, Object totalLike, Object totalComment, String totalFollow, String videoUrl, String videoid, String videoimage, String videopath, String hashtag) {
        this.userid = userid;
        this.username = username;
        this.userStatus = userStatus;
        this.videoStatus = videoStatus;
        this.usericon = usericon;
        this.caption = caption;
        this.totalVideoDuration = totalVideoDuration;
        this.entrydate = entrydate;
        this.uvid = uvid;
        this.likestatus = likestatus;
        this.viewstatus = viewstatus;
        this.commentStatus = commentStatus;
        this.followstatus = followstatus;
        this.totalView = totalView;
        this.totalLike = totalLike;
        this.totalComment = totalComment;
        this.totalFollow = totalFollow;
        this.videoUrl = videoUrl;
        this.videoid = videoid;
        this.videoimage = videoimage;
        this.videopath = videopath;
        this.hashtag = hashtag;
    }

    public String getCaption() {
        return caption;
    }

    public Integer getCommentStatus() {
        return commentStatus;
    }

    public String getEntrydate() {
        return entrydate;
    }

    public Object getFollowstatus() {
        return followstatus;
    }

    public String getHashtag() {
        return hashtag;
    }

    public Object getLikestatus() {
        return likestatus;
    }

    public String getProfilePc() {
        return profilePc;
    }

    public Object getTotalComment() {
        return totalComment;
    }

    public String getTotalFollow() {
        return totalFollow;
    }

    public Object getTotalLike() {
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

    public String getVideoid() {
        return videoid;
    }

    public String getVideoimage() {
        return videoimage;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getViewstatus() {
        return viewstatus;
    }

    /**
     * The setters store the value as given with no validation, and setProfilePc is the only method
     * that fills profilePc after construction.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCommentStatus(Integer commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setEntrydate(String entrydate) {
        this.entrydate = entrydate;
    }

    public void setFollowstatus(Object followstatus) {
        this.followstatus = followstatus;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public void setLikestatus(Object likestatus) {
        this.likestatus = likestatus;
    }

    public void setProfilePc(String profilePc) {
        this.profilePc = profilePc;
    }

    public void setTotalComment(Object totalComment) {
        this.totalComment = totalComment;
    }

    public void setTotalFollow(String totalFollow) {
        this.totalFollow = totalFollow;
    }

    public void setTotalLike(Object totalLike) {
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

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setVideoimage(String videoimage) {
        this.videoimage = videoimage;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public void setViewstatus(String viewstatus) {
        this.viewstatus = viewstatus;
    }
}
