/*
 * Keeps the signed-in user's profile and app flags in two private preference files. Profile,
 * login, launch and notification values go to the PREF_NAME file through sharedPreferences and
 * prefsEditor. Volume flags go to the PREF_SOUND file through preferences and editor, the same
 * file Sharedpreference_sound uses. Each file has one editor made in the constructor that all its
 * setters share, and most setters commit synchronously. Getters fall back to defaults when a key
 * is absent: an empty string for text, 0 for ids and counts, and a per-key default for each flag.
 */
package com.zalririx.cruxido.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedprefreanceManager {
    public static final String EMAILADDRESS = "uemail";
    public static final String ENABLE_NOTIFICATION = "enotification";
    public static final String PREF_SOUND = "pref_sound";
    public static final String VOLUME_ENABLE = "volume";
    public static final String UserValidity = "UserValidity";
    public static final String IS_FIRST_TIME_VIEW = "IsFirstTime";
    public static final String IS_FIRST_TIME_VOLUME = "IsFirstTime_volume";
    public static final String PREF_NAME = "shared_preference";
    public static final String IS_USER_LOGGED_IN = "isLogged_in";
    public static final String IS_SKIP_LOGGED_IN = "is_skip_in";
    public static final String USER_NAME = "username";
    public static final String USER_ID = "id";
    public static final String MOBILE = "umobile";
    public static final String IMAGE = "uimage";
    public static final String BIO = "bio";
    public static final String CITY = "ucity";
    public static final String CATEGORY = "category";
    public static final String NAME = "uname";
    public static final String NAMEL = "Lname";
    public static final String GENDER = "ugender";
    public static final String USER_STATUS = "user_status";
    public static final String NOTIFICATION = "notification";
    public static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public static final String FIRST_LAUNCH = "firstLaunch";
    /**
     * MODE_PRIVATE applies to both files opened in the constructor.
     */
    public int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Handle for the PREF_NAME file holding profile, login and notification entries; prefsEditor
     * writes to it.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Handle for the PREF_SOUND file; editor writes to it.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences.Editor editor;

    /**
     * Both editors are made once here, and a put on either becomes visible to getters only after
     * the next commit or apply.
     */
    public SharedprefreanceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        preferences = context.getSharedPreferences(PREF_SOUND, PRIVATE_MODE);
        prefsEditor = sharedPreferences.edit();
        editor = preferences.edit();
    }


    /**
     * Stores only the id and leaves the other profile entries as they were.
     */
    public void setUserData(int userId) {
        prefsEditor.putInt(USER_ID, userId);
        prefsEditor.commit();
    }

    /**
     * All twelve values are staged on the shared editor and written by one commit. status goes
     * under USER_STATUS, and loginvalidity goes under UserValidity, which loginvalidation reads
     * back.
     */
    public void setUserData(int userId, String first_name, String last_name, String username, String gender,
                            String mobile_number, String email, String about, String category,
                            String profile_picture, String status, int loginvalidity) {
        prefsEditor.putInt(USER_ID, userId);
        prefsEditor.putString(NAME, first_name);
        prefsEditor.putString(NAMEL, last_name);
        prefsEditor.putString(USER_NAME, username);
        prefsEditor.putString(GENDER, gender);
        prefsEditor.putString(MOBILE, mobile_number);
        prefsEditor.putString(EMAILADDRESS, email);
        prefsEditor.putString(BIO, about);
        prefsEditor.putString(CATEGORY, category);
        prefsEditor.putString(IMAGE, profile_picture);
        prefsEditor.putInt(UserValidity, loginvalidity);
        prefsEditor.putString(USER_STATUS, status);
        prefsEditor.commit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        prefsEditor.putBoolean(FIRST_LAUNCH, isFirstTime);
        prefsEditor.commit();
    }

    public boolean FirstLaunch() {
        // Defaults to true, so a fresh install reports a first launch until
        // setFirstTimeLaunch(false) is stored.
        return sharedPreferences.getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstTimeView(boolean isFirstTime) {
        prefsEditor.putBoolean(IS_FIRST_TIME_VIEW, isFirstTime);
        prefsEditor.commit();
    }

    public boolean Firsttime() {
        // Same true default, but under IS_FIRST_TIME_VIEW, which is kept apart from FIRST_LAUNCH.
        return sharedPreferences.getBoolean(IS_FIRST_TIME_VIEW, true);
    }

    public void setUserlogin(boolean isTrue) {
        prefsEditor.putBoolean(IS_USER_LOGGED_IN, isTrue);
        prefsEditor.commit();

    }

    public void setSkiplogin(boolean skipTrue) {
        prefsEditor.putBoolean(IS_SKIP_LOGGED_IN, skipTrue);
        prefsEditor.commit();
    }

    public boolean isSkipLogin() {
        // Returns false until setSkiplogin stores a value; it is independent of the logged-in
        // flag.
        return sharedPreferences.getBoolean(IS_SKIP_LOGGED_IN, false);
    }

    public boolean isUserLogin() {
        return sharedPreferences.getBoolean(IS_USER_LOGGED_IN, false);
    }

    public String getUserMobileNumber() {
        return sharedPreferences.getString(MOBILE, "");
    }

    public void saveMobileNumber(String mobileNumber) {
        prefsEditor.putString(MOBILE, mobileNumber);
        prefsEditor.commit();
    }

    public String getfname() {
        return sharedPreferences.getString(NAME, "");

    }

    public int getUserId() {
        // Returns 0 when no id is stored, for example after clearLoginData.
        return sharedPreferences.getInt(USER_ID, 0);
    }

 public String getlname(){
        return sharedPreferences.getString(NAMEL, "");
 }
    public String getImage() {
        return sharedPreferences.getString(IMAGE, "");
    }

    public String getUserName() {
        return sharedPreferences.getString(USER_NAME, "");
    }

    public String getEmailaddress() {
        return sharedPreferences.getString(EMAILADDRESS, "");
    }

    public String getBio() {
        return sharedPreferences.getString(BIO, "");
    }

    public String getUserStatus() {
        return sharedPreferences.getString(USER_STATUS, "");
    }
    /**
     * Stored as an int; isNotification treats any value above zero as on.
     */
    public void setNotification(int notification) {
        prefsEditor.putInt(NOTIFICATION, notification);
        prefsEditor.commit();
    }
    public boolean isNotification() {
        // Defaults to 1 when unset, so an unset key reads as true here while getNotification
        // returns 0 for the same state. setNotification(0), or a negative value, makes this false.
        return sharedPreferences.getInt(NOTIFICATION, 1) > 0;
    }
    public void setEnableNotification(boolean notification) {
        prefsEditor.putBoolean(ENABLE_NOTIFICATION, notification);
        prefsEditor.commit();
    }
    public boolean isNotification_enable() {
        // A boolean switch kept apart from the NOTIFICATION int, defaulting to true.
        return sharedPreferences.getBoolean(ENABLE_NOTIFICATION, true);
    }
    public int getNotification() {
        return sharedPreferences.getInt(NOTIFICATION, 0);
    }
    public void clearNotification() {
        // After this, isNotification reports true again through its default of 1.
        prefsEditor.remove(NOTIFICATION);
        prefsEditor.commit();
    }

    public void setVolume(boolean volume) {
        editor.putBoolean(VOLUME_ENABLE, volume);
        editor.commit();
    }

  

    /**
     * Both steps clear the whole PREF_SOUND file, removing the volume and first-time-volume flags.
     * The first uses apply, which writes to disk asynchronously; the second uses commit, which
     * writes synchronously.
     */
    public void clearVolume(Context context) {
        context.getSharedPreferences(PREF_SOUND, PRIVATE_MODE).edit().clear().apply();
        preferences.edit().clear().commit();
    }

    public boolean firsttime_volume() {
        // Returns true until setIsFirstTimeVolume stores false in PREF_SOUND.
        return preferences.getBoolean(IS_FIRST_TIME_VOLUME, true);
    }

    public void setUserStatus(String status) {
        prefsEditor.putString(USER_STATUS, status);
        // apply updates memory at once and writes to disk in the background, unlike the commit the
        // other setters use.
        prefsEditor.apply();
    }
    public void setIsFirstTimeVolume(boolean isFirstTime)
    {
        editor.putBoolean(IS_FIRST_TIME_VOLUME,isFirstTime);
        editor.commit();
    }
    /**
     * Returns the int stored as loginvalidity by setUserData, or 0 when absent.
     */
    public int loginvalidation(){return sharedPreferences.getInt(UserValidity,0);}

    /**
     * Every removal is staged on prefsEditor and takes effect at the single commit, touching only
     * the PREF_NAME file. Afterwards isUserLogin returns false and getUserId returns 0.
     */
    public void clearLoginData() {
        prefsEditor.remove(USER_ID);
        prefsEditor.remove(NAME);
        prefsEditor.remove(NAMEL);
        prefsEditor.remove(CATEGORY);
        prefsEditor.remove(GENDER);
        prefsEditor.remove(MOBILE);
        prefsEditor.remove(BIO);
        prefsEditor.remove(EMAILADDRESS);
        prefsEditor.remove(UserValidity);
        prefsEditor.remove(USER_STATUS);
        prefsEditor.remove(IMAGE);
        prefsEditor.remove(NOTIFICATION);
        prefsEditor.remove(IS_FIRST_TIME_VOLUME);
        prefsEditor.remove(IS_USER_LOGGED_IN);
        prefsEditor.commit();
    }
    public boolean isVolume_enable() {
        // Reads PREF_SOUND, so it also sees values written by Sharedpreference_sound.setVolume;
        // returns false when unset.
        return preferences.getBoolean(VOLUME_ENABLE, false);

    }
}
