/*
 * Pairs a name with an int image id; the constructor sets both, and only getters read them
 * afterwards.
 */
package com.zalririx.cruxido.Model;

public class ItemData {

    private String name;
    private int imageId;

    public ItemData(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
