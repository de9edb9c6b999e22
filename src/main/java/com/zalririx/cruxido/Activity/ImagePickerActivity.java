package com.zalririx.cruxido.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalririx.cruxido.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a picture from the camera ("image_picker_option" 0) or the gallery (1), crops it to the
 * aspect ratio when locked, scales it down to the max size when asked, saves it as a JPEG in the
 * cache dir and returns its file Uri in the "path" extra.
 */
public class ImagePickerActivity extends AppCompatActivity {
    public static final int REQUEST_IMAGE_CAPTURE = 0;
    public static final int REQUEST_GALLERY_IMAGE = 1;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    public static void showImagePickerOptions(Context context, PickerOptionListener listener) {
        String[] options = {context.getString(R.string.picker_camera), context.getString(R.string.picker_gallery)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.picker_title)
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        listener.onTakeCameraSelected();
                    } else {
                        listener.onChooseGallerySelected();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private File cameraFile() {
        return new File(getCacheDir(), "camera.jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getIntExtra("image_picker_option", -1) == REQUEST_IMAGE_CAPTURE) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK) {
            Uri source = requestCode == REQUEST_IMAGE_CAPTURE ? Uri.fromFile(cameraFile()) : data.getData();
            try {
                setResult(RESULT_OK, new Intent().putExtra("path", processImage(source)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private Uri processImage(Uri source) throws IOException {
        Bitmap bitmap;
        int orientation;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        try (InputStream in = getContentResolver().openInputStream(source)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        Intent intent = getIntent();
        if (intent.getBooleanExtra("lock_aspect_ratio", false)) {
            int x = intent.getIntExtra("aspect_ratio_x", 1);
            int y = intent.getIntExtra("aspect_ratio_Y", 1);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = (int) Math.min(w, (long) h * x / y);
            int cropH = (int) ((long) cropW * y / x);
            bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        }
        if (intent.getBooleanExtra("set_bitmap_max_width_height", false)) {
            float scale = Math.min((float) intent.getIntExtra("max_width", 1000) / bitmap.getWidth(),
                    (float) intent.getIntExtra("max_height", 1000) / bitmap.getHeight());
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }

        File out = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return Uri.fromFile(out);
    }
}
