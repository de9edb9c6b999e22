/*
 * Keeps local app data in an SQLite database named CRUCIDO: the user profile, category and
 * subcategory lists with separate upload copies, like and follow statuses, downloaded and saved
 * video paths, and like totals per video. Each method gets the database from getWritableDatabase
 * or getReadableDatabase, runs one query, insert, update or delete, and returns a value, a model
 * or a list. Some methods close the database afterwards; the next call to either getter opens it
 * again. The table definitions come from User_Info_DB, and an upgrade drops and rebuilds all ten
 * tables, which deletes their contents.
 */
package com.zalririx.cruxido.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.UserDetails;
import com.zalririx.cruxido.Utils.App;

import java.util.ArrayList;
import java.util.List;

public class SqliteOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "CRUCIDO";
    /**
     * Raising this number makes SQLite call onUpgrade, which deletes all stored rows.
     */
    public static final int DB_VERSION = 1;


    public SqliteOpenHelper() {
        // The context comes from App.getContext(), not from a parameter, so it must be available
        // whenever a helper is built.
        super(App.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; onUpgrade drops tables by their
        // literal names, so a table added here needs a matching DROP there.
        db.execSQL(User_Info_DB.createTable());
        db.execSQL(User_Info_DB.table_save_category());
        db.execSQL(User_Info_DB.create_table_video_like());
        db.execSQL(User_Info_DB.create_table_Followlist());
        db.execSQL(User_Info_DB.table_download_video());
        db.execSQL(User_Info_DB.create_tabele_total_like());
        db.execSQL(User_Info_DB.table_save_subcaregory());
        db.execSQL(User_Info_DB.table_save_category_upload());
        db.execSQL(User_Info_DB.table_save_subcaregory_upload());
        db.execSQL(User_Info_DB.table_save_download_video());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drops run even when a table is missing; onCreate then recreates every
        // table empty.
        db.execSQL("DROP TABLE IF EXISTS User_Record");
        db.execSQL("DROP TABLE IF EXISTS categorylist");
        db.execSQL("DROP TABLE IF EXISTS subcategorylist");
        db.execSQL("DROP TABLE IF EXISTS likevid_list");
        db.execSQL("DROP TABLE IF EXISTS follow_list");
        db.execSQL("DROP TABLE IF EXISTS download_video_list");
        db.execSQL("DROP TABLE IF EXISTS total_like");
        db.execSQL("DROP TABLE IF EXISTS cat_upload");
        db.execSQL("DROP TABLE IF EXISTS subcat_upload");
        db.execSQL("DROP TABLE IF EXISTS save_video");
        onCreate(db);
    }


    //insert data in User_Record table
    public void insertUserData(UserDetails customer) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", customer.getUser_name());
        values.put("number", customer.getUser_mobile());
        values.put("designation", customer.getUser_designation());
        values.put("profile_pic", customer.getUser_image());
        db.insert("User_Record", null, values);
    }


    //get user data from User_Record table
    public UserDetails getUser(String number) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectToCheck = "SELECT * FROM User_Record WHERE number = ?";
        Cursor cursor = db.rawQuery(selectToCheck, new String[]{String.valueOf(number)});
        UserDetails customer = new UserDetails();
        if (cursor.moveToFirst()) {
            int ID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
            customer.setUser_id(String.valueOf(ID));
            customer.setUser_name(cursor.getString(cursor.getColumnIndex("name")));
            customer.setUser_mobile(cursor.getString(cursor.getColumnIndex("number")));
            customer.setUser_designation(cursor.getString(cursor.getColumnIndex("designation")));
            customer.setUser_image(cursor.getBlob(cursor.getColumnIndex("profile_pic")));
        }
        cursor.close();
        db.close();
        return customer;
    }


    //get user profile image
    public byte[] getProfile_Pic(int Id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = "id = ?";
        String[] projection = {"profile_pic"};
        String[] selectionArgs = {String.valueOf(Id)};

        Cursor cursor = db.query("User_Record", projection, selection, selectionArgs,
                null, null, null
        );
        UserDetails customer = new UserDetails();

        if (cursor.moveToFirst()) {
            do {
                customer.setUser_image(cursor.getBlob(cursor.getColumnIndex("profile_pic")));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return customer.getUser_image();
    }


    // check number exits or not in database
    public boolean ifNumberExists(String number) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectToCheck = "SELECT  * FROM User_Record WHERE  number = ?";
        Cursor cursor = db.rawQuery(selectToCheck, new String[]{String.valueOf(number)});
        try {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    //get user Id with user number
    public int getUserId(String number) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = "number = ?";
        String[] projection = {"id"};
        String[] selectionArgs = {number};

        Cursor cursor = db.query("User_Record", projection, selection, selectionArgs,
                null, null, null
        );
        int Id = 0;
        if (cursor.moveToFirst()) {
            do {
                Id = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return Id;
    }

    //update user record table
    public int updateUser(UserDetails customer) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", customer.getUser_name());
        values.put("number", customer.getUser_mobile());
        values.put("designation", customer.getUser_designation());


        // updating row
        int rows = db.update("User_Record", values, "id = ?",
                new String[]{String.valueOf(customer.getUser_id())});

        db.close();

        return rows;
    }


    // update user profile image in table
    public void updateCustomerProfilePic(UserDetails u) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("profile_pic", u.getUser_image());
        db.update("User_Record", values, "id = ?", new String[]{String.valueOf(u.getUser_id())});
        db.close();
    }


    /**
     * Inserts each item separately, outside a transaction, so rows written before a failed insert
     * stay. The result is the row id of the last insert: -1 if that one failed, and 0 for an empty
     * list.
     */
    public long insertcategorylist(List<CategoryId> list) {
        long status = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        for (CategoryId categoryId : list) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("cat_id", categoryId.getCategoryId());
            contentValues.put("cat_name", categoryId.getCategoryName());

            status = sqLiteDatabase.insert("categorylist", null, contentValues);
        }
        return status;
    }

    /**
     * Same as insertcategorylist, but writes into the cat_upload table.
     */
    public long insertcategorylist_upload(List<CategoryId> list) {
        long status = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        for (CategoryId categoryId : list) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("cat_id", categoryId.getCategoryId());
            contentValues.put("cat_name", categoryId.getCategoryName());

            status = sqLiteDatabase.insert("cat_upload", null, contentValues);
        }
        return status;
    }


    /**
     * Stores subcategory fields in the cat_id and cat_name columns; getSubCategorylist reads them
     * back from those same columns.
     */
    public long insertsubcategorylist(List<CategoryId> list) {
        long status = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        for (CategoryId categoryId : list) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("cat_id", categoryId.getSubcat_id());
            contentValues.put("cat_name", categoryId.getSubcat_name());

            status = sqLiteDatabase.insert("subcategorylist", null, contentValues);

        }
        return status;
    }

    /**
     * Same as insertsubcategorylist, but writes into the subcat_upload table.
     */
    public long insertsubcategorylist_upload(List<CategoryId> list) {
        long status = 0;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        for (CategoryId categoryId : list) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("cat_id", categoryId.getSubcat_id());
            contentValues.put("cat_name", categoryId.getSubcat_name());

            status = sqLiteDatabase.insert("subcat_upload", null, contentValues);

        }
        return status;
    }


    /**
     * Returns an empty list when the table has no rows. cat_id is read through getInt and turned
     * back into text, so a stored "07" comes back as "7".
     */
    public ArrayList<CategoryId> getCategorylist() {
        ArrayList<CategoryId> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM categorylist";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CategoryId cat_data = new CategoryId();
                cat_data.setCategoryId(String.valueOf(cursor.getInt(
                        cursor.getColumnIndex("cat_id"))));
                cat_data.setCategoryName(cursor.getString(
                        cursor.getColumnIndex("cat_name")));

                list.add(cat_data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();

        return list;
    }

    /**
     * Reads cat_upload the same way getCategorylist reads categorylist.
     */
    public ArrayList<CategoryId> getCategorylist_upload() {
        ArrayList<CategoryId> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM cat_upload";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CategoryId cat_data = new CategoryId();
                cat_data.setCategoryId(String.valueOf(cursor.getInt(
                        cursor.getColumnIndex("cat_id"))));
                cat_data.setCategoryName(cursor.getString(
                        cursor.getColumnIndex("cat_name")));

                list.add(cat_data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();

        return list;
    }


    /**
     * Fills the subcat fields of each CategoryId from the shared cat_id and cat_name columns,
     * matching how insertsubcategorylist writes them.
     */
    public ArrayList<CategoryId> getSubCategorylist() {
        ArrayList<CategoryId> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM subcategorylist";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CategoryId cat_data = new CategoryId();
                cat_data.setSubcat_id(String.valueOf(cursor.getInt(
                        cursor.getColumnIndex("cat_id"))));
                cat_data.setSubcat_name(cursor.getString(
                        cursor.getColumnIndex("cat_name")));

                list.add(cat_data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();

        return list;
    }

    /**
     * Reads subcat_upload the same way getSubCategorylist reads subcategorylist.
     */
    public ArrayList<CategoryId> getSubCategorylist_upload() {
        ArrayList<CategoryId> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM subcat_upload";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                CategoryId cat_data = new CategoryId();
                cat_data.setSubcat_id(String.valueOf(cursor.getInt(
                        cursor.getColumnIndex("cat_id"))));
                cat_data.setSubcat_name(cursor.getString(
                        cursor.getColumnIndex("cat_name")));

                list.add(cat_data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();

        return list;
    }

    public void removeCategories() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A null where clause deletes every row and keeps the table.
        sqLiteDatabase.delete("categorylist", null, null);
    }

    public void removeCategories_upload() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.delete("cat_upload", null, null);
    }

    public void removeSubcategoryies() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.delete("subcategorylist", null, null);
    }

    public void removeSubcategoryies_upload() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.delete("subcat_upload", null, null);
    }

    public void removeSaveVideo() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.delete("save_video", null, null);
    }


    /**
     * Returns the VPATH of the last row matching both ids, or "" when no row matches.
     */
    public String getSaveVideo(String uvdid, String svideo) {
        String status = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM save_video where uvdid = ? AND svideoid = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{uvdid, svideo});
        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("VPATH"));
            } while (cursor.moveToNext());
        }
        cursor
                .close();
        db.close();

        return status;
    }

    // Walks the like table; the result is always false
    public boolean chkDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM likevid_list";
        Cursor cursor = db.rawQuery(query, null);
        if (null != cursor) {

            if (cursor.moveToFirst()) {
                while (cursor.moveToNext()) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * All three keys must match; the lstatus of the last matching row is returned, or "" when
     * there is none.
     */
    public String checkLikeStatus(String id, String vuser_id, String uvd_id) {
        String status = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM likevid_list where id = ? AND vuser_id = ? AND uvdid = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id, vuser_id, uvd_id});
        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("lstatus"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return status;
    }

    public String checkFollowStatus(String id, String vuser_id, String f_status) {
        String status = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // Filters only on id and vuser_id; the stored uvdid plays no part in the lookup.
        String selectQuery = "SELECT  * FROM follow_list where id = ? AND vuser_id = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{id, vuser_id});
        // keeps the status of the last matching row
        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("follow_status"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return status;
    }

    /**
     * Each call adds a new row instead of changing an old one, and returns its row id or -1;
     * checkLikeStatus then reads the last matching row it gets back.
     */
    public long setstatus_like_vid(String id, String video_user_id, String uvdid, String status) {


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("vuser_id", video_user_id);
        values.put("uvdid", uvdid);
        values.put("lstatus", status);

        return db.insert("likevid_list", null,
                values);
    }

    /**
     * Adds a follow row the same way; uvdid is stored, but checkFollowStatus does not filter on
     * it.
     */
    public long setstatus_followers(String id, String video_user_id, String uvdid, String status) {


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("vuser_id", video_user_id);
        values.put("uvdid", uvdid);
        values.put("follow_status", status);

        return db.insert("follow_list", null,
                values);
    }


    /**
     * True when at least one downloaded entry has this URL; the cursor is closed in finally.
     */
    public boolean isvideoexists(String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectToCheck = "SELECT  * FROM download_video_list WHERE  VURL = ?";
        Cursor cursor = db.rawQuery(selectToCheck, new String[]{String.valueOf(url)});
        try {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * Returns the local path stored for a downloaded URL, from the last matching row, or "" when
     * there is none.
     */
    public String getvideodata(String url) {
        String status = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM download_video_list WHERE  VURL = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("VPATH"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return status;
    }

    /**
     * Does not check for an existing URL; isvideoexists can be used first to avoid duplicate rows.
     */
    public void insertDownloadVideo(String video_url, String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VURL", video_url);
        values.put("VPATH", path);
        db.insert("download_video_list", null, values);
    }

    /**
     * Records a saved video with its URL, both ids and its local path; duplicates are not checked
     * here, and issaveVideoexists does that check.
     */
    public void insertSaveVideo(String video_url, String uvdid, String svdid, String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VURL", video_url);
        values.put("uvdid", uvdid);
        values.put("svideoid", svdid);
        values.put("VPATH", path);
        db.insert("save_video", null, values);
    }

    /**
     * True only when a row matches both uvdid and svideoid.
     */
    public boolean issaveVideoexists(String uvdid, String svdid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectToCheck = "SELECT  * FROM save_video where uvdid = ? AND svideoid = ?";

        Cursor cursor = db.rawQuery(selectToCheck, new String[]{uvdid, svdid});

        try {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * Matches on uvdid alone, so any saved video under that id counts.
     */
    public boolean checkSaveUvID(String uvdid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectToCheck = "SELECT  * FROM save_video WHERE  uvdid = ?";
        Cursor cursor = db.rawQuery(selectToCheck, new String[]{String.valueOf(uvdid)});
        try {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * The returned svideoid equals the argument when a row exists and is "" otherwise; for
     * example, "42" returns "42" only if a save_video row has svideoid "42".
     */
    public String getVideoid(String svdid) {
        String status = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM save_video WHERE  svideoid = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(svdid)});
        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("svideoid"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return status;
    }


    /**
     * Empties total_like with a raw DELETE; the table itself stays.
     */
    public void deleteTableTotalLike() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "delete from total_like";
        db.execSQL(query);
    }

    /**
     * Reads only the first matching row, unlike the other lookups that loop to the last one;
     * returns "" when none matches.
     */
    public String getTotalLike(String uvdid) {
        String totallike = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM total_like WHERE uvdid = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uvdid)});
        if (cursor.moveToFirst()) {
            totallike = cursor.getString(cursor.getColumnIndex("total_like_count"));
        }
        cursor.close();
        db.close();
        return totallike;
    }

    /**
     * Stores the count as given and adds a new row on each call; getTotalLike reads back only the
     * first row for a uvdid.
     */
    public void insert_Total_Like(String like, String uvdid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("total_like_count", like);
        values.put("uvdid", uvdid);
        db.insert("total_like", null, values);
    }

}
