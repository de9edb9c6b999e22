package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserFollowing {

    @SerializedName("count")
    @Expose
    public int count;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public int getCount() {
        return count;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        @SerializedName("userid")
        @Expose
        public String userid;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("profile_pic")
        @Expose
        public String profilePic;
        @SerializedName("bio")
        @Expose
        public String bio;
        @SerializedName("user_status")
        @Expose
        public String userStatus;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getBio() {
            return bio;
        }

        public String getUserStatus() {
            return userStatus;
        }
    }
}
