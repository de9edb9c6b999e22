/*
 * Robolectric tests of a video's comment screen, run against a live backend reached through api().
 * The helpers post comments straight to the server, read them back, open VideoCommentActivity with
 * owner and video extras, and read rows of its comments RecyclerView. Each test makes fresh users
 * with signIn(newMobile()) and a video with postVideo. It then drives the screen by clicks and
 * uses waitUntil on the list's child count, because posts, loads and deletes answer
 * asynchronously. The last signIn before the screen opens decides who the screen treats as the
 * current user, which the ownership checks rely on.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.SingleRequest;

import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Activity.VideoCommentActivity;
import com.zalririx.cruxido.Fragments.CommentDeleteDialog;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.Fragments.OtherUserProfileFragment;
import com.zalririx.cruxido.Model.Comment_Delete_Model;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 8: a video's comments, from the feed's comment button. */
public class CommentsTest extends AppTestBase {

    /**
     * Posts a comment through the API, bypassing the screen; execute() runs the call
     * synchronously, so the comment is on the server before the test goes on.
     */
    static void comment(String owner, String video, String who, String text) throws Exception {
        api().add_comments(owner, video, who, text, "2024-01-02 10:00:00", "ref_trending").execute();
    }

    /**
     * Returns the comment texts in the server's order; a null data list yields an empty list,
     * which is what a video without comments is compared to with List.of().
     */
    static List<String> serverComments(String owner, String video) throws Exception {
        List<String> out = new ArrayList<>();
        Comment_Delete_Model m = api().total_video_comments_with_del(owner, video, "0").execute().body();
        if (m.getData() != null) for (Comment_Delete_Model.Datum d : m.getData()) out.add(d.getComment());
        return out;
    }

