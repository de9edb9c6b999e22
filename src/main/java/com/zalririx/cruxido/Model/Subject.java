/*
 * A chapter list plus a playing flag that VideoViewFragment sets to true and later clears.
 */
package com.zalririx.cruxido.Model;

import java.util.ArrayList;

public class Subject {

    public ArrayList<Chapter> chapters;
    private boolean playing;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
