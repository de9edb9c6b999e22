/*
 * Launches the app's first activity under Robolectric and follows it one step if it finished by
 * starting another. It then draws the resulting screen, with any dialog still showing, into a
 * bitmap saved as target/screen.png, and prints the activity's name.
 */
package com.zalririx.cruxido;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalririx.cruxido.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the launcher under Robolectric against the server
 * stand-in, follows where it sends the user, prints the screen and saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launcher().get();
        waitUntil(() -> true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The launcher is followed only when it both finished and started a successor; otherwise
        // it is the screen captured.
        if (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            waitUntil(() -> true);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; Bitmap.createBitmap throws if either
        // side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = activity.getClass().getSimpleName();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            // The dialog is drawn against the bottom edge. For example, a 1920-high window with a
            // 600-high dialog shifts it down 1320 pixels.
            canvas.translate(0, root.getHeight() - dialogView.getHeight());
            dialogView.draw(canvas);
            canvas.restore();
            shown += " with " + dialog.getClass().getSimpleName();
        }
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + shown + " (picture: target/screen.png)");
    }
}
