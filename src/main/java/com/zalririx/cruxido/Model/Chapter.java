/*
 * Public type, name and image-URL strings; VideoViewFragment plays chapterName when type is
 * "video".
 */
package com.zalririx.cruxido.Model;

public class Chapter {

    public String type;
    public String chapterName;
    public String imageUrl;
}
