/*
 * Parses a reply holding a "sucess" string and a list of DataItem categories with their nested
 * sub-categories; data stays null if the key is absent.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllCategoryModel {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("data")
    @Expose
    public List<DataItem> data = null;

    public String getSucess() {
        return sucess;
    }

    public List<DataItem> getData() {
        return data;
    }
}
