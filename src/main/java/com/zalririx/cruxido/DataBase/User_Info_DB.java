/*
 * Defines the table and column names for the app's local SQLite store and builds a CREATE TABLE
 * statement for each table from them. The builders only return SQL text; the statements take
 * effect only when a helper runs them. Several tables share the same column constants (ID,
 * USER_ID, UVD_ID, CAT_ID and the download columns), so renaming one constant renames that column
 * in every table that uses it.
 */
package com.zalririx.cruxido.DataBase;

import android.database.sqlite.SQLiteOpenHelper;

public class User_Info_DB {

    /**
     * Static, so every caller that sets or reads it shares one helper instance.
     */
    public static SQLiteOpenHelper mDatabaseHelper;
    public static final String ID = "auto_id";
    public static final String UVD_ID = "uvdid";
    public static final String FOLLOW_STATUS = "follow_status";
    public static final String LIKE_STATUS = "lstatus";
    public static final String TOTAL_LIKE_COUNT = "total_like_count";
    public static final String TABLE_TOTAL_LIKE = "total_like";

    //User Info
    public static final String TABLE_USER_INFO = "User_Record";
    public static final String USER_ID = "id";
    public static final String USER_NAME = "name";
    public static final String USER_PICTURE = "profile_pic";
    public static final String USER_TELEPHONE = "number";
    public static final String USER_DESIGNATION = "designation";

    //Follow Video
    public static final String TABLE_FOLLOWERS_VIDEO_LIST = "follow_list";
    public static final String VUSER_ID = "vuser_id";

    public static final String TABLE_LIKE_VIDEO_LIST = "likevid_list";

    public static final String TABLE_CATEGROY_LIST = "categorylist";
    public static final String TABLE_CATEGROY_UPLOAD_VIDEO = "cat_upload";
    public static final String CAT_ID = "cat_id";
    public static final String CAT_NAME = "cat_name";

    /**
     * Has the same value as TABLE_SUB_CATEGROY_LIST, so both constants name one table.
     */
    public static final String TABLE_SINGLE_SELECTED_CATEGROY_LIST = "subcategorylist";

    public static final String TABLE_SUB_CATEGROY_LIST = "subcategorylist";
    public static final String TABLE_SUB_CATEGROY_UPLOAD_VIDEO = "subcat_upload";

    public static final String TABLE_SAVE_VIDEO = "save_video";
    public static final String VIDEO_ID = "svideoid";

    //Down Load Table
    public static final String DOWNLOAD_VIDEO_ID = "VID";
    public static final String DOWNLOAD_VIDEO_PATH = "VPATH";
    public static final String DOWNLOAD_VIDEO_URL = "VURL";
    public static final String TABLE_DOWNLOAD_VIDEO_LIST = "download_video_list";



    //Create User information table
    public static String createTable(){
        // Every column is NOT NULL, so an insert must supply name, number, designation and a
        // picture BLOB or it fails; the id is assigned by SQLite.
        return "CREATE TABLE " + TABLE_USER_INFO + "(" + USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                USER_NAME + " TEXT NOT NULL," +
                USER_TELEPHONE + " TEXT NOT NULL," +
                USER_DESIGNATION + " TEXT NOT NULL," +
                USER_PICTURE + " BLOB NOT NULL" + ")";
    }

    public static String table_download_video(){
        // Each downloaded video gets its own auto-increment VID, and both the local path and the
        // source URL are required.
        return "CREATE TABLE " + TABLE_DOWNLOAD_VIDEO_LIST + "(" + DOWNLOAD_VIDEO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                DOWNLOAD_VIDEO_PATH + " TEXT NOT NULL," +
                DOWNLOAD_VIDEO_URL + " TEXT NOT NULL" + ")";
    }

    //Create following video table
    public static String create_table_Followlist(){
        // USER_ID is TEXT here, unlike the integer key in User_Record, so ids stored here compare
        // as strings.
        return "CREATE TABLE " + TABLE_FOLLOWERS_VIDEO_LIST + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                USER_ID + " TEXT NOT NULL," +
                VUSER_ID + " TEXT NOT NULL," +
                UVD_ID + " TEXT NOT NULL," +
                FOLLOW_STATUS + " TEXT NOT NULL" + ")";
    }

    //Create like video table
    public static String create_table_video_like(){
        return "CREATE TABLE " + TABLE_LIKE_VIDEO_LIST + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                USER_ID + " TEXT NOT NULL," +
                VUSER_ID + " TEXT NOT NULL," +
                UVD_ID + " TEXT NOT NULL," +
                LIKE_STATUS + " TEXT NOT NULL" + ")";
    }

    public static String create_tabele_total_like(){
        // The count is stored as TEXT, so ordering on it is by characters: "10" sorts before "9".
        return "CREATE TABLE " + TABLE_TOTAL_LIKE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                UVD_ID + " TEXT NOT NULL," +
                TOTAL_LIKE_COUNT + " TEXT NOT NULL" + ")";
    }

    public static String table_save_category(){
        // INTEGER PRIMARY KEY without AUTOINCREMENT lets callers insert their own category ids;
        // inserting an id that already exists fails on the key constraint.
        return "CREATE TABLE " + TABLE_CATEGROY_LIST + "(" + CAT_ID + " INTEGER PRIMARY KEY," +
                CAT_NAME + " TEXT NOT NULL" + ")";
    }

    public static String table_save_category_upload(){
        return "CREATE TABLE " + TABLE_CATEGROY_UPLOAD_VIDEO + "(" + CAT_ID + " INTEGER PRIMARY KEY," +
                CAT_NAME + " TEXT NOT NULL" + ")";
    }


    public static String table_save_subcaregory(){
        // Resolves to the same table name as TABLE_SINGLE_SELECTED_CATEGROY_LIST.
        return "CREATE TABLE " + TABLE_SUB_CATEGROY_LIST + "(" + CAT_ID + " INTEGER PRIMARY KEY," +
                CAT_NAME + " TEXT NOT NULL" + ")";
    }


    public static String table_save_subcaregory_upload(){
        return "CREATE TABLE " + TABLE_SUB_CATEGROY_UPLOAD_VIDEO + "(" + CAT_ID + " INTEGER PRIMARY KEY," +
                CAT_NAME + " TEXT NOT NULL" + ")";
    }

    //Table to save favourite Video
    public static String table_save_download_video(){
        // Reuses the download table's VID, VPATH and VURL column names, adding uvdid and svideoid.
        return "CREATE TABLE " + TABLE_SAVE_VIDEO + "(" + DOWNLOAD_VIDEO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                UVD_ID + " TEXT NOT NULL," +
                VIDEO_ID + " TEXT NOT NULL," +
                DOWNLOAD_VIDEO_PATH + " TEXT NOT NULL," +
                DOWNLOAD_VIDEO_URL + " TEXT NOT NULL" + ")";
    }




}
