/*
 * Maps a follow-check reply to a "sucess" string and Datum rows that each hold one status string;
 * data is null if the key is missing, so check it before reading a row.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckFollowerModel {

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

    public static class Datum {

        @SerializedName("status")
        @Expose
        public String status;

        public String getStatus() {
            return status;
        }
    }
}
