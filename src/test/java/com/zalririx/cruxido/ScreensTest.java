/*
 * Starts single screens under Robolectric, each with an Intent carrying the extras it reads, and
 * checks what the screen shows and what it returns as a result or as the next started activity.
 * Most tests first plant data for the screen to read: a PNG in the files dir, a registered
 * MediaExtractor track, an in-memory SQLite table answered under the MediaStore authority, or
 * files in a fragment's slice folder. The helper intent builds the launch intents, and picked
 * decodes the image file whose Uri the image picker returns. Where work finishes off the main
 * thread, tests poll with waitUntil before asserting.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalririx.cruxido.Activity.CoomunityGuildLineActivity;
import com.zalririx.cruxido.Activity.FullScreen_Video_Player_Activity;
import com.zalririx.cruxido.Activity.ImagePickerActivity;
import com.zalririx.cruxido.Activity.TrimmerActivity;
import com.zalririx.cruxido.Activity.VideoPickerActivity;
import com.zalririx.cruxido.Activity.VideoSplitterActivity;
import com.zalririx.cruxido.Activity.videoplayeractivity;
import com.zalririx.cruxido.Adapter.ViewPagerAdapter;
import com.zalririx.cruxido.Fragments.ChildTrending_ExploreFragment;
import com.zalririx.cruxido.Fragments.VideoListFragment;
import com.zalririx.cruxido.Fragments.VideoViewFragment;
import com.zalririx.cruxido.Model.Chapter;
import com.zalririx.cruxido.Model.Subject;
import com.zalririx.cruxido.Utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Job 16 and issue 9: the screens nothing in the feed flow hosts, started with the extras they read. */
public class ScreensTest extends AppTestBase {

