/*
 * Holds a reply's "sucess" string and totalcomment, which is kept as a String and has to be parsed
 * before any arithmetic.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentModel {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("totalcomment")
    @Expose
    public String totalcomment;

    public String getSucess() {
        return sucess;
    }

    public String getTotalcomment() {
        return totalcomment;
    }

    /**
     * Row shape for one comment: author name, text, entry date and profile picture.
     * Comment_Delete_Model.Datum extends it, so any field added here also appears in those rows.
     */
    public static class Datum {

        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("comment")
        @Expose
        public String comment;
        @SerializedName("entrydate")
        @Expose
        public String entrydate;
        @SerializedName("profile_pic")
        @Expose
        public String profilePic;

        public String getUsername() {
            return username;
        }

        public String getComment() {
            return comment;
        }

        public String getEntrydate() {
            return entrydate;
        }

        public String getProfilePic() {
            return profilePic;
        }
    }
}
