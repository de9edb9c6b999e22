/*
 * Persists sound preferences in the private preferences file named by PREF_SOUND: a volume-enabled
 * flag and a first-time-volume flag. The constructor opens the file and makes one editor that
 * every setter reuses, writing synchronously with commit. SharedprefreanceManager opens the same
 * file under the same keys, so values written here are visible there and the reverse.
 */
package com.zalririx.cruxido.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Sharedpreference_sound {
    public static final String BIO = "bio";
    public static final String CATEGORY = "category";
    public static final String CITY = "ucity";
    public static final String EMAILADDRESS = "uemail";
    public static final String FIRST_LAUNCH = "firstLaunch";
    public static final String GENDER = "ugender";
    public static final String IMAGE = "uimage";
    public static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public static final String IS_FIRST_TIME_VIEW = "IsFirstTime";
    public static final String IS_SKIP_LOGGED_IN = "is_skip_in";
    public static final String IS_USER_LOGGED_IN = "isLogged_in";
    public static final String MOBILE = "umobile";
    public static final String NAME = "uname";
    public static final String NAMEL = "Lname";
    public static final String PREF_NAME = "shared_preference";
    public static final String USER_ID = "id";
    public static final String USER_NAME = "username";
    public static final String USER_STATUS = "user_status";
    public static final String UserValidity = "UserValidity";
    public static final String NOTIFICATION = "notification";
    public static final String ENABLE_NOTIFICATION = "enotification";
    /**
     * Name of the preferences file this class opens; the other constants name entries inside a
     * file.
     */
    public static final String PREF_SOUND = "pref_sound";
    public static final String VOLUME_ENABLE = "volume";
    public static final String IS_FIRST_TIME_VOLUME = "IsFirstTime_volume";
    public SharedPreferences preferences;
    /**
     * Context.MODE_PRIVATE, so only this app can read the file.
     */
    public int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Made once in the constructor; every setter puts on it and then commits.
     */
    public SharedPreferences.Editor editor;

    public Sharedpreference_sound(Context applicationContext) {

        preferences = applicationContext.getSharedPreferences(PREF_SOUND, PRIVATE_MODE);
        editor = preferences.edit();

    }


    /**
     * commit blocks until the write reaches disk and returns whether it succeeded, which is
     * ignored here.
     */
    public void setVolume(boolean volume) {
        editor.putBoolean(VOLUME_ENABLE, volume);
        editor.commit();
    }

    public boolean isVolume_enable() {
        // Returns false until setVolume has stored a value.
        return preferences.getBoolean(VOLUME_ENABLE, false);

    }
    /**
     * Uses a fresh editor to clear every key in the pref_sound file, so the first-time-volume flag
     * is removed along with the volume flag.
     */
    public void clearVolume() {
        preferences.edit().clear().commit();
    }
    public void setIsFirstTimeVolume(boolean isFirstTime)
    {
        editor.putBoolean(IS_FIRST_TIME_VOLUME,isFirstTime);
        editor.commit();
    }
}
