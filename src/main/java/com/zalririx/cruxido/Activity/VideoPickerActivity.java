/*
 * Asks for storage read permission and, once it is held, reads every video row from MediaStore
 * into videoList, highest id first, then shows the first video's thumbnail on pickVideoButton.
 * onCreate starts this on M and later, and onRequestPermissionsResult repeats the same load when a
 * request is granted. The other methods are separate helpers: scanFile, deleteFiles, both
 * deleteFromGallery overloads and refreshGallery remove files or media entries and notify the
 * media scanner, and getPath turns a content URI into a file path.
 */
package com.zalririx.cruxido.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zalririx.cruxido.Model.VideoData;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.ContentUtill;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoPickerActivity extends AppCompatActivity {
    public static final int PERMISSION_READ = 101;

    {
        Environment.getExternalStorageDirectory().toString();
    }


    public SelectableRoundedImageView pickVideoButton;
    /**
     * Rebuilt from scratch by each loadVideos call; index 0 holds the row with the highest _id.
     */
    public ArrayList<VideoData> videoList;


    /**
     * Asks the media scanner to index path; when isAfterEdit is set, the entry the scan produces
     * is deleted through the content resolver as soon as its URI is reported. Exceptions from
     * starting the scan are printed and ignored.
     */
    private void scanFile(String path, boolean isAfterEdit) {

        try {
            MediaScannerConnection.scanFile(VideoPickerActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (isAfterEdit && uri != null)
                        getContentResolver().delete(uri, null, null);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false only when the query finds no rows. Each row becomes a VideoData of display
     * name, content URI built from the id, file path and formatted duration. A null cursor throws
     * at getCount; that exception is caught, and true is still returned with an empty list.
     */
    @SuppressLint("NewApi")
    public boolean loadVideos() {
        try {
            videoList = new ArrayList<>();
            String[] projection = new String[]{
                    MediaStore.MediaColumns.DATA,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION

            };
            // Sorting by _id descending puts the most recently inserted videos first.
            Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, " _id DESC");
            int count = cursor.getCount();

            if (count <= 0) {
                return false;
            }
            cursor.moveToFirst();
            // The loop runs count times from the first row and advances once per pass, so each row
            // is read once.
            for (int i = 0; i < count; i++) {
                final Uri videoUri = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUtill.getId(cursor));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                String duration = ContentUtill.getTime(cursor, MediaStore.Video.Media.DURATION);

                videoList.add(new VideoData(name, videoUri, path, duration));

                cursor.moveToNext();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns true only when the permission is already held; otherwise it starts a request and
     * returns false, and the answer arrives later in onRequestPermissionsResult under
     * PERMISSION_READ.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


            return true;

        } else {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ);
            return false;

        }

    }

    public void deleteFiles(String path) {
        File file = new File(path);
        if (file.exists()) {
            // Path passed as its own argument so spaces cannot split it
            String[] deleteCmd = {"rm", "-r", path};
            Runtime runtime = Runtime.getRuntime();
            try {
                // rm runs as a separate process that is not waited on, and an IOException from
                // starting it is ignored without a broadcast.
                runtime.exec(deleteCmd);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                this.getApplicationContext().sendBroadcast(intent);
            } catch (IOException e) {
            }
        }
    }

    public void deleteFromGallery() {
        // Deletes each direct entry of the fixed VEditor/VideoSplitter folder on external storage;
        // the folder itself is kept.
        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + "VEditor" + "/" + "VideoSplitter" + "/");
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * Looks the path up in the Images table by its DATA column. A match is deleted through the
     * content resolver; otherwise the file is deleted directly and a scan broadcast is sent for
     * it.
     */
    public void deleteFromGallery(String videoPath) {


        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
        String selection = MediaStore.Images.ImageColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{videoPath};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {


            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
            Uri deleteUri = ContentUris.withAppendedId(queryUri, id);


            try {
                contentResolver.delete(deleteUri, null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                new File(videoPath).delete();
                refreshGallery(videoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        c.close();
    }

    public void refreshGallery(String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Reads the DATA column of the first row; returns null only when the query yields no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);

        pickVideoButton = findViewById(R.id.pick_video_btn);
        pickVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Below M neither branch runs, so nothing loads here. The request asks for write and read
        // storage together under PERMISSION_READ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, PERMISSION_READ);
            } else {
                loadVideos();
                if (videoList.size() > 0) {
                    // The first entry is the newest video, and its content URI is loaded by Glide
                    // as a bitmap into the button.
                    String fileUri = videoList.get(0).videouri.toString();
                    Glide.with(VideoPickerActivity.this).asBitmap().load(fileUri).into(pickVideoButton);

                }
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_READ:
                // Only the first grant result is checked, for both this request and the one from
                // checkPermission; a cancelled request has none and counts as denied.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();
                } else {
                    loadVideos();
                    if (videoList.size() > 0) {
                        String fileUri = videoList.get(0).videouri.toString();
                        Glide.with(VideoPickerActivity.this).asBitmap().load(fileUri).into(pickVideoButton);

                    }
                }
                break;

        }
    }

}
