/*
 * Models a profile response. Gson maps the top-level "sucess", "message" and "data" keys onto the
 * outer object. "data" is one nested object holding user records, three totals, follower and
 * following lists, and a "detail" list of per-video records. The types only store what was parsed:
 * nothing here validates values, fills defaults or ties a total to the length of its list, so the
 * two can disagree if the JSON says so. Every field is public and also has a getter and setter.
 * @Expose only matters when the Gson instance uses excludeFieldsWithoutExposeAnnotation(); every
 * mapped field carries it, so parsing covers the same keys either way.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OtherUserProfileModel {

    /**
     * Kept as the raw text found under the "sucess" key, not turned into a boolean, so callers
     * compare the string themselves and get null when the key is absent.
     */
    @SerializedName("sucess")
    @Expose
    public String sucess;
    /**
     * Free-text message from the same response; null when the key is missing.
     */
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * A single nested object, unlike the "data" lists in ProfileMain and RegisterModel; null when
     * the response omits it, so callers of getData() must check before reading totals or lists.
     */
    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * Returns the stored object itself, so changes made through it are seen by every holder of
     * this model.
     */
    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSucess() {
        return sucess;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }



    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * OtherUserProfileModel, and code outside must create one as outer.new Data(); its fields
     * mirror the keys of the "data" object.
     */
    public class Data implements Serializable {

        /**
         * Parsed as a list even for a single profile, so the owner's fields are read from an
         * element such as getUserdata().get(0); an empty array makes that call throw
         * IndexOutOfBoundsException and a missing key leaves the list null.
         */
        @SerializedName("userdata")
        @Expose
        public List<Userdatum> userdata = null;
        /**
         * Totals are boxed Integers: a missing key or JSON null stays null, and unboxing that into
         * an int throws NullPointerException; Gson also accepts a quoted number such as "12" and
         * stores 12.
         */
        @SerializedName("TotalVideo")
        @Expose
        public Integer totalVideo;
        @SerializedName("TotalFollower")
        @Expose
        public Integer totalFollower;
        @SerializedName("TotalFollowing")
        @Expose
        public Integer totalFollowing;
        /**
         * Following and follower entries use two distinct types of identical shape; nothing links
         * their sizes to totalFollowing or totalFollower.
         */
        @SerializedName("following_list")
        @Expose
        public List<FollowingList> followingList = null;
        @SerializedName("follower_list")
        @Expose
        public List<FollowerList> followerList = null;
        /**
         * Per-video entries under the "detail" key, each a Detail carrying owner, media and
         * engagement fields side by side.
         */
        @SerializedName("detail")
        @Expose
        public List<Detail> detail = null;

        public List<Detail> getDetail() {
            return detail;
        }

        public List<FollowerList> getFollowerList() {
            return followerList;
        }

        public List<FollowingList> getFollowingList() {
            return followingList;
        }

        public Integer getTotalFollower() {
            return totalFollower;
        }

        public Integer getTotalFollowing() {
            return totalFollowing;
        }

        public Integer getTotalVideo() {
            return totalVideo;
        }

        /**
         * Returns the list itself, not a copy, so adding or removing elements through it changes
         * this model's data.
         */
        public List<Userdatum> getUserdata() {
            return userdata;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public void setFollowerList(List<FollowerList> followerList) {
            this.followerList = followerList;
        }

        public void setFollowingList(List<FollowingList> followingList) {
            this.followingList = followingList;
        }

        /**
         * Setting a total does not resize or check the matching list; only the code calling these
         * setters keeps the two in step.
         */
        public void setTotalFollower(Integer totalFollower) {
            this.totalFollower = totalFollower;
        }

        public void setTotalFollowing(Integer totalFollowing) {
            this.totalFollowing = totalFollowing;
        }

        public void setTotalVideo(Integer totalVideo) {
            this.totalVideo = totalVideo;
        }

        public void setUserdata(List<Userdatum> userdata) {
            this.userdata = userdata;
        }

    }

    /**
     * A non-static inner class like Data, so an instance built by hand needs an enclosing
     * OtherUserProfileModel; every field is a String, including ids and status flags, kept as the
     * text received.
     */
    public class Userdatum implements Serializable{

        /**
         * The id is a String, as in FollowerList, FollowingList and Detail, so ids from these
         * types can be compared with equals without conversion.
         */
        @SerializedName("userid")
        @Expose
        public String userid;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("first_name")
        @Expose
        public String firstName;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("bio")
        @Expose
        public String bio;
        /**
         * Picture reference exactly as sent; no URL building or fallback image is applied here.
         */
        @SerializedName("profile_pic")
        @Expose
        public String profilePic;
        @SerializedName("user_status")
        @Expose
        public String userStatus;
        /**
         * Relation flag kept as a raw string; no value is interpreted in this class, so callers
         * decide what each string means.
         */
        @SerializedName("follow_status")
        @Expose
        public String followStatus;
        /**
         * A single string here, whereas RegisterModel carries categories as lists of id/name
         * pairs.
         */
        @SerializedName("category")
        @Expose
        public String category;

        public String getBio() {
            return bio;
        }

        public String getCategory() {
            return category;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getFollowStatus() {
            return followStatus;
        }

        public String getGender() {
            return gender;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProfilePic() {
            return profilePic;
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

        public void setBio(String bio) {
            this.bio = bio;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setFollowStatus(String followStatus) {
            this.followStatus = followStatus;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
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

    }

    /**
     * A static nested class, so it needs no enclosing instance; it maps four keys, the same names
     * Detail holds directly.
     */
    public static class Videopath implements Serializable{
        @Expose
        @SerializedName("videoimage")
        public String videoimage;
        @Expose
        @SerializedName("videoid")
        public String videoid;
        @Expose
        @SerializedName("videopath")
        public String videopath;
        @Expose
        @SerializedName("video_url")
        public String videoUrl;

        /**
         * The only constructor takes three of the four mapped fields, so a hand-built instance has
         * a null videoUrl until setVideoUrl is called.
         */
        public Videopath(String videoimage, String videoid, String videopath) {
            this.videoimage = videoimage;
            this.videoid = videoid;
            this.videopath = videopath;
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

    /**
     * A static nested class for one entry of "follower_list"; it carries only id, username,
     * picture and bio, not the fuller set of fields in Userdatum.
     */
    public static class FollowerList implements Serializable{
        @Expose
        @SerializedName("userid")
        public String userid;
        @Expose
        @SerializedName("username")
        public String username;
        @Expose
        @SerializedName("profile_pic")
        public String profilePic;
        @Expose
        @SerializedName("bio")
        public String bio;

        public String getBio() {
            return bio;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Same four keys as FollowerList but a separate type, so a List<FollowingList> cannot be
     * passed where a List<FollowerList> is expected without converting each element.
     */
    public static class FollowingList implements Serializable{
        @Expose
        @SerializedName("userid")
        public String userid;
        @Expose
        @SerializedName("username")
        public String username;
        @Expose
        @SerializedName("profile_pic")
        public String profilePic;
        @Expose
        @SerializedName("bio")
        public String bio;

        public String getBio() {
            return bio;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * A static nested record for one video in "detail", flattening owner fields, media references
     * and engagement counts and flags into a single object.
     */
    public static class Detail implements Serializable {
        @Expose
        @SerializedName("userid")
        public String userid;
        @Expose
        @SerializedName("username")
        public String username;
        @Expose
        @SerializedName("user_status")
        public String userStatus;
        @Expose
        @SerializedName("video_status")
        public String videoStatus;
        @Expose
        @SerializedName("usericon")
        public String usericon;
        @Expose
        @SerializedName("caption")
        public String caption;
        /**
         * Duration kept as text; no unit or format is enforced here.
         */
        @Expose
        @SerializedName("total_video_duration")
        public String totalVideoDuration;
        /**
         * Kept as the raw string and not parsed into a date type here.
         */
        @Expose
        @SerializedName("entrydate")
        public String entrydate;
        @Expose
        @SerializedName("uvid")
        public String uvid;
        /**
         * Like, view and comment totals are boxed Integers: a missing key or JSON null leaves
         * null, so unboxing throws, and a non-numeric string makes Gson fail the whole parse.
         */
        @Expose
        @SerializedName("TotalLike")
        public Integer totalLike;
        @Expose
        @SerializedName("TotalView")
        public Integer totalView;
        @Expose
        @SerializedName("TotalComment")
        public Integer totalComment;
        /**
         * The like and view flags stay strings while commentStatus below is an Integer, so the
         * three flags are compared in different ways.
         */
        @Expose
        @SerializedName("likestatus")
        public String likestatus;
        @Expose
        @SerializedName("viewstatus")
        public String viewstatus;
        /**
         * An Integer, unlike the string flags around it, so a quoted non-numeric value fails
         * parsing instead of being kept as text.
         */
        @Expose
        @SerializedName("comment_status")
        public Integer commentStatus;
        @Expose
        @SerializedName("followstatus")
        public String followstatus;
        /**
         * These four media fields share key names with Videopath, but Detail stores them directly
         * rather than holding a Videopath.
         */
        @Expose
        @SerializedName("video_url")
        public String videoUrl;
        @Expose
        @SerializedName("videoid")
        public String videoid;
        @Expose
        @SerializedName("videoimage")
        public String videoimage;
        @Expose
        @SerializedName("videopath")
        public String videopath;
        @Expose
        @SerializedName("hashtag")
        public String hashtag;

        /**
         * The only constructor takes all 21 mapped fields in declaration order; most are Strings,
         * so swapping two String arguments still compiles, and the argument order must be checked
         * against the field list.
         */
        public Detail(String userid, String username, String userStatus, String videoStatus, String usericon, String caption, String totalVideoDuration, String entrydate, String uvid, Integer totalLike, Integer totalView, Integer totalComment, String likestatus, String viewstatus, Integer commentStatus, String followstatus, String videoUrl, String videoid, String videoimage, String videopath, String hashtag) {
            this.userid = userid;
            this.username = username;
            this.userStatus = userStatus;
            this.videoStatus = videoStatus;
            this.usericon = usericon;
            this.caption = caption;
            this.totalVideoDuration = totalVideoDuration;
            this.entrydate = entrydate;
            this.uvid = uvid;
            this.totalLike = totalLike;
            this.totalView = totalView;
            this.totalComment = totalComment;
            this.likestatus = likestatus;
            this.viewstatus = viewstatus;
            this.commentStatus = commentStatus;
            this.followstatus = followstatus;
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

        public String getFollowstatus() {
            return followstatus;
        }

        public String getHashtag() {
            return hashtag;
        }

        public String getLikestatus() {
            return likestatus;
        }

        public Integer getTotalComment() {
            return totalComment;
        }

        public Integer getTotalLike() {
            return totalLike;
        }

        public String getTotalVideoDuration() {
            return totalVideoDuration;
        }

        public Integer getTotalView() {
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

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setCommentStatus(Integer commentStatus) {
            this.commentStatus = commentStatus;
        }

        public void setEntrydate(String entrydate) {
            this.entrydate = entrydate;
        }

        public void setFollowstatus(String followstatus) {
            this.followstatus = followstatus;
        }

        public void setHashtag(String hashtag) {
            this.hashtag = hashtag;
        }

        public void setLikestatus(String likestatus) {
            this.likestatus = likestatus;
        }

        /**
         * Each setter overwrites one field and recomputes nothing; changing totalLike, for
         * example, leaves likestatus and the other counts untouched.
         */
        public void setTotalComment(Integer totalComment) {
            this.totalComment = totalComment;
        }

        public void setTotalLike(Integer totalLike) {
            this.totalLike = totalLike;
        }

        public void setTotalVideoDuration(String totalVideoDuration) {
            this.totalVideoDuration = totalVideoDuration;
        }

        public void setTotalView(Integer totalView) {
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
}
