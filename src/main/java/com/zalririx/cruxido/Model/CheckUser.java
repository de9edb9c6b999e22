/*
 * Parses a user lookup reply into a "sucess" string, a message and a list of Datum users. Each
 * user carries profile strings plus two nested lists, its categories and its sub-categories, and
 * each list has its own static class with id and name keys. Gson fills the lists with Category and
 * Subcategory objects matched by @SerializedName, and any key missing from the reply leaves its
 * field null.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckUser {

    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public String getSucess() {
        return sucess;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * One user row in which every scalar field is a String, so values such as gender or
     * user_status arrive as text and are not parsed here.
     */
    public static class Datum {

        @SerializedName("userid")
        @Expose
        public String userid;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("first_name")
        @Expose
        public String firstName;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("bio")
        @Expose
        public String bio;
        @SerializedName("profile_pic")
        @Expose
        public String profilePic;
        @SerializedName("user_status")
        @Expose
        public String userStatus;
        /**
         * Stays null rather than empty when the reply has no category key, so iterate it only
         * after a null check.
         */
        @SerializedName("category")
        @Expose
        public List<Category> category = null;
        /**
         * Sub-categories form a separate flat list beside category; nothing here links a
         * Subcategory to its Category.
         */
        @SerializedName("subcategory")
        @Expose
        public List<Subcategory> subcategory = null;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getBio() {
            return bio;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public List<Category> getCategory() {
            return category;
        }

        public List<Subcategory> getSubcategory() {
            return subcategory;
        }

        /**
         * Binds category_id and category_name; it is a distinct type from the other Category
         * classes in this package, so objects can't be passed between them.
         */
        public static class Category {

            @SerializedName("category_id")
            @Expose
            public String categoryId;
            @SerializedName("category_name")
            @Expose
            public String categoryName;

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }
        }

        /**
         * Binds subcategory_id and subcategory_name only; unlike
         * VideoSelectCategoryModel.Subcategory it has no parent_id and no flag.
         */
        public static class Subcategory {

            @SerializedName("subcategory_id")
            @Expose
            public String subcategoryId;
            @SerializedName("subcategory_name")
            @Expose
            public String subcategoryName;

            public String getSubcategoryId() {
                return subcategoryId;
            }

            public String getSubcategoryName() {
                return subcategoryName;
            }
        }
    }
}
