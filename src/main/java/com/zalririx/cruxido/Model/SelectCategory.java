/*
 * Models a response with status text, a message and a "data" array whose elements have no declared
 * type.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectCategory {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Because the element type is Object, Gson builds its default shapes: JSON objects become
     * maps, arrays become lists, numbers become Double and strings stay String, so callers must
     * cast each element.
     */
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
