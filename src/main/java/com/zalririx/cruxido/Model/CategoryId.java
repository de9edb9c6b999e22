/*
 * Plain holder that pairs a category id and name with a sub-category id and name. It is filled and
 * read only through its setters and getters, carries no JSON mapping, and every field starts null
 * until it is set.
 */
package com.zalririx.cruxido.Model;

public class CategoryId {

    private String CategoryId;
    private String CategoryName;
    private String Subcat_id;
    private String Subcat_name;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getSubcat_id() {
        return Subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        Subcat_id = subcat_id;
    }

    public String getSubcat_name() {
        return Subcat_name;
    }

    public void setSubcat_name(String subcat_name) {
        Subcat_name = subcat_name;
    }
}
