/*
 * Maps a reply with a "sucess" string, a message, a data string and a detail list whose rows each
 * carry likestatus.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteModel {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Here data is a single String, not a list as in the other replies, so Gson fails on any reply
     * whose data is a JSON array.
     */
    @SerializedName("data")
    @Expose
    public String data;
    @SerializedName("detail")
    @Expose
    public List<Detail> detail = null;

    public String getSucess() {
        return sucess;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public static class Detail {

        @SerializedName("likestatus")
        @Expose
        public String likestatus;

        public String getLikestatus() {
            return likestatus;
        }
    }
}
