/*
 * Holds one video's name, Uri, path and two duration strings.
 */
package com.zalririx.cruxido.Model;

import android.net.Uri;

public class VideoData {

    public String videoName;
    public Uri videouri;
    public String videoPath;
    public String duration;
    public String vidoduration;

    public VideoData(String videoName, Uri videouri, String videoPath, String duration) {
        this.videoName = videoName;
        this.videouri = videouri;
        this.videoPath = videoPath;
        this.duration = duration;
    }

    /**
     * Delegates the four shared fields to the shorter constructor, then sets vidoduration, which
     * that constructor leaves null.
     */
    public VideoData(String videoName, Uri videouri, String videoPath, int durationColumn, String vidoduration, String duration) {
        this(videoName, videouri, videoPath, duration);
        this.vidoduration = vidoduration;
    }
}
