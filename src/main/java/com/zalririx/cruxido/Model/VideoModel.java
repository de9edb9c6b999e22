/*
 * Parses a video reply into a "sucess" string, a message and one Data object rather than a list.
 * Data holds an id, a user id and a list of VideoFilepath entries, and each entry wraps one file
 * path string.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoModel {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;

    public String getSucess() {
        return sucess;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Serializable so a parsed Data can pass whole through Java serialization; Gson builds its
     * List as an ArrayList, which is serializable as well.
     */
    public static class Data implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("userid")
        @Expose
        public String userid;
        @SerializedName("video_filepath")
        @Expose
        public List<VideoFilepath> videoFilepath = null;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public List<VideoFilepath> getVideoFilepath() {
            return videoFilepath;
        }

        /**
         * Must stay Serializable as well, or serializing a Data that holds these entries throws
         * NotSerializableException.
         */
        public static class VideoFilepath implements Serializable {

            @SerializedName("video_filepath")
            @Expose
            public String videoFilepath;

            public String getVideoFilepath() {
                return videoFilepath;
            }
        }
    }
}
