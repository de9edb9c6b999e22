/*
 * Models a response made of status text, a message and a data list whose elements Gson leaves
 * untyped, as maps, lists, Strings, Doubles or Booleans; the list stays null when its key is
 * absent.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationClearModel {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Object> data = null;

    public List<Object> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSucess() {
        return sucess;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

}
