/*
 * Parses a category list reply into a "sucess" string and Datum rows with id, name and banner
 * image. Each row also keeps checked and selected flags for local state.
 */
package com.zalririx.cruxido.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {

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

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("banner_image")
        @Expose
        public String bannerImage;
        /**
         * transient makes Gson skip both flags when reading and writing, so every parsed row
         * starts with both flags false and they never reach JSON.
         */
        private transient boolean checked;
        private transient boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
