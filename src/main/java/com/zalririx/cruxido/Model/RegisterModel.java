/*
 * Models a response whose "data" array holds user account records. Each Datum carries identity and
 * contact fields plus two nested lists of category and subcategory id/name pairs. Gson fills the
 * outer status and message and builds each Datum and its nested pairs from the matching keys. All
 * nested types are non-static inner classes, so a CategoryId or SubcategoryId refers to a Datum,
 * which in turn refers to a RegisterModel. Nothing here validates either list or links a
 * subcategory to its category.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterModel {

    /**
     * Raw status text from "sucess"; null when absent.
     */
    @SerializedName("sucess")
    @Expose
    public String sucess;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null if the key is missing and empty for an empty array, so code reading the first record
     * with get(0) must handle both cases.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSucess() {
        return sucess;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }

    /**
     * A non-static inner class, so building one outside Gson needs a RegisterModel instance, as
     * outer.new Datum().
     */
    public class Datum {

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
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("bio")
        @Expose
        public String bio;
        /**
         * Picture under the "photo" key, whereas OtherUserProfileModel reads "profile_pic"; the
         * key names differ, so one mapping does not fit both responses.
         */
        @SerializedName("photo")
        @Expose
        public String photo;
        @SerializedName("user_status")
        @Expose
        public String userStatus;
        /**
         * Each element is an id/name pair, not a bare id; the list is null when the key is absent.
         */
        @SerializedName("category_id")
        @Expose
        public List<CategoryId> categoryId = null;
        @SerializedName("subcategory_id")
        @Expose
        public List<SubcategoryId> subcategoryId = null;

        public String getBio() {
            return bio;
        }

        public List<CategoryId> getCategoryId() {
            return categoryId;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getGender() {
            return gender;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhoto() {
            return photo;
        }

        public List<SubcategoryId> getSubcategoryId() {
            return subcategoryId;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public void setCategoryId(List<CategoryId> categoryId) {
            this.categoryId = categoryId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSubcategoryId(List<SubcategoryId> subcategoryId) {
            this.subcategoryId = subcategoryId;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * An inner class of Datum; constructing one outside Gson needs a Datum instance, as
         * datum.new SubcategoryId().
         */
        public class SubcategoryId {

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

            public void setSubcategoryId(String subcategoryId) {
                this.subcategoryId = subcategoryId;
            }

            public void setSubcategoryName(String subcategoryName) {
                this.subcategoryName = subcategoryName;
            }

        }

        public class CategoryId {

            /**
             * The id is kept as a String, so comparing it with a numeric id needs an explicit
             * conversion.
             */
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

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

        }

    }
}