    /**
     * setup() takes the activity through create, start and resume, with the extras it reads: owner
     * as USER_ID, video as VIDEO_ID and position 0.
     */
    static VideoCommentActivity open(String owner, String video) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class)
                .putExtra("USER_ID", owner).putExtra("VIDEO_ID", video).putExtra("vid_position", 0);
        return Robolectric.buildActivity(VideoCommentActivity.class, i).setup().get();
    }

    static RecyclerView list(VideoCommentActivity a) {
        return a.findViewById(R.id.commentsListView);
    }

    /**
     * pos is a child index among laid-out rows, not an adapter position, so this only works for
     * rows currently on screen.
     */
    static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) rv.getChildAt(pos).findViewById(id)).getText().toString();
    }

    @Test
    public void postFromFeedIsListed() throws Exception {
        String owner = signIn(newMobile());
        String video = postVideo(owner, null, "", null, null);
        // Stores a second user as the current user with a relative image path, so the comment
        // box's avatar URL can be checked against BASE_URL.
        new SharedprefreanceManager(RuntimeEnvironment.getApplication())
                .setUserData(Integer.parseInt(signIn(newMobile())), "", "", "", "", "", "", "", "", "./media/me.png", "1", 1);
        Activity main = launcher().get();
        // Robolectric records started activities without running them, so the launcher's intent is
        // captured and HomeActivity is built from it by hand.
        Intent home = shadowOf(main).getNextStartedActivity();
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        RecyclerView feed = h.findViewById(R.id.rvSubject);
        waitUntil(() -> feed.getChildCount() > 0);
        // The comment icon of the first feed row must start the comment screen for the posted
        // video.
        feed.getChildAt(0).findViewById(R.id.img_comment).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(video, next.getStringExtra("VIDEO_ID"));
        VideoCommentActivity a = Robolectric.buildActivity(VideoCommentActivity.class, next).setup().get();
        // Glide keeps its request on the view under glide_custom_view_target_tag, and
        // SingleRequest's private model field holds what it loads. The assertion expects the
        // stored './media/me.png' to load as BASE_URL + 'media/me.png'.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(Helper.BASE_URL + "media/me.png", model.get(a.findViewById(R.id.profile_image)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)));
        ((TextView) a.findViewById(R.id.writeComment)).setText("nice one");
        a.findViewById(R.id.btn_post).performClick();
        // Posting is asynchronous, so the test waits for exactly one row before checking both the
        // list and the server.
        waitUntil(() -> list(a).getChildCount() == 1);
        assertEquals("nice one", rowText(list(a), 0, R.id.txt_comment));
        assertEquals(List.of("nice one"), serverComments(owner, video));
        a.findViewById(R.id.back_btn).performClick();
        // The result is delivered to HomeActivity by hand, and the first feed row's comment count
        // must then read 1.
        shadowOf(h).receiveResult(next, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("1", rowText(feed, 0, R.id.txt_comment));
    }

    @Test
    public void guestPostAsksToSignIn() throws Exception {
        String owner = signIn(newMobile());
        String video = postVideo(owner, null, "", null, null);
        // Flags the app as signed out after signIn, so posting has to go through LoginDialog
        // rather than the API.
        new SharedprefreanceManager(RuntimeEnvironment.getApplication()).setUserlogin(false);
        VideoCommentActivity a = open(owner, video);
        ((TextView) a.findViewById(R.id.writeComment)).setText("hello");
        a.findViewById(R.id.btn_post).performClick();
        waitUntil(() -> dialog(a, LoginDialog.class) != null);
        // The typed text must survive, and nothing may reach the server while the dialog is up.
        assertEquals("hello", ((TextView) a.findViewById(R.id.writeComment)).getText().toString());
        assertEquals(List.of(), serverComments(owner, video));
        LoginDialog login = dialog(a, LoginDialog.class);
        login.edt_mobile.setText(newMobile());
        login.next_btn.performClick();
        // Idles the main looper for three seconds of virtual time, so that the work queued by
        // next_btn runs. The screen must then have started an activity for result with
        // REQEST_CODE_COMMENTS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(a.REQEST_CODE_COMMENTS, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    /**
     * Returns the first attached fragment of the type, or null. Tests use it both to wait for a
     * dialog and to assert that none appeared.
     */
    static <T> T dialog(VideoCommentActivity a, Class<T> type) {
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Test
    public void onlyOwnCommentOpensDeleteDialog() throws Exception {
        String owner = signIn(newMobile());
        String video = postVideo(owner, null, "", null, null);
        String other = signIn(newMobile());
        comment(owner, video, other, "theirs");
        String me = signIn(newMobile());
        // me signs in last, so the screen's current user is me; 'mine' is posted after 'theirs'
        // and shows as row 1.
        comment(owner, video, me, "mine");
        VideoCommentActivity a = open(owner, video);
        waitUntil(() -> list(a).getChildCount() == 2);
        list(a).getChildAt(0).performClick();
        // This is checked right after the click without waiting, so it only proves that no dialog
        // was added synchronously.
        assertNull(dialog(a, CommentDeleteDialog.class));
        list(a).getChildAt(1).performClick();
        waitUntil(() -> dialog(a, CommentDeleteDialog.class) != null);
        CommentDeleteDialog d = dialog(a, CommentDeleteDialog.class);
        // txt_delete in the sheet removes the comment; afterwards only 'theirs' remains, in the
        // list and on the server.
        d.getView().findViewById(R.id.txt_delete).performClick();
        waitUntil(() -> list(a).getChildCount() == 1);
        assertEquals("theirs", rowText(list(a), 0, R.id.txt_comment));
        assertEquals(List.of("theirs"), serverComments(owner, video));
    }

    @Test
    public void closingTheDeleteSheetBeforeTheRepliesKeepsTheAppUp() throws Exception {
        String me = signIn(newMobile());
        String video = postVideo(me, null, "", null, null);
        comment(me, video, me, "one");
        comment(me, video, me, "two");
        VideoCommentActivity a = open(me, video);
        waitUntil(() -> list(a).getChildCount() == 2);
        list(a).getChildAt(0).performClick();
        waitUntil(() -> dialog(a, CommentDeleteDialog.class) != null);
        CommentDeleteDialog d = dialog(a, CommentDeleteDialog.class);
        // Both controls are clicked, then the sheet is dismissed and its removal run at once, so
        // its replies arrive after it is detached. settle() lets them in, and the test passes only
        // if nothing throws.
        d.getView().findViewById(R.id.txt_delete).performClick();
        d.getView().findViewById(R.id.delete_btn).performClick();
        d.dismiss();
        a.getSupportFragmentManager().executePendingTransactions();
        settle();
        waitUntil(() -> list(a).getChildCount() == 1);
        // Exactly one of the two comments is gone on the server as well.
        assertEquals(1, serverComments(me, video).size());
    }

    @Test
    public void commenterOpensTheirProfile() throws Exception {
        String owner = signIn(newMobile());
        String video = postVideo(owner, null, "", null, null);
        String other = signIn(newMobile());
        comment(owner, video, other, "hi");
        // A third user signs in, so the viewer is neither the owner nor the commenter.
        signIn(newMobile());
        VideoCommentActivity a = open(owner, video);
        waitUntil(() -> list(a).getChildCount() == 1);
        // Tapping the commenter's name starts HomeActivity with the commenter's id as userid and
        // finishes the comment screen.
        list(a).getChildAt(0).findViewById(R.id.txt_username).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("userid"));
        assertTrue(a.isFinishing());
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs HomeActivity's queued fragment commit, so findFragmentById sees the profile
        // fragment.
        h.getSupportFragmentManager().executePendingTransactions();
        assertTrue(h.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OtherUserProfileFragment);
        assertEquals(other, ((OtherUserProfileFragment) h.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).userId);
    }
}
