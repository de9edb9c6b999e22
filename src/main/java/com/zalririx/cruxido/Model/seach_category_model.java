/*
 * Holds the JSON reply of the category search: Gson fills a top-level message and sucess string
 * plus a list of Datum entries, and each Datum carries one category with its own nested list of
 * Subcategory entries. APIInterface.seach_category decodes its reply into this class, and the
 * getters return whatever Gson assigned.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class seach_category_model {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Kept as a String, so a numeric or boolean flag from the server arrives in its text form, and
     * any check against it must compare strings.
     */
    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSucess() {
        return sucess;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

    /**
     * One category entry, pairing its id, name and banner image with the nested subcategory list.
     */
    public class Datum {

        @SerializedName("category_id")
        @Expose
        public String categoryId;
        @SerializedName("category_name")
        @Expose
        public String categoryName;
        @SerializedName("banner_image")
        @Expose
        public String bannerImage;
        @SerializedName("subcategory")
        @Expose
        public List<Subcategory> subcategory = null;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public List<Subcategory> getSubcategory() {
            return subcategory;
        }

        public void setSubcategory(List<Subcategory> subcategory) {
            this.subcategory = subcategory;
        }


        /**
         * The innermost level of the nesting: a subcategory's id, name and banner, all kept as
         * strings.
         */
        public class Subcategory {

            @SerializedName("subcategory_id")
            @Expose
            public String subcategoryId;
            @SerializedName("subcategory_name")
            @Expose
            public String subcategoryName;
            @SerializedName("subcategory_banner")
            @Expose
            public String subcategoryBanner;

            public String getSubcategoryId() {
                return subcategoryId;
            }

            public void setSubcategoryId(String subcategoryId) {
                this.subcategoryId = subcategoryId;
            }

            public String getSubcategoryName() {
                return subcategoryName;
            }

            public void setSubcategoryName(String subcategoryName) {
                this.subcategoryName = subcategoryName;
            }

            public String getSubcategoryBanner() {
                return subcategoryBanner;
            }

            public void setSubcategoryBanner(String subcategoryBanner) {
                this.subcategoryBanner = subcategoryBanner;
            }

        }
    }
}
