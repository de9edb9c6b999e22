/*
 * Exercises picking, uploading, posting and editing videos. Each test signs in a fresh user first,
 * and the helpers then build the state it needs. pick inserts a device video and taps through Home
 * to the selection screen. uploaded and posted make server records directly through api().
 * postScreen, categories, choose and cover drive the post screen and its category dialog. listed
 * and chosen read back what the server stored. watch, failing and answeredAfter swap
 * APIClient.retrofit to log, fail or hold server calls, and the last two restore it afterwards.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalririx.cruxido.Activity.*;
import com.zalririx.cruxido.Fragments.*;
import com.zalririx.cruxido.Model.*;
import com.zalririx.cruxido.RetrofitAPI.APIClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/** Jobs 13 (upload a video) and 14 (edit a posted video). */
public class UploadTest extends AppTestBase {
    /**
     * User id returned by signIn; it is sent as the owner in every direct api() call, and uploads
     * are expected to carry it.
     */
    String me;

    @Before
    public void user() throws Exception {
        // Runs before each test, so listed() returns null until that test posts something.
        me = signIn(newMobile());
    }

    static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file holds size zero bytes; only its existence and length matter to the callers.
            out.write(new byte[size]);
        }
        return f;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent, so a later call sees the one after it. If nothing was
        // started, i is null and getComponent() throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** One device video of the given length, picked from Home's upload item: the intent the tap starts. */
    static Intent pick(long ms) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        v.put(MediaStore.Video.Media.DURATION, ms);
        // The inserted row is queried back to learn the file path the media store assigned, and a
        // 4000-byte file is written there so the video exists on disk.
        try (Cursor c = media.query(media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v), null, null, null, null)) {
            c.moveToFirst();
            write(new File(c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA))), 4000);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_upload).performClick();
        SelectVideoActivity select = next(home, SelectVideoActivity.class);
        // The list fills asynchronously, so the first row is tapped only once it exists. The tap's
        // intent depends on the duration, as the next tests show.
        waitUntil(() -> select.recyclerView.getChildCount() > 0);
        select.recyclerView.getChildAt(0).performClick();
        return shadowOf(select).getNextStartedActivity();
    }

    @Test
    public void videoSelectionClosesItsMediaQuery() {
        // The cursor is empty and has only an _ID column; the provider hands this same cursor to
        // every query, so the test can watch whether it gets closed.
        MatrixCursor none = new MatrixCursor(new String[]{MediaStore.Video.Media._ID});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return none; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SelectVideoActivity.class).setup();
        // The test passes only if the selection screen closes the cursor it received.
        waitUntil(none::isClosed);
    }

    /** A video through step 1 of the upload, as the splitter hands it on. */
    VideoModel.Data uploaded() throws Exception {
        // Sends 100 empty bytes as the video with duration "00:01:05" and returns the data part of
        // the server's reply.
        return api().uploadVideo(text(me), text(""), text("00:01:05"), MultipartBody.Part.createFormData("video", "video.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), new byte[100]))).execute().body().getData();
    }

    static postvideotoserverActivity postScreen(Intent i) {
        postvideotoserverActivity post = Robolectric.buildActivity(postvideotoserverActivity.class, i).setup().get();
        // The hashtag field gets its adapter once the screen's loading is done, so this wait marks
        // the screen ready.
        waitUntil(() -> post.hashTagTextView.getAdapter() != null);
        return post;
    }

    static Uploadvideo_category_dialog categories(postvideotoserverActivity post) {
        post.btn_add_categories.performClick();
        // Idling commits the dialog's fragment transaction before the fragment manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The category dialog is taken to be the post screen's only fragment.
        Uploadvideo_category_dialog d = (Uploadvideo_category_dialog) post.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> d.lvCategory.getChildCount() > 0);
        return d;
    }

    /** Ticks a category (with all its subcategories) and presses Done. */
    static void choose(Uploadvideo_category_dialog d, int group) {
        // The index counts visible rows, not groups, so it matches group numbers only while groups
        // above are collapsed.
        d.lvCategory.getChildAt(group).findViewById(R.id.cbMainCategory).performClick();
        d.btn_done.performClick();
        waitUntil(() -> !d.isAdded());
    }

    /** The picker's reply, as a bare-path Uri (same getPath()): Robolectric's ImageDecoder fails on file Uris. */
    static void cover(postvideotoserverActivity post, int size) throws Exception {
        post.btn_chooseImage.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The size in bytes decides the outcome: 1000 is accepted, while 100 draws "video image
        // size is too short".
        File image = write(new File(post.getCacheDir(), "cover" + size + ".jpg"), size);
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("path", Uri.parse(image.getPath())));
    }

    OtherUserProfileModel.Detail listed() throws Exception {
        List<OtherUserProfileModel.Detail> list = api().getOtherUserDetails(me, me).execute().body().getData().getDetail();
        // Returns null when the user has posted nothing, otherwise the first entry.
        return list.isEmpty() ? null : list.get(0);
    }

    List<String> chosen(String videoId) throws Exception {
        List<String> out = new ArrayList<>();
        for (VideoSelectCategoryModel.Category c : api().uploadVideo_Category_Only_Selected(me, videoId).execute().body().getData()) {
            // Each ticked pair becomes "Category/Subcategory", for example "Dance/Hip Hop", in the
            // order the server returns them.
            for (VideoSelectCategoryModel.Subcategory s : c.getSubcategory()) out.add(c.getCategoryName() + "/" + s.getSubcategoryName());
        }
        return out;
    }

    @Test
    public void pickedVideoIsUploadedAndOpensThePostScreen() throws Exception {
        // 65000 ms is 1:05, below five minutes, so the picked video goes to the splitter rather
        // than the trimmer.
        VideoSplitterActivity split = Robolectric.buildActivity(VideoSplitterActivity.class, pick(65000)).setup().get();
        split.findViewById(R.id.image_btn).performClick();
        waitUntil(split::isFinishing);
        Intent i = shadowOf(split).getNextStartedActivity();
        assertEquals(postvideotoserverActivity.class.getName(), i.getComponent().getClassName());
        // 65000 ms shown as minutes and seconds gives "01:05".
        assertEquals("01:05", i.getStringExtra("videoduration"));
        VideoModel.Data data = (VideoModel.Data) i.getSerializableExtra("VIDEO");
        assertEquals(me, data.getUserid());
        assertTrue(data.getVideoFilepath().get(0).getVideoFilepath().contains("clip"));
    }

    @Test
    public void videoOverFiveMinutesGoesToTheTrimmerWhichKeepsAtMostFive() throws Exception {
        // 400000 ms is 6:40, more than five minutes, so the tap leads to the trimmer.
        Intent i = pick(400000);
        assertEquals(TrimmerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(400000, i.getIntExtra("duration_int", 0));
        assertEquals("06:40", i.getStringExtra("videoduration"));
        TrimmerActivity trim = Robolectric.buildActivity(TrimmerActivity.class, i).setup().get();
        // The end bar starts at 300 seconds, the five-minute limit.
        assertEquals(300, trim.endBar.getProgress());
        trim.endBar.setProgress(400);
        // Moving the end to 400 moves the start to 400 − 300 = 100 seconds, so the kept range
        // stays five minutes: 01:40 to 06:40.
        assertEquals("01:40 - 06:40", trim.rangeText.getText().toString());
    }

    @Test
    public void postedVideoIsListedWithCaptionHashtagsAndCategories() throws Exception {
        VideoModel.Data data = uploaded();
        postvideotoserverActivity post = postScreen(new Intent().putExtra("VIDEO", data).putExtra("videoduration", "01:05"));
        post.captions.setText("Evening practice");
        post.hashTagTextView.setText("dance fun");
        post.txtCommunityGuildLine.performClick();
        next(post, CoomunityGuildLineActivity.class);
        choose(categories(post), 0);
        // Ticking group 0 ticks both its subcategories, and the field lists them after a leading
        // space.
        assertEquals(" Hip Hop, Classical", post.edt_categoryies.getText().toString());
        cover(post, 1000);
        post.checkBoxUploadVideo.performClick();
        post.submit_btn.performClick();
        waitUntil(post::isFinishing);
        next(post, HomeActivity.class);
        OtherUserProfileModel.Detail d = listed();
        assertEquals("Evening practice", d.getCaption());
        // The typed "dance fun" is stored as "#dance#fun".
        assertEquals("#dance#fun", d.getHashtag());
        assertEquals("[Dance/Hip Hop, Dance/Classical]", chosen(data.getId()).toString());
    }

    @Test
    public void postIsRefusedWithoutGuidelinesCategoryOrCover() throws Exception {
        postvideotoserverActivity post = postScreen(new Intent().putExtra("VIDEO", uploaded()).putExtra("videoduration", "01:05"));
        // The checks fire in a fixed order: guidelines first, then category, then cover, then
        // cover size. Each one is passed before the next is provoked.
        post.submit_btn.performClick();
        assertEquals("Please accept our guild line.", ShadowToast.getTextOfLatestToast());
        post.checkBoxUploadVideo.performClick();
        post.submit_btn.performClick();
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
        Uploadvideo_category_dialog none = categories(post);
        none.btn_done.performClick();
        // Closing the dialog with nothing ticked still leaves the category missing.
        waitUntil(() -> !none.isAdded());
        post.submit_btn.performClick();
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
        choose(categories(post), 1);
        post.submit_btn.performClick();
        assertEquals("please add video image", ShadowToast.getTextOfLatestToast());
        cover(post, 100);
        post.submit_btn.performClick();
        assertEquals("video image size is too short", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server.
        assertNull(listed());
    }

    @Test
    public void categoryFoundBySearchIsTheOneChosen() throws Exception {
        VideoModel.Data data = uploaded();
        postvideotoserverActivity post = postScreen(new Intent().putExtra("VIDEO", data).putExtra("videoduration", "01:05"));
        Uploadvideo_category_dialog d = categories(post);
        d.searchView.setQuery("guitar", false);
        // The search leaves one collapsed group, showing as one row.
        waitUntil(() -> d.lvCategory.getExpandableListAdapter().getGroupCount() == 1 && d.lvCategory.getChildCount() == 1);
        d.lvCategory.expandGroup(0);
        // Expanded, the group shows three rows: the group itself at row 0 and its two
        // subcategories below. The assertions show row 2 is Guitar.
        waitUntil(() -> d.lvCategory.getChildCount() == 3);
        d.lvCategory.getChildAt(2).findViewById(R.id.cbSubCategory).performClick();
        d.btn_done.performClick();
        waitUntil(() -> !d.isAdded());
        assertEquals(" Guitar", post.edt_categoryies.getText().toString());
        assertEquals("[Music/Guitar]", chosen(data.getId()).toString());
    }

    /** Opening the first group binds rows, and binding a row tells of no change (which would lay the list out again). */
    static void settles(ExpandableListView list) {
        // A one-element array lets the anonymous observer count changes while the captured
        // variable stays final.
        int[] changes = {0};
        list.getExpandableListAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        list.expandGroup(0);
        // One second of idling lets the expanded rows bind before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, changes[0]);
    }

    @Test
    public void categoryListsSettleForUploadAndEdit() throws Exception {
        settles(categories(postScreen(new Intent().putExtra("VIDEO", uploaded()).putExtra("videoduration", "01:05"))).lvCategory);
        // Gives the user a posted video so the edit form below has saved categories to load.
        posted(new int[]{1}, new int[]{101});
        // A lowercase "video" extra holding a listed detail opens the edit form; the uppercase
        // "VIDEO" extra opens the upload form.
        settles(categories(postScreen(new Intent().putExtra("video", listed()))).lvCategory);
    }

    /** The server calls made from now on, by URL. */
    static List<HttpUrl> watch() {
        // A copy-on-write list is used because the interceptor adds to it from OkHttp's threads
        // while the test reads it.
        List<HttpUrl> sent = new CopyOnWriteArrayList<>();
        // Rebuilds the current client with an interceptor that records each request URL, and
        // installs it so later calls go through it.
        APIClient.retrofit = APIClient.getClient().newBuilder().client(((OkHttpClient) APIClient.getClient().callFactory()).newBuilder()
                .addInterceptor(c -> {
                    sent.add(c.request().url());
                    return c.proceed(c.request());
                }).build()).build();
        return sent;
    }

    /** Runs a step while the server answers every call with 404 Not Found. */
    static void failing(Runnable step) {
        String url = APIClient.service_url;
        // Calls under "gone/" are answered 404, and nulling the cached client makes the next call
        // use this URL.
        APIClient.service_url = server.baseUrl() + "gone/";
        APIClient.retrofit = null;
        step.run();
        settle();
        // The saved URL is restored, and the client is cleared again so the next call is rebuilt
        // against it.
        APIClient.service_url = url;
        APIClient.retrofit = null;
    }

    /** Runs a step whose server calls are answered only once the condition holds. */
    static void answeredAfter(Runnable step, BooleanSupplier condition) {
        // The semaphore starts with no permits, so every intercepted call blocks until release.
        Semaphore gate = new Semaphore(0);
        Retrofit plain = APIClient.getClient();
        APIClient.retrofit = plain.newBuilder().client(((OkHttpClient) plain.callFactory()).newBuilder().addInterceptor(c -> {
            gate.acquireUninterruptibly();
            return c.proceed(c.request());
        }).build()).build();
        step.run();
        // The condition is checked while the calls are still held, so it proves what happened
        // before any answer arrived.
        waitUntil(condition);
        // Releasing 100 permits frees the held calls and any later ones up to that count, before
        // the plain client is put back.
        gate.release(100);
        settle();
        APIClient.retrofit = plain;
    }

    @Test
    public void searchAsksOnceForEveryFoundCategoryAndDoneWithNothingTickedChoosesNothing() throws Exception {
        VideoModel.Data data = uploaded();
        Uploadvideo_category_dialog d = categories(postScreen(new Intent().putExtra("VIDEO", data).putExtra("videoduration", "01:05")));
        List<HttpUrl> sent = watch();
        d.searchView.setQuery("a", false);
        // The query "a" matches four groups.
        waitUntil(() -> d.lvCategory.getExpandableListAdapter().getGroupCount() == 4);
        settle();
        List<HttpUrl> asked = sent.stream().filter(u -> u.encodedPath().endsWith("uploadtime_searchdata_api.php")).collect(Collectors.toList());
        // One search request must carry every found id at once, as repeated category_id[] and
        // subcategory_id[] parameters.
        assertEquals(1, asked.size());
        assertEquals("[1, 2, 3, 4] [101, 102, 202, 302, 401]",
                asked.get(0).queryParameterValues("category_id[]") + " " + asked.get(0).queryParameterValues("subcategory_id[]"));
        d.btn_done.performClick();
        waitUntil(() -> !d.isAdded());
        // A Done with nothing ticked after a search stores an empty choice.
        assertEquals("[]", chosen(data.getId()).toString());
    }

    @Test
    public void doneWithNothingTickedAfterAFailedDoneChoosesNothing() throws Exception {
        VideoModel.Data data = uploaded();
        Uploadvideo_category_dialog d = categories(postScreen(new Intent().putExtra("VIDEO", data).putExtra("videoduration", "01:05")));
        d.lvCategory.getChildAt(0).findViewById(R.id.cbMainCategory).performClick();
        // The failed Done leaves the dialog open; unticking and pressing Done again must send the
        // empty choice, not the earlier one.
        failing(d.btn_done::performClick);
        d.lvCategory.getChildAt(0).findViewById(R.id.cbMainCategory).performClick();
        d.btn_done.performClick();
        waitUntil(() -> !d.isAdded());
        assertEquals("[]", chosen(data.getId()).toString());
    }

    @Test
    public void dialogOutlivesRecreationAndDoneAfterAServerErrorOrCancelSendsTheChoiceOnce() throws Exception {
        ActivityController<postvideotoserverActivity> c = Robolectric.buildActivity(postvideotoserverActivity.class,
                new Intent().putExtra("VIDEO", uploaded()).putExtra("videoduration", "01:05")).setup();
        Uploadvideo_category_dialog d = categories(c.get());
        d.lvCategory.getChildAt(0).findViewById(R.id.cbMainCategory).performClick();
        failing(d.btn_done::performClick);
        assertTrue(d.isAdded());
        // Done and Cancel are both pressed while the server call is held, and the dialog must
        // close before the answer comes. The field then shows the choice applied once.
        answeredAfter(() -> {
            d.btn_done.performClick();
            d.btn_cancel.performClick();
        }, () -> !d.isAdded());
        assertEquals(" Hip Hop, Classical", c.get().edt_categoryies.getText().toString());
        categories(c.get());
        // The dialog is reopened before recreation so the fragment manager restores it into the
        // new activity, where it is found as the first fragment.
        c.recreate();
        postvideotoserverActivity post = c.get();
        Uploadvideo_category_dialog e = (Uploadvideo_category_dialog) post.getSupportFragmentManager().getFragments().get(0);
        settle();
        e.searchView.setQuery("guitar", false);
        waitUntil(() -> e.lvCategory.getExpandableListAdapter().getGroupCount() == 1 && e.lvCategory.getChildCount() == 1);
        // Ticking the Music group found by the search ticks both its subcategories, and after one
        // failed Done the second Done sends " Singing, Guitar".
        e.lvCategory.getChildAt(0).findViewById(R.id.cbMainCategory).performClick();
        failing(e.btn_done::performClick);
        e.btn_done.performClick();
        waitUntil(() -> !e.isAdded());
        assertEquals(" Singing, Guitar", post.edt_categoryies.getText().toString());
    }

    /** A video posted with caption, hashtag, cover and the given category ids. */
    VideoModel.Data posted(int[] cats, int[] subs) throws Exception {
        VideoModel.Data data = uploaded();
        // Posts the uploaded video with a fixed caption, hashtag, timestamp, the given category
        // and subcategory ids, and a 500-byte cover.
        api().videodetails(text(me), text(data.getId()), text(""), text("Old caption"), text("#dance"), cats, subs,
                text("0"), text("0"), text("0"), text("2024-01-01 10:00:00"), MultipartBody.Part.createFormData("videoimage", "c.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), new byte[500])), text("00:01:05"), text("")).execute();
        return data;
    }

    @Test
    public void editFromOwnVideoLoadsItAndSavesTheChange() throws Exception {
        VideoModel.Data data = posted(new int[]{1}, new int[]{101});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_profile).performClick();
        // Profile tab, then the first uploaded picture, then the first video's more-info button,
        // then the edit item in the dialog it shows.
        firstRow(home, ProfileDetailsFragment.class, R.id.rv_userpics).findViewById(R.id.user_upload_image).performClick();
        firstRow(home, UserProfileDetailsFragment.class, R.id.rvSubject).findViewById(R.id.more_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_videoedit).performClick();

        // The edit screen is started by Home, which hosts the fragments tapped above.
        postvideotoserverActivity edit = postScreen(shadowOf(home).getNextStartedActivity());
        assertEquals("Edit Video", edit.header_txt_toolbar.getText().toString());
        assertEquals("Old caption", edit.captions.getText().toString());
        assertEquals("#dance", edit.hashTagTextView.getText().toString());
        // Saved categories load asynchronously, so changes wait until they are filled in.
        waitUntil(() -> edit.edt_categoryies.length() > 0);
        edit.captions.setText("New caption");
        // Group 1 adds Music/Singing and Music/Guitar beside the saved Dance/Hip Hop.
        choose(categories(edit), 1);
        edit.checkBoxUploadVideo.performClick();
        edit.submit_btn.performClick();
        waitUntil(edit::isFinishing);
        OtherUserProfileModel.Detail d = listed();
        assertEquals("New caption", d.getCaption());
        // No new cover was chosen, so the posted c.jpg is kept.
        assertTrue(d.getVideoimage().endsWith("c.jpg"));
        assertEquals("[Dance/Hip Hop, Music/Singing, Music/Guitar]", chosen(data.getId()).toString());
    }

    @Test
    public void editOfCaptionAloneKeepsHashtagsAndEveryCategory() throws Exception {
        VideoModel.Data data = posted(new int[]{1, 2}, new int[]{101, 202});
        postvideotoserverActivity edit = postScreen(new Intent().putExtra("video", listed()));
        waitUntil(() -> edit.edt_categoryies.length() > 0);
        edit.captions.setText("New caption");
        edit.checkBoxUploadVideo.performClick();
        edit.submit_btn.performClick();
        waitUntil(edit::isFinishing);
        assertEquals("#dance", listed().getHashtag());
        // Ids 101 and 202 read back as Dance/Hip Hop and Music/Guitar; an edit of the caption
        // alone must keep both.
        assertEquals("[Dance/Hip Hop, Music/Guitar]", chosen(data.getId()).toString());
    }

    /** The first row of a list on the fragment Home shows, once it is there. */
    static View firstRow(HomeActivity home, Class<? extends Fragment> type, int list) {
        Fragment[] f = new Fragment[1];
        // The one-element array carries the fragment out of the lambda. The wait holds until the
        // container shows a fragment of the wanted type whose list has at least one row.
        waitUntil(() -> type.isInstance(f[0] = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                && ((ViewGroup) f[0].getView().findViewById(list)).getChildCount() > 0);
        return ((ViewGroup) f[0].getView().findViewById(list)).getChildAt(0);
    }
}
