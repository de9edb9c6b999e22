/*
 * Returns the device's Settings.Secure.ANDROID_ID, read through the given activity's content
 * resolver, as the value of getImeiNo.
 */
package com.zalririx.cruxido.Utils;

import android.app.Activity;
import android.provider.Settings;

public class PhoneDeviceID {

    /** The device id apps may read on current Android versions (IMEI is not readable since API 29). */
    public static String getImeiNo(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
