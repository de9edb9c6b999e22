/*
 * Maps the user's selected categories to a "sucess" string and Datum categories. Each category has
 * a flag and nested Subcategory rows that carry their own flag and a parent_id. Only the category
 * flag has a setter, so it can change locally after parsing while everything else stays as
 * received.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSelectedCategoryModel {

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

        @SerializedName("category_id")
        @Expose
        public String categoryId;
        @SerializedName("category_name")
        @Expose
        public String categoryName;
        /**
         * A boxed Boolean that stays null when category_flag is missing; unboxing it in a
         * condition then throws NullPointerException.
         */
        @SerializedName("category_flag")
        @Expose
        public Boolean categoryFlag;
        @SerializedName("subcategory")
        @Expose
        public List<Subcategory> subcategory = null;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public Boolean getCategoryFlag() {
            return categoryFlag;
        }

        public void setCategoryFlag(Boolean categoryFlag) {
            this.categoryFlag = categoryFlag;
        }

        public List<Subcategory> getSubcategory() {
            return subcategory;
        }

        /**
         * Nested in Datum, so it is UserSelectedCategoryModel.Datum.Subcategory, a type distinct
         * from the same-shaped VideoSelectCategoryModel.Subcategory.
         */
        public static class Subcategory {

            @SerializedName("subcategory_id")
            @Expose
            public String subcategoryId;
            @SerializedName("subcategory_name")
            @Expose
            public String subcategoryName;
            /**
             * Only read from JSON; the list nesting, not this value, decides which Datum holds the
             * row.
             */
            @SerializedName("parent_id")
            @Expose
            public String parentId;
            @SerializedName("subcategory_flag")
            @Expose
            public Boolean subcategoryFlag;

            public String getSubcategoryId() {
                return subcategoryId;
            }

            public String getSubcategoryName() {
                return subcategoryName;
            }

            public String getParentId() {
                return parentId;
            }

            public Boolean getSubcategoryFlag() {
                return subcategoryFlag;
            }
        }
    }
}
