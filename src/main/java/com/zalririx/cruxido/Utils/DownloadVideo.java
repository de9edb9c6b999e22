/*
 * Runs one download off the main thread, then records and shares the result on the main thread.
 * doInBackground streams the URL passed to execute() into a file and returns null on any
 * IOException. onPostExecute either shows a failure toast or records the file in SQLite and opens
 * a share chooser with the caption attached.
 */
package com.zalririx.cruxido.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalririx.cruxido.DataBase.SqliteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a video into the app's external files, records it under its url in
 * download_video_list (where the share code looks it up) and then shares it.
 */
public class DownloadVideo extends AsyncTask<String, Void, File> {
    private final String url, caption;
    private final Context context;

    public DownloadVideo(String url, String caption, Context context) {
        this.url = url;
        this.caption = caption;
        this.context = context;
    }

    @Override
    protected File doInBackground(String... urls) {
        // The file name is the hex hashCode of the execute() argument. The same URL always maps to
        // the same file, and a later download overwrites it.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                Integer.toHexString(urls[0].hashCode()) + ".mp4");
        try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file so a failed download leaves nothing behind.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // The row is written only after a complete download, so the table never points at a
        // partial file.
        new SqliteOpenHelper().insertDownloadVideo(url, file.getPath());
        // The authority must match the FileProvider declared in the manifest as the package name
        // plus ".provider", or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        // Needed because the stored context may not be an Activity, and starting an activity from
        // a non-Activity context requires a new task.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the app picked in the chooser read the content Uri without holding its own storage
        // permission.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("video/mp4");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, caption);
        context.startActivity(Intent.createChooser(share, "Share with"));
    }
}
