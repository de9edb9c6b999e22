/*
 * Maps a search reply to a "sucess" string plus a list of Datum rows. Each row has one flat shape
 * that carries user, video, category and hashtag fields side by side, so a single list can hold
 * mixed results. Every field is a String bound by @SerializedName to its snake_case key, and a key
 * missing from a row leaves that field null.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllSearchModel {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public String getSucess() {
        return sucess;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * Static, so rows exist without an enclosing AllSearchModel; a caller must null-check the
     * fields it reads, since a row holds only the keys the server sent.
     */
    public static class Datum {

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
        @SerializedName("profile_pic")
        @Expose
        public String profilePic;
        @SerializedName("videoid")
        @Expose
        public String videoid;
        @SerializedName("videoimage")
        @Expose
        public String videoimage;
        @SerializedName("category_id")
        @Expose
        public String categoryId;
        @SerializedName("category_name")
        @Expose
        public String categoryName;
        @SerializedName("banner_image")
        @Expose
        public String bannerImage;
        @SerializedName("hashtag_id")
        @Expose
        public String hashtagId;
        @SerializedName("hashtag_name")
        @Expose
        public String hashtagName;
        /**
         * The generic id and name keys sit beside the typed ones such as categoryId and hashtagId;
         * they are separate fields, and nothing here copies one into the other.
         */
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getVideoid() {
            return videoid;
        }

        public String getVideoimage() {
            return videoimage;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public String getHashtagId() {
            return hashtagId;
        }

        public String getHashtagName() {
            return hashtagName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
