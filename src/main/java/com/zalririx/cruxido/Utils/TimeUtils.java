/*
 * Turns the gap between two dates into an English "ago" phrase at day, hour or minute granularity.
 */
package com.zalririx.cruxido.Utils;

import java.util.Date;

public class TimeUtils {

    /** How long ago startDate was at endDate, e.g. "5 minutes ago". */
    public String printDifference(Date startDate, Date endDate) {
        // Whole seconds, truncated. A start after the end gives a negative value, which falls into
        // "Just now".
        long seconds = (endDate.getTime() - startDate.getTime()) / 1000;
        if (seconds < 60) {
            return "Just now";
        }
        // Example: 7500 seconds gives 125 minutes, 2 hours and 0 days, so the result is "2 hours
        // ago". Only the largest nonzero unit is reported.
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        if (days > 0) {
            return ago(days, "day");
        } else if (hours > 0) {
            return ago(hours, "hour");
        }
        return ago(minutes, "minute");
    }

    private String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
