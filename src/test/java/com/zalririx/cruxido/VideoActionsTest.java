package com.zalririx.cruxido;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalririx.cruxido.Activity.FullScreen_Video_Player_Activity;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Adapter.OtherUserImageAdapter;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fragments.HomeFragment;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.Fragments.OtherUserProfileFragment;
import com.zalririx.cruxido.Fragments.SaveVideo;
import com.zalririx.cruxido.Fragments.TrendingFragment;
import com.zalririx.cruxido.Fragments.UserProfileDetailsFragment;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.UserDetailsViewHolder;
import com.zalririx.cruxido.Utils.ViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Job 7: the actions on a video row of the for-you feed. */
public class VideoActionsTest extends AppTestBase {
    private HomeActivity home;
    private String owner, vid, me, mobile;

    /** Another user posts a video and a new user signs in. */
    private void given(String link) throws Exception {
        owner = register(newMobile());
        vid = postVideo(owner, null, "", null, null, false, link);
        me = signIn(mobile = newMobile());
    }

    /** Starts home (signed in, for-you feed) and returns the first row once drawn. */
    private ViewHolder firstRow() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> row() != null);
        return row();
    }

    private ViewHolder row() {
        Fragment f = shown(Fragment.class);
        return f instanceof HomeFragment ? top(((HomeFragment) f).rvSubject) : f instanceof TrendingFragment ? top(((TrendingFragment) f).rvSubject) : null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T top(RecyclerView rv) {
        return (T) rv.findViewHolderForAdapterPosition(0);
    }

    private <T> T shown(Class<T> type) {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return type.isInstance(f) ? type.cast(f) : null;
    }

    private String likes() throws Exception {
        return api().getTotalLike(me, vid).execute().body().getData();
    }

    private String follows() {
        try {
            return api().checkFollowStatus(owner, me).execute().body().getData().get(0).getStatus();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Opens the row's menu once its follow label reads label. */
    private Dialog menu(ViewHolder row, int label) {
        row.img_more.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        String want = home.getString(label);
        waitUntil(() -> ((TextView) d.findViewById(R.id.txt_follow)).getText().toString().equals(want));
        return d;
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static List<Map<String, Object>> reports() {
        return server.reports;
    }

    @Test
    public void likeThenUnlikeChangesCountAndServer() throws Exception {
        given("");
        ViewHolder row = firstRow();
        row.img_like.performClick();
        waitUntil(() -> row.txt_like.getText().toString().equals("1"));
        assertEquals("1", likes());
        row.img_like.performClick();
        waitUntil(() -> row.txt_like.getText().toString().equals("0"));
        assertEquals("0", likes());
    }

    @Test
    public void countsAndAnEarlierLikeComeFromTheServer() throws Exception {
        given("");
        String other = register(newMobile());
        api().video_like(owner, vid, other, "ref_trending").execute();
        api().video_like(owner, vid, me, "ref_trending").execute();
        api().add_comments(owner, vid, other, "nice", Helper.getCurrentTimeStamp(), "ref").execute();
        ViewHolder row = firstRow();
        waitUntil(() -> row.txt_comments.getText().toString().equals("1") && row.txt_like.getText().toString().equals("2"));
        assertEquals(R.drawable.ic_like, shadowOf(row.img_like.getDrawable()).getCreatedFromResId());
        row.img_like.performClick(); // one tap takes the earlier like off
        waitUntil(() -> row.txt_like.getText().toString().equals("1"));
        assertEquals("1", likes());
    }

    @Test
    public void followFromMenuThenUnfollowThenFollowByIcon() throws Exception {
        given("");
        ViewHolder row = firstRow();
        menu(row, R.string.txt_follow).findViewById(R.id.txt_follow).performClick();
        waitUntil(() -> follows().equals("1"));
        assertEquals(View.GONE, row.img_follow.getVisibility());
        menu(row, R.string.txt_unfollow).findViewById(R.id.txt_follow).performClick();
        waitUntil(() -> follows().equals("0"));
        assertEquals(View.VISIBLE, row.img_follow.getVisibility());
        row.img_follow.performClick();
        waitUntil(() -> follows().equals("1"));
        assertEquals(View.GONE, row.img_follow.getVisibility());
    }

    @Test
    public void ownVideoShowsNoFollow() throws Exception {
        me = signIn(newMobile());
        vid = postVideo(me, null, "", null, null);
        ViewHolder row = firstRow();
        assertEquals(View.GONE, row.img_follow.getVisibility());
        row.img_more.performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.txt_follow).getVisibility());
    }

    @Test
    public void reportSendsTheChosenType() throws Exception {
        given("");
        new SharedprefreanceManager(RuntimeEnvironment.getApplication()).setUserData(Integer.parseInt(me), "Ann", "Lee", "ann",
                "f", mobile, "ann@example.org", "", "", "", "1", 1);
        ViewHolder row = firstRow();
        row.img_more.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.txt_submit).performClick();
        assertEquals("please select report type || or enter text in textbox", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.btn_violance).performClick();
        ((EditText) report.findViewById(R.id.editText)).setText("too rough");
        report.findViewById(R.id.txt_submit).performClick();
        waitUntil(() -> "Report submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = reports().get(reports().size() - 1);
        assertEquals(vid, sent.get("videoid"));
        assertEquals("Violence", sent.get("report_type"));
        assertEquals("too rough", sent.get("message"));
        assertEquals("ann@example.org", sent.get("send_from"));
    }

    @Test
    public void shareDownloadsOnceThenSharesAContentUri() throws Exception {
        given("");
        ViewHolder row = firstRow();
        ShadowActivity shadow = shadowOf(home);
        row.img_share.performClick();
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        for (int tap = 0; tap < 2; tap++) {
            Intent send = chosen(shadow.getNextStartedActivity());
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(uri.toString().startsWith("content://com.zalririx.cruxido.provider/"));
            assertArrayEquals(VIDEO, Files.readAllBytes(new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), uri.getLastPathSegment()).toPath()));
            if (tap == 0) row.img_share.performClick(); // recorded now: shared at once, no download
        }
    }

    @Test
    public void fullScreenResultReachesTheFeed() throws Exception {
        given("");
        ViewHolder row = firstRow();
        row.img_full_screen.performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FullScreen_Video_Player_Activity.class.getName() + 105, started.intent.getComponent().getClassName() + started.requestCode);
        FullScreen_Video_Player_Activity full = Robolectric.buildActivity(FullScreen_Video_Player_Activity.class, started.intent).setup().get();
        full.findViewById(R.id.mute_btn).performClick();
        full.finish();
        shadowOf(home).receiveResult(started.intent, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertEquals(0f, shown(HomeFragment.class).rvSubject.videoPlayer.getVolume(), 0f); // muted there, muted here
    }

    @Test
    public void externalLinkOpensInABrowser() throws Exception {
        given("example.org/full");
        ViewHolder row = firstRow();
        assertEquals(View.VISIBLE, row.img_full_vid.getVisibility());
        row.img_full_vid.performClick();
        Intent view = chosen(shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW + " http://example.org/full", view.getAction() + " " + view.getDataString());
    }

    @Test
    public void theAuthorOpensTheirProfileWhosePostRowTakesLikes() throws Exception {
        given("");
        api().video_like(owner, vid, me, "ref_trending").execute();
        firstRow().usernameText.performClick();
        settle();
        assertEquals(View.GONE, home.feedTabs.getVisibility());
        home.onBackPressed(); // back at the feed, whose tabs show again
        assertEquals(View.VISIBLE, home.feedTabs.getVisibility());
        waitUntil(() -> row() != null);
        row().usernameText.performClick();
        waitUntil(() -> shown(OtherUserProfileFragment.class) != null && top(shown(OtherUserProfileFragment.class).rv_userpics_user) != null);
        assertEquals(owner, shown(OtherUserProfileFragment.class).userId);
        ((OtherUserImageAdapter.MyViewHOlder) top(shown(OtherUserProfileFragment.class).rv_userpics_user)).image.performClick();
        waitUntil(() -> shown(UserProfileDetailsFragment.class) != null && top(shown(UserProfileDetailsFragment.class).rvSubject) != null);
        UserDetailsViewHolder row = top(shown(UserProfileDetailsFragment.class).rvSubject);
        settle(); // the row's own count request answers first
        row.img_like.performClick();
        waitUntil(() -> row.likeCountText.getText().toString().equals("0"));
        assertEquals("0", likes());
    }

    @Test
    public void aProfileRowBoundAnewShowsFollowAndLinkAsItsVideoHas() throws Exception {
        given("example.org/full");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, UserProfileDetailsFragment.newInstance(Integer.parseInt(owner), 0)).commitNow();
        UserProfileDetailsFragment profile = shown(UserProfileDetailsFragment.class);
        waitUntil(() -> top(profile.rvSubject) != null);
        UserDetailsViewHolder row = top(profile.rvSubject);
        row.img_follow.performClick();
        waitUntil(() -> follows().equals("1"));
        api().unfollow_user(owner, me).execute();
        OtherUserProfileModel.Detail video = profile.userVideoDetail.get(0);
        video.videoUrl = ""; // the holder now takes a video without a link, by a user not followed
        row.bind(video, Glide.with(home), 0, home, profile.rvSubject);
        assertEquals(View.GONE, row.img_full_vid.getVisibility());
        assertEquals(View.VISIBLE, row.img_follow.getVisibility());
        row.img_follow.performClick();
        waitUntil(() -> follows().equals("1"));
    }

    @Test
    public void signedOutLikeAsksToSignIn() throws Exception {
        owner = register(newMobile());
        vid = postVideo(owner, null, "", null, null);
        new SharedprefreanceManager(RuntimeEnvironment.getApplication()).setSkiplogin(true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.feedTabs.getTabAt(1).select();
        waitUntil(() -> row() != null);
        row().img_like.performClick();
        waitUntil(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginDialog));
        assertEquals("0", api().getTotalLike("0", vid).execute().body().getData());
    }

    /** Saves a video with SaveVideo; returns what its listener hears: {path, completed}. */
    private static Object[] save(String url) {
        Object[] heard = new Object[2];
        SaveVideo task = new SaveVideo(url, "title", url, RuntimeEnvironment.getApplication());
        task.setSave((path, completed) -> {
            heard[0] = path;
            heard[1] = completed;
        });
        task.execute();
        waitUntil(() -> heard[1] != null);
        return heard;
    }

    @Test
    public void aSavedVideoIsRecordedOnlyWhenItsDownloadSucceeds() throws Exception {
        String url = server.baseUrl() + api().uploadVideo(text(register(newMobile())), text(""), text("00:10"), MultipartBody.Part.createFormData("video", "v.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), VIDEO))).execute().body().getData().getVideoFilepath().get(0).getVideoFilepath().substring(2);
        Object[] saved = save(url);
        assertEquals(true, saved[1]);
        assertArrayEquals(VIDEO, Files.readAllBytes(new File((String) saved[0]).toPath()));
        assertEquals(saved[0], new SqliteOpenHelper().getSaveVideo("title", url));
        String missing = server.baseUrl() + "media/missing.mp4";
        assertEquals(false, save(missing)[1]);
        assertEquals("", new SqliteOpenHelper().getSaveVideo("title", missing));
    }
}
