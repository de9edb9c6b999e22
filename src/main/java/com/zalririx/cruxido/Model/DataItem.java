/*
 * Gson row for one category in AllCategoryModel, holding its id, name, a checked marker and its
 * SubCategoryItem children.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

    @SerializedName("category_id")
    @Expose
    public String categoryId;
    @SerializedName("category_name")
    @Expose
    public String categoryName;
    /**
     * The checked marker stays as the raw String from the JSON, not a boolean, so any test on it
     * must compare text.
     */
    @SerializedName("is_checked")
    @Expose
    public String isChecked;
    @SerializedName("sub_category")
    @Expose
    public List<SubCategoryItem> subCategory = null;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public List<SubCategoryItem> getSubCategory() {
        return subCategory;
    }
}
