/*
 * Parses a reply with a "sucess" string, a message and Datum rows. Each row reuses
 * CommentModel.Datum's four fields through inheritance and adds the comment id, its user id, the
 * video id, the video owner's id and a button status.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comment_Delete_Model {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public String getSucess() {
        return sucess;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * Gson also fills fields declared in superclasses, so username, comment, entrydate and
     * profilePic come from the same JSON object.
     */
    public static class Datum extends CommentModel.Datum {

        @SerializedName("userid")
        @Expose
        public String userid;
        /**
         * Held as an int, so a missing button_status key leaves it 0.
         */
        @SerializedName("button_status")
        @Expose
        public int buttonStatus;
        @SerializedName("comment_id")
        @Expose
        public String commentId;
        @SerializedName("video_userid")
        @Expose
        public String videoUserid;
        @SerializedName("videoid")
        @Expose
        public String videoid;

        public String getUserid() {
            return userid;
        }

        public int getButtonStatus() {
            return buttonStatus;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getVideoUserid() {
            return videoUserid;
        }

        public String getVideoid() {
            return videoid;
        }
    }
}
