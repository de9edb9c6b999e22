/*
 * Turns MediaStore cursor rows into a string id and a clock-style duration. Both cursor methods
 * throw IllegalArgumentException when the column is absent, because they use
 * getColumnIndexOrThrow.
 */
package com.zalririx.cruxido.Utils;

import android.database.Cursor;
import android.provider.MediaStore;

public class ContentUtill {

    /** The row's _ID as a string, to append to a MediaStore content Uri. */
    public static String getId(Cursor cursor) {
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
    }

    /** A millisecond column as "mm:ss", or "hh:mm:ss" when there are hours. */
    public static String getTime(Cursor cursor, String column) {
        return getTime(cursor.getLong(cursor.getColumnIndexOrThrow(column)));
    }

    /** Milliseconds as "mm:ss", or "hh:mm:ss" when there are hours. */
    public static String getTime(long ms) {
        // Example: 3723000 ms gives 1 hour, (62 % 60) = 2 minutes and (123000 / 1000) = 3 seconds,
        // which reads "01:02:03". 125000 ms has no hours and reads "02:05".
        long hrs = ms / 3600000;
        long mns = (ms / 60000) % 60;
        long scs = ms % 60000 / 1000;
        if (hrs > 0) {
            return String.format("%02d:%02d:%02d", hrs, mns, scs);
        }
        return String.format("%02d:%02d", mns, scs);
    }
}
