/*
 * Holds a reply's "sucess" string and a data value kept as one String; each is null when its key
 * is absent.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetViewData {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("data")
    @Expose
    public String data;

    public String getSucess() {
        return sucess;
    }

    public String getData() {
        return data;
    }
}