    /**
     * Builds an explicit intent against the application context; callers chain the extras each
     * screen reads onto it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void fullScreenPlayerPlaysTheStoredPathAndReturnsPositionAndSound() {
        // setup() runs the activity through create, start and resume, so the player already holds
        // its media item when the assertions run.
        FullScreen_Video_Player_Activity player = Robolectric.buildActivity(FullScreen_Video_Player_Activity.class,
                intent(FullScreen_Video_Player_Activity.class).putExtra("vid_position", 3)
                        .putExtra("videouri", "./media/f1_v.mp4").putExtra("video_title", "My clip")).setup().get();
        assertEquals("My clip", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        // The stored path "./media/f1_v.mp4" comes out as BASE_URL + "media/f1_v.mp4", so the
        // leading "./" is dropped before the path is joined to Helper.BASE_URL.
        assertEquals(Helper.BASE_URL + "media/f1_v.mp4",
                player.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // A single tap on mute is why the returned "volume" extra is expected to be true.
        player.findViewById(R.id.mute_btn).performClick();
        player.finish(); // what back does on a device; Robolectric's back skips the override
        // The result carries the "vid_position" it was given (3) back unchanged, so the caller can
        // resume at the same item.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals(3, shadowOf(player).getResultIntent().getIntExtra("vid_position", -1));
        assertTrue(shadowOf(player).getResultIntent().getBooleanExtra("volume", false));
    }

    /**
     * Reads the "path" Uri from the picker's result and opens it as a plain file path, so this
     * only works for the file Uris the picker writes.
     */
    private static Bitmap picked(Activity picker) throws Exception {
        Uri path = shadowOf(picker).getResultIntent().getParcelableExtra("path");
        try (InputStream in = new FileInputStream(path.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void imagePickerCropsAndScalesTheCameraOrGalleryPicture() throws Exception {
        // A 400x200 source: with a locked 1:1 ratio it crops to 200x200, and the 50-pixel cap then
        // scales that down to 50x50.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Option 1 is the gallery branch; the extras ask for a square crop and a 50-pixel limit on
        // both sides.
        Intent gallery = intent(ImagePickerActivity.class).putExtra("image_picker_option", 1)
                .putExtra("lock_aspect_ratio", true).putExtra("aspect_ratio_x", 1).putExtra("aspect_ratio_Y", 1)
                .putExtra("set_bitmap_max_width_height", true).putExtra("max_width", 50).putExtra("max_height", 50);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, gallery).setup().get();
        // The picker starts ACTION_PICK itself while it is created, and receiveResult then answers
        // that request with the PNG's file Uri.
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Bitmap result = picked(picker);
        assertEquals(50, result.getWidth());
        assertEquals(50, result.getHeight());

        // Option 0 is the camera branch, with no crop or size extras, so the captured picture
        // should keep its size.
        picker = Robolectric.buildActivity(ImagePickerActivity.class,
                intent(ImagePickerActivity.class).putExtra("image_picker_option", 0)).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is handed out through a content provider whose authority is the
        // package name plus ".provider".
        assertEquals(picker.getPackageName() + ".provider", output.getAuthority());
        // The camera app writes where the Uri points (its cache-path root).
        try (OutputStream out = new FileOutputStream(new File(picker.getCacheDir(), output.getLastPathSegment()))) {
            // A 30x20 image; the width check below shows that nothing was cropped or scaled when
            // no extras ask for it.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result carries no data Intent, so the picker has to read back the
        // EXTRA_OUTPUT file it chose itself.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        result = picked(picker);
        assertEquals(30, result.getWidth());
    }

    @Test
    public void trimmerKeepsAtMostFiveMinutesAndGoesOnToTheSplitter() throws Exception {
        // No bytes are written to the file; the track registered below is what MediaExtractor
        // reports for this path: one 64x64 AVC track with four bytes of samples.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "long.mp4");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createVideoFormat("video/avc", 64, 64), new byte[]{1, 2, 3, 4});
        // 600000 ms is ten minutes, twice the five-minute limit the trimmer enforces.
        TrimmerActivity trimmer = Robolectric.buildActivity(TrimmerActivity.class, intent(TrimmerActivity.class)
                .putExtra("videouri", video.getPath()).putExtra("duration_int", 600000)
                .putExtra("duration", "600000").putExtra("videoduration", "10:00")).setup().get();
        SeekBar start = trimmer.findViewById(R.id.trim_start);
        SeekBar end = trimmer.findViewById(R.id.trim_end);
        // The initial range is the first five minutes, 0 s to 300 s.
        assertEquals("00:00 - 05:00", trimmer.rangeText.getText().toString());
        // The bars count seconds. Moving the end to 540 drags the start to 540 - 300 = 240, so the
        // window stays at five minutes.
        end.setProgress(540);
        assertEquals(240, start.getProgress());
        // A start of 500 with an end of 540 is inside the limit, so both stay put: 500 s is 08:20
        // and 540 s is 09:00.
        start.setProgress(500);
        assertEquals("08:20 - 09:00", trimmer.rangeText.getText().toString());

        // The trim runs off the main thread, so the test polls until the next activity has been
        // started.
        trimmer.findViewById(R.id.trim_next).performClick();
        waitUntil(() -> shadowOf(trimmer).peekNextStartedActivity() != null);
        Intent next = shadowOf(trimmer).getNextStartedActivity();
        assertEquals(VideoSplitterActivity.class.getName(), next.getComponent().getClassName());
        // The kept length is 540 - 500 = 40 s, passed on as 40000 ms and formatted as "00:40".
        assertEquals(40000L, next.getLongExtra("duration", 0));
        assertEquals("00:40", next.getStringExtra("videoduration"));
        assertTrue(new File(next.getStringExtra("videouri")).length() > 0);
    }

    @Test
    public void communityGuidelinesShowTheirText() {
        // Started with no extras; the page only shows a string resource.
        CoomunityGuildLineActivity page = Robolectric.buildActivity(CoomunityGuildLineActivity.class).setup().get();
        String text = ((TextView) page.findViewById(R.id.page_text)).getText().toString();
        assertEquals(page.getString(R.string.community_guidelines_text), text);
        // Stops the equality check from passing when both sides are empty.
        assertFalse(text.isEmpty());
    }

    @Test
    public void pagerPagesPlayTheirSubjectsVideo() {
        // Each subject has a text chapter first and a video chapter second, and the video's
        // chapterName holds its URI. The check below reads chapters.get(1), so a page must skip
        // non-video chapters.
        ArrayList<Subject> subjects = new ArrayList<>();
        for (String uri : new String[]{"http://h/a.mp4", "http://h/b.mp4"}) {
            Chapter text = new Chapter();
            text.type = "text";
            Chapter video = new Chapter();
            video.type = "video";
            video.chapterName = uri;
            Subject subject = new Subject();
            subject.chapters = new ArrayList<>();
            subject.chapters.add(text);
            subject.chapters.add(video);
            subjects.add(subject);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // The adapter adds its fragments into the pager by the pager's view id, so the pager needs
        // one.
        pager.setId(R.id.fragment_container);
        host.setContentView(pager);
        pager.setAdapter(new ViewPagerAdapter(host.getSupportFragmentManager(), subjects, host));
        // With two items and the pager's default offscreen limit, both pages are created without
        // swiping.
        waitUntil(() -> host.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment page : host.getSupportFragmentManager().getFragments()) {
            VideoView view = ((VideoViewFragment) page).videoView;
            // Matches each page to its own subject by the page's position, which catches pages
            // bound to the wrong subject.
            assertEquals(subjects.get(((VideoViewFragment) page).position).chapters.get(1).chapterName,
                    shadowOf(view).getVideoURIString());
        }
    }

    @Test
    public void exploreFillsBothGrids() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the view synchronously, so the static grid fields are set before they
        // are read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChildTrending_ExploreFragment()).commitNow();
        // rvFirst and rvSeconds are static, so they point at the lists of the last created explore
        // fragment; 4 and 8 come from that fragment's own data.
        assertEquals(4, ChildTrending_ExploreFragment.rvFirst.getAdapter().getItemCount());
        assertEquals(8, ChildTrending_ExploreFragment.rvSeconds.getAdapter().getItemCount());
    }

    @Test
    public void videoPlayerPlaysTheGivenUrlAndReturnsIt() {
        // "position" is the start offset in milliseconds.
        videoplayeractivity player = Robolectric.buildActivity(videoplayeractivity.class,
                intent(videoplayeractivity.class).putExtra("video_url", "http://h/v.mp4").putExtra("position", 1500)).setup().get();
        assertEquals("http://h/v.mp4", shadowOf(player.videoView).getVideoPath());
        // The video has been sought to the given offset and started.
        assertEquals(1500, player.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        // The back button finishes the screen and returns the URL it played under "url".
        player.back_btn.performClick();
        assertTrue(player.isFinishing());
        assertEquals("http://h/v.mp4", shadowOf(player).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void videoPickerShowsTheNewestVideoOnceStorageIsGranted() {
        // A null path creates an in-memory database; the table has the columns a MediaStore video
        // query uses.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, duration INTEGER)");
        db.execSQL("INSERT INTO video VALUES (1, '/sdcard/old.mp4', 'old.mp4', 5000), (2, '/sdcard/new.mp4', 'new.mp4', 65000)");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // The Uri is ignored, and the projection, selection, arguments and sort order are
            // passed straight to the table, so the picker's own sort order decides that row 2
            // comes first.
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query("video", p, s, a, null, null, o); }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // The permission is granted before creation, so the picker queries right away instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();
        assertTrue(picker.findViewById(R.id.pick_video_btn) == picker.pickVideoButton);
        assertEquals(2, picker.videoList.size());
        assertEquals("new.mp4", picker.videoList.get(0).videoName);
        // Each item's Uri is the external video content Uri with the row's _id appended.
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "2"), picker.videoList.get(0).videouri);
        // 65000 ms is 1 min 5 s, shown as "01:05".
        assertEquals("01:05", picker.videoList.get(0).duration);
    }

    @Test
    public void videoPickerAsksForStorageAndTakesACancelledRequestAsDenied() {
        // No permission is granted here, so the picker requests it while it is created, under
        // PERMISSION_READ.
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();
        assertEquals(VideoPickerActivity.PERMISSION_READ, shadowOf(picker).getLastRequestedPermission().requestCode);
        // Empty arrays are what Android delivers when the permission request is cancelled; the
        // picker treats that as a denial and shows the toast.
        picker.onRequestPermissionsResult(VideoPickerActivity.PERMISSION_READ, new String[0], new int[0]);
        assertEquals("Please allow storage permission", ShadowToast.getTextOfLatestToast());
    }

    /** A host for VideoListFragment, which needs its onClick. */
    public static class VideoListHost extends FragmentActivity implements VideoListFragment.onClick {
        /**
         * The last video the fragment reported through the callback.
         */
        File tapped;

        @Override
        public void setOnClick(File video, int position) {
            tapped = video;
        }
    }

    @Test
    public void videoListShowsTheSliceFolderVideosByName() throws Exception {
        // A new fragment already knows its sliceVideoPath, so the files are written there before
        // it is attached and loaded.
        VideoListFragment list = new VideoListFragment();
        // "b" is written before "a" to show that rows are sorted by name, and "notes.txt" must be
        // left out.
        for (String name : new String[]{"b.mp4", "a.mp4", "notes.txt"}) {
            UploadTest.write(new File(list.sliceVideoPath, name), 10);
        }
        // The host implements the fragment's callback, which the fragment needs from its activity.
        VideoListHost host = Robolectric.buildActivity(VideoListHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        waitUntil(() -> list.recyclerView.getChildCount() > 0);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        // "a.mp4" is shown first although it was written after "b.mp4".
        assertEquals("a.mp4", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        list.recyclerView.getChildAt(0).performClick();
        // Tapping a row hands that row's File to the host.
        assertEquals("a.mp4", host.tapped.getName());
    }
}
