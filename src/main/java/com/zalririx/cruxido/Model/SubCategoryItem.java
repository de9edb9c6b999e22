/*
 * Gson row for one sub-category inside a DataItem, holding its own id, its name, its parent's
 * category_id and a checked marker.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategoryItem {

    @SerializedName("sub_id")
    @Expose
    public String subId;
    @SerializedName("sub_category_name")
    @Expose
    public String subCategoryName;
    @SerializedName("category_id")
    @Expose
    public String categoryId;
    /**
     * Like DataItem.isChecked, this marker is a raw String rather than a boolean.
     */
    @SerializedName("is_checked")
    @Expose
    public String isChecked;

    public String getSubId() {
        return subId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getIsChecked() {
        return isChecked;
    }
}
