/*
 * Holds one Gson-mapped field, sucess, filled from the JSON key of the same name, with a getter
 * for it.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideodetailsModel {

    @SerializedName("sucess")
    @Expose
    public String sucess;

    public String getSucess() {
        return sucess;
    }
}
