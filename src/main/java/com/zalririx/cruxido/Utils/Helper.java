/*
 * Holds app-wide static state and small conversions. The URL prefixes and the hidden folder path
 * are mutable statics that other code reads when it builds requests or file paths. convert removes
 * empty and repeated ids, and getFile gives a readable File for any Uri by copying content Uris
 * into the cache directory.
 */
package com.zalririx.cruxido.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class Helper {
    // Prefixes for the media paths the server returns; not final so a run can point them elsewhere.
    public static String BASE_URL = "https://videoapp.example/API/";
    public static String BASE_URL_WITH_ADMIN = "https://videoapp.example/admin/";
    // Set by App.onCreate: the folder SaveVideo writes to (downloads dir + "/.Cache").
    public static String HIDDEN_FOLDER_PATH;
    public static int ModuleId;
    public static ArrayList<HashMap<String, String>> parentItems;
    public static ArrayList<ArrayList<HashMap<String, String>>> childItems;

    public static String getCurrentTimeStamp() {
        // Uses the device's time zone and default locale, to whole seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The ids in order, without the unset 0 slots and repeats. */
    public static int[] convert(int[] ids) {
        Set<Integer> set = new LinkedHashSet<>();
        for (int id : ids) {
            if (id != 0) {
                set.add(id);
            }
        }
        int[] result = new int[set.size()];
        int i = 0;
        for (int id : set) {
            result[i++] = id;
        }
        return result;
    }

    /** A file Uri's own file; any other Uri is copied into the cache dir first. */
    public static File getFile(Context context, Uri uri) {
        // A Uri with no scheme is treated as a plain file path, as file Uris are.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Used as the name when the provider gives no display name.
        String name = uri.getLastPathSegment();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // getName() keeps only the last path component, so the copy always lands directly in the
        // cache directory. A later Uri with the same name overwrites the earlier copy.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
