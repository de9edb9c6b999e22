/*
 * Sets up process-wide state once when the application process starts. It keeps itself as a static
 * Context, points Helper.HIDDEN_FOLDER_PATH at a folder in its external downloads directory,
 * initialises Firebase and Picasso by hand and installs the emoji provider. It also holds a static
 * pending-notification count. Anything that reads getContext() or HIDDEN_FOLDER_PATH relies on
 * onCreate having run first.
 */
package com.zalririx.cruxido.Utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.io.File;

public class App extends Application {
    private static Context context;
    /**
     * Kept only in memory, so it starts again at 0 whenever the process is recreated.
     */
    private static int pendingNotificationsCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the other steps, so getContext() no longer returns null once onCreate has
        // begun.
        context = this;
        // The folder SaveVideo writes its copy to.
        Helper.HIDDEN_FOLDER_PATH = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ".Cache").getPath();
        // Stands for FirebaseInitProvider, whose manifest entry is not merged into this build.
        FirebaseApp.initializeApp(this);
        // Stands for PicassoProvider, whose manifest entry is not merged either.
        new PicassoProvider().attachInfo(this, null);
        // EmojiTextView draws emoji from an installed provider.
        EmojiManager.install(new GoogleEmojiProvider());
    }

    public static Context getContext() {
        return context;
    }

    public static int getPendingNotificationsCount() {
        return pendingNotificationsCount;
    }

    public static void setPendingNotificationsCount(int count) {
        pendingNotificationsCount = count;
    }
}
