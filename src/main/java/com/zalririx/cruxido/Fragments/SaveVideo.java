package com.zalririx.cruxido.Fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Utils.saveVideoCompleted;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class SaveVideo extends AsyncTask {

    public String url = "";
    public SqliteOpenHelper dbHelper;
    public Context context;
    public saveVideoCompleted listener;
    public String title, thumbnailUrl;
    /**
     * A random UUID, so each saved video gets its own file, named like "<uuid>.mp4". It is fixed
     * per task so the download and onPostExecute use the same path.
     */
    public final String randomId = UUID.randomUUID().toString();

    @Override
    public void onPostExecute(Object o) {
        // Runs on the main thread after doInBackground. It rebuilds the path downloadVideoFile
        // writes to (downloads dir, then .Cache, then randomId.mp4), so the two must stay in step.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/.Cache/" + randomId + ".mp4");
        // o is null when the download failed: then no row is stored and the listener hears
        // false. Otherwise the row is stored before the listener hears about it, so the listener
        // can read it back.
        if (o != null) {
            dbHelper.insertSaveVideo(url, title, thumbnailUrl, String.valueOf(file));
        }
        // setSave must have been called before the task finishes.
        listener.onComplted(String.valueOf(file), o != null);
        super.onPostExecute(o);
    }

    public SaveVideo(String url, String title, String thumbnailUrl, Context context) {
        dbHelper = new SqliteOpenHelper();
        this.url = url;
        this.context = context;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    // Downloads the video into the hidden .Cache folder of the app's downloads directory; false
    // when the download failed
    private boolean downloadVideoFile(String url, String toFile) {
        try {
            String dirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + ".Cache";
            File dir = new File(dirPath);
            // mkdirs also creates any missing parent folders on first use.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();
            // An existing file with the same name is overwritten.
            FileOutputStream f = new FileOutputStream(new File(dir, toFile));
            InputStream in = c.getInputStream();
            byte[] buffer = new byte[1024];
            int len1 = 0;
            // read returns -1 at end of stream. Each pass copies at most 1024 bytes.
            while ((len1 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len1);
            }
            f.close();
            return true;

        } catch (IOException e) {
            return false;
        }

    }

    public String download() {
        // Name matches onPostExecute, randomId + ".mp4"; null when the download failed.
        String name = randomId + ".mp4";
        return downloadVideoFile(url, name) ? name : null;

    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Runs on the worker thread, so the network and file I/O stay off the main thread.
        return download();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void setSave(saveVideoCompleted listener) {
        this.listener = listener;
    }


}
