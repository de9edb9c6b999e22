/*
 * Lists the device's videos from the MediaStore in a three-column grid and sends a tapped video to
 * a trimming or splitting screen. onCreate checks the read-storage permission. Once it is granted,
 * either at once or later through onRequestPermissionsResult, videoList starts VideoLoadTask. That
 * task shows a progress dialog, runs loadVideos off the main thread to fill the shared videos
 * list, and then binds an adapter to that list. The task is also the adapter's click listener, so
 * the tapped video's duration picks the next activity.
 */
package com.zalririx.cruxido.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Adapter.VideoListAdapter;
import com.zalririx.cruxido.Model.VideoData;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.ContentUtill;
import com.zalririx.cruxido.Utils.Helper;

import java.util.ArrayList;

public class SelectVideoActivity extends AppCompatActivity {

    public static final int PERMISSION_READ = 0;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public ArrayList<VideoData> videos = new ArrayList<>();
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;


    /**
     * The layout manager can be set after execute because the adapter is only attached later, in
     * onPostExecute on the main thread.
     */
    public void videoList() {
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        new VideoLoadTask().execute();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

    }

    private void showAlertVideoSize() {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_login, viewGroup, false);

        ImageButton clear = dialogView.findViewById(R.id.clear_btn);
        Button btnok = dialogView.findViewById(R.id.buttonOk);
        final TextView header_txt = dialogView.findViewById(R.id.txt_header);
        final TextView normaltxt_txt = dialogView.findViewById(R.id.normal_txt);

        header_txt.setText(getString(R.string.header_txt_videosize_large));
        normaltxt_txt.setText(getString(R.string.normal_txt_videoalert));
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

    }

    /**
     * Runs on the task's worker thread and appends rows, newest first by DATE_TAKEN, to the videos
     * list, which is never cleared here. It returns false only when the query yields no rows, and
     * then no adapter is bound.
     */
    @SuppressLint("NewApi")
    public boolean loadVideos() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};

        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        Cursor c = getApplicationContext().getContentResolver().query
                (uri, projection, null, null, sortOrder);
        if (c.getCount() <= 0) {
            c.close();
            return false;
        }
        while (c.moveToNext()) {
            // A row whose duration is not a number makes Long.parseLong throw
            // NumberFormatException; that row is skipped instead of aborting the whole scan.
            try {
                String durationStr = c.getString(c.getColumnIndex(MediaStore.Video.Media.DURATION));
                // The duration column holds milliseconds, so 95000 becomes "01:35" through
                // timeConversion.
                String vidduration = timeConversion(Long.parseLong(durationStr));
                Uri videoCapturedUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUtill.getId(c));
                // The raw millisecond string is kept alongside the formatted one because onClick
                // parses it again to choose the next screen.
                videos.add(new VideoData(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)), videoCapturedUri, c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA)), c.getColumnIndex(MediaStore.Video.Media.DURATION),vidduration,durationStr));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        c.close();
        return true;
    }

    /**
     * When the permission is not yet granted this asks for it and returns false, and the answer
     * arrives in onRequestPermissionsResult under request code PERMISSION_READ.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(SelectVideoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SelectVideoActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ);
            return false;
        }
        return true;
    }

    /**
     * True only when there is an active network and it is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * AsyncTask runs doInBackground on a worker thread and onPreExecute and onPostExecute on the
     * UI thread, so the dialog and RecyclerView are touched only from the UI thread.
     */
    @SuppressLint("NewApi")
    public class VideoLoadTask extends AsyncTask<Void, Void, Boolean> implements VideoListAdapter.videoclickListner {

        public ProgressDialog progressDialog = null;

        @Override
        public Boolean doInBackground(Void... params) {
            return loadVideos();
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(SelectVideoActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean result) {
            // The dialog is dismissed before the result is checked, so it also closes when no
            // videos were found.
            progressDialog.dismiss();
            if (result) {
                adapter = new VideoListAdapter(SelectVideoActivity.this, videos);
                recyclerView.setAdapter(adapter);
                adapter.setClickListner(this);
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(int position, VideoData vid) {
            // Durations are in milliseconds, and 300000 ms is five minutes. A 420000 ms video goes
            // to TrimmerActivity. A 240000 ms video goes to VideoSplitterActivity only when
            // Helper.ModuleId is 15; otherwise the tap does nothing.
            long videoduration = Long.parseLong(vid.duration);
            int duration_int = (int) videoduration;

            if (videoduration > 300000) {
                Intent i = new Intent(SelectVideoActivity.this, TrimmerActivity.class);
                i.putExtra("videouri", vid.videoPath);
                i.putExtra("duration_int", duration_int);
                // Here "duration" is sent as the String, while the splitter branch sends a long
                // under the same key, so each receiver has to read the matching type.
                i.putExtra("duration", vid.duration);
                i.putExtra("videoduration", vid.vidoduration);


                startActivity(i);
            } else {
                if (Helper.ModuleId == 15) {
                    Intent intent = new Intent(SelectVideoActivity.this, VideoSplitterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("videouri", vid.videoPath);
                    intent.putExtra("duration", videoduration);
                    intent.putExtra("videoduration", vid.vidoduration);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Hands back RESULT_OK with the launching intent unchanged as the result data.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        recyclerView = findViewById(R.id.VideogridView);
        // The builder has no detections enabled, so this replaces the process's VM policy with one
        // that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (checkPermission()) {
            videoList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_READ) {
            // The list loads only when the first result is for READ_EXTERNAL_STORAGE and was
            // granted; an empty result array changes nothing.
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getApplicationContext(), "Please allow storage permission",
                            Toast.LENGTH_LONG).show();
                } else {
                    videoList();  //Perform next action
                }
            }
        }

    }

    /**
     * Splits milliseconds into hours, minutes and seconds, showing hours only when there is at
     * least one. For example, 3725000 gives hrs 1, (3725000 / 60000) % 60 = 62 % 60 = 2 minutes,
     * and (3725000 % 60000) / 1000 = 5 seconds, which yields "01:02:05".
     */
    public String timeConversion(long value) {
        String vidTime;
        int dur = (int) value;
        int hrs = (dur / 3600000);
        int mns = (dur / 60000) % 60;
        int scs = dur % 60000 / 1000;

        if (hrs > 0) {
            vidTime = String.format("%02d:%02d:%02d", hrs, mns, scs);
        } else {
            vidTime = String.format("%02d:%02d", mns, scs);
        }
        return vidTime;
    }

}
