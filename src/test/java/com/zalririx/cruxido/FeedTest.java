/*
 * Robolectric tests of HomeActivity's four feed tabs (for-you, trending, recent, following). Each
 * tab is an ExoPlayerRecyclerView under rvSubject, inside the fragment held in fragment_container.
 * The helpers register users with unique usernames and post videos whose captions embed the
 * username, so rows can be told apart. They also open a tab and read the adapter's subjects list
 * by reflection, not from the laid-out rows. open() stores the activity in home, which prompt()
 * and reCreated() then use, so a test must open a feed (or set home) before calling them.
 * lastVideo keeps the id of the most recent post() for API calls that need a video id.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fragments.FollowingFragment;
import com.zalririx.cruxido.Fragments.HomeFragment;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.Fragments.OtherUserProfileFragment;
import com.zalririx.cruxido.Fragments.TrendingFragment;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.MediaObject;
import com.zalririx.cruxido.Utils.ExoPlayerRecyclerView;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.ViewHolder;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 4-6: the for-you, trending, recent and following feeds in HomeActivity. */
public class FeedTest extends AppTestBase {
    private static String lastVideo;
    private HomeActivity home;

    /** A registered user with a unique username: {id, username}. */
    private static String[] user(String name) throws Exception {
        String mobile = newMobile();
        // Appends the part of the mobile after its first five characters, so names differ from run
        // to run and captions stay unique.
        name = name + mobile.substring(5);
        String id = register(mobile);
        setProfile(mobile, "", "", name, "");
        return new String[]{id, name};
    }

    /** Posts a video as the app does (upload, then details); the caption carries the username. */
    private static String post(String[] user, String caption, int... categories) throws Exception {
        // Returns the full caption, which is the form captions() and row() compare against; the
        // new video's id goes to lastVideo.
        lastVideo = postVideo(user[0], caption + user[1], "", categories, null);
        return caption + user[1];
    }

    /** Starts the app's home screen and opens the feed tab; waits for its rows. */
    private ExoPlayerRecyclerView open(int tab, boolean rows) {
        // Every call builds a fresh HomeActivity and replaces home. Tab 0 is shown by default, so
        // only the other tabs need a click on the tab's view.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        if (tab > 0) home.feedTabs.getTabAt(tab).view.performClick();
        // Runs the transaction the tab click queued, so shown(home) returns that tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        ExoPlayerRecyclerView rv = shown(home).getView().findViewById(R.id.rvSubject);
        // rows is false for signed-out tabs, whose list stays empty behind the sign-in prompt.
        if (rows) waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The captions of the feed adapter's rows, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> captions(ExoPlayerRecyclerView rv) {
        List<String> out = new ArrayList<>();
        try {
            // Reads the adapter's public subjects field, so the order is the adapter's data order
            // whatever is laid out; reflection failures are rethrown unchecked.
            for (MediaObject m : (List<MediaObject>) rv.getAdapter().getClass().getField("subjects").get(rv.getAdapter())) {
                out.add(m.getCaption());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void assertBefore(List<String> shown, String first, String second) {
        // Passes only if both captions are present and first comes earlier; the whole list is the
        // failure message.
        assertTrue(shown.toString(), shown.contains(second) && shown.indexOf(first) >= 0 && shown.indexOf(first) < shown.indexOf(second));
    }

    /** Scrolls the row with the caption into view: "username|caption" as the row shows them. */
    private static String row(ExoPlayerRecyclerView rv, String caption) {
        // Fails if the caption is absent. Otherwise it scrolls to its adapter position, waits for
        // a bound ViewHolder, and joins the username with the caption's inner expandable_text.
        int pos = captions(rv).indexOf(caption);
        assertTrue(caption, pos >= 0);
        rv.scrollToPosition(pos);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        ViewHolder h = (ViewHolder) rv.findViewHolderForAdapterPosition(pos);
        return h.usernameText.getText() + "|" + ((TextView) h.captionText.findViewById(R.id.expandable_text)).getText();
    }

    private static boolean plays(ExoPlayerRecyclerView rv, int pos) {
        ViewHolder h = (ViewHolder) rv.findViewHolderForAdapterPosition(pos);
        // A row counts as playing when its media container's last child is a PlayerView and the
        // shared player is set to play; an unbound row is false.
        return h != null && h.mediaContainer.getChildAt(h.mediaContainer.getChildCount() - 1) instanceof PlayerView
                && rv.videoPlayer.getPlayWhenReady();
    }

    /** Pulls the list down: the refresh listener the swipe layout holds is told, as the layout does. */
    private static void pull(ExoPlayerRecyclerView rv) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private mListener. The list's parent is
        // cast to the swipe layout, and calling onRefresh runs the app's refresh without a
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(rv.getParent())).onRefresh();
    }

    @Test
    public void forYouShowsPostedVideosAndPlaysTheRowMostInView() throws Exception {
        String[] ann = user("ann");
        // older is posted before newer, and the for-you list must put newer at index 0.
        String older = post(ann, "sunset ");
        String newer = post(ann, "beach ");
        signIn(newMobile());
        ExoPlayerRecyclerView rv = open(0, true);
        assertEquals(newer, captions(rv).get(0));
        assertEquals(ann[1] + "|" + older, row(rv, older));
        // Index 1 holds older; the viewer doesn't follow ann, so the follow icon is visible.
        assertEquals(View.VISIBLE, ((ViewHolder) rv.findViewHolderForAdapterPosition(1)).img_follow.getVisibility());
        rv.scrollToPosition(0);
        waitUntil(() -> plays(rv, 0));
        // Scrolling by three quarters of a row height puts row 1 mostly in view, and playback must
        // move to it and stop on row 0.
        rv.smoothScrollBy(0, rv.getChildAt(0).getHeight() * 3 / 4);
        waitUntil(() -> plays(rv, 1));
        assertFalse(plays(rv, 0));
    }

    @Test
    public void forYouPutsTheUsersCategoriesFirst() throws Exception {
        String[] bo = user("bo");
        // The category ids go to postVideo: 1 for dance and 5 for food.
        String dance = post(bo, "dance ", 1);
        String food = post(bo, "food ", 5);
        signIn(newMobile());
        CategoryId chosen = new CategoryId();
        chosen.setCategoryId("1");
        chosen.setCategoryName("Dance");
        // Saves category 1 in the app's local database as the user's choice before the feed loads,
        // so dance must precede food.
        new SqliteOpenHelper().insertcategorylist(Collections.singletonList(chosen));
        assertBefore(captions(open(0, true)), dance, food);
    }

    /** The signed-out prompt in place of the list; its button opens sign-in, whose request is returned. */
    private Intent prompt(ExoPlayerRecyclerView rv) {
        // A signed-out tab shows loginview and hides the list as INVISIBLE. The sign-in button
        // must start MainActivity, whose intent is returned so the test can run it.
        View prompt = shown(home).getView().findViewById(R.id.loginview);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.INVISIBLE, rv.getVisibility());
        prompt.findViewById(R.id.signin_btn).performClick();
        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), signIn.getComponent().getClassName());
        return signIn;
    }

    @Test
    public void skippedUserFeedsPromptSignInAndLoadOnReturn() throws Exception {
        String welcome = post(user("hal"), "welcome ");
        // Skip-login with no signed-in user, so both tabs checked below must show the prompt.
        new SharedprefreanceManager(RuntimeEnvironment.getApplication()).setSkiplogin(true);
        // The following tab is checked first, then for-you on a new activity, whose list is kept
        // for the reload check.
        prompt(open(3, false));
        ExoPlayerRecyclerView rv = open(0, false);
        Intent signIn = prompt(rv);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn);
        // The calling activity is set so MainActivity can return a result to home; pausing it lets
        // the test sign in outside the UI.
        shadowOf(main.get()).setCallingActivity(home.getComponentName());
        main.setup().pause();
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("login") instanceof LoginDialog);
        signIn(newMobile());
        // Resuming after the sign-in must finish MainActivity. Its result code is fed to home, and
        // the same list must then load and become visible.
        main.resume();
        assertTrue(main.get().isFinishing());
        shadowOf(home).receiveResult(signIn, shadowOf(main.get()).getResultCode(), null);
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertTrue(captions(rv).contains(welcome));
    }

    @Test
    public void pullToRefreshReloadsTheFeed() throws Exception {
        String[] cy = user("cy");
        post(cy, "first ");
        signIn(newMobile());
        ExoPlayerRecyclerView rv = open(0, true);
        // Posted after the list loaded, so it stays absent until the refresh.
        String later = post(cy, "later ");
        assertFalse(captions(rv).contains(later));
        pull(rv);
        waitUntil(() -> captions(rv).contains(later));
        assertEquals(cy[1] + "|" + later, row(rv, later));
    }

    /** Two videos by one user, the older one liked by another: {older, newer}. */
    private static String[] likedOlderAndNewer() throws Exception {
        // Returns {older caption, newer caption, username}. fan's like targets lastVideo, which at
        // that moment is the older post.
        String[] dee = user("dee");
        String[] fan = user("fan");
        String older = post(dee, "liked ");
        api().video_like(dee[0], lastVideo, fan[0], "").execute();
        return new String[]{older, post(dee, "plain "), dee[1]};
    }

    @Test
    public void trendingRanksLikedVideosFirstSignedOut() throws Exception {
        String[] v = likedOlderAndNewer();
        ExoPlayerRecyclerView rv = open(1, true);
        // The liked older video must rank above the unliked newer one.
        assertBefore(captions(rv), v[0], v[1]);
        assertEquals(v[2] + "|" + v[1], row(rv, v[1]));
    }

    @Test
    public void recentShowsNewestFirst() throws Exception {
        String[] v = likedOlderAndNewer();
        ExoPlayerRecyclerView rv = open(2, true);
        // Recent ignores likes: newer comes before older.
        assertBefore(captions(rv), v[1], v[0]);
        assertEquals(v[2] + "|" + v[0], row(rv, v[0]));
    }

    @Test
    public void followingShowsOnlyFollowedUsersVideos() throws Exception {
        String[] eve = user("eve");
        String[] gil = user("gil");
        String followed = post(eve, "hello ");
        post(gil, "other ");
        String me = signIn(newMobile());
        // follow_user takes the followed user first and the follower second, as NotificationsTest
        // also uses it.
        api().follow_user(eve[0], me, "").execute();
        ExoPlayerRecyclerView rv = open(3, true);
        // Only the followed user's video may appear, not gil's.
        assertEquals(Collections.singletonList(followed), captions(rv));
        assertEquals(eve[1] + "|" + followed, row(rv, followed));
        waitUntil(() -> plays(rv, 0));
        // An author already followed gets no follow icon (GONE).
        assertEquals(View.GONE, ((ViewHolder) rv.findViewHolderForAdapterPosition(0)).img_follow.getVisibility());
    }

    /** Shows the feed as the system re-creates it: through its empty constructor, with no listener handed in. */
    private ExoPlayerRecyclerView reCreated(Fragment feed) {
        // commitNow swaps the fragment synchronously, so its view exists when this returns.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, feed).commitNow();
        return feed.getView().findViewById(R.id.rvSubject);
    }

    @Test
    public void reCreatedFeedsOpenAnAuthorAndSayWhenOffline() throws Exception {
        String[] ivy = user("ivy");
        String clip = post(ivy, "again ");
        // The viewer follows ivy, so the following feed also lists the clip.
        api().follow_user(ivy[0], signIn(newMobile()), "").execute();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each feed is built through its no-arg constructor, and a username tap must still open
        // the author's profile.
        for (Fragment feed : new Fragment[]{new HomeFragment(), new TrendingFragment(), new FollowingFragment()}) {
            ExoPlayerRecyclerView rv = reCreated(feed);
            waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
            row(rv, clip);
            ((ViewHolder) rv.findViewHolderForAdapterPosition(captions(rv).indexOf(clip))).usernameText.performClick();
            home.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown(home) instanceof OtherUserProfileFragment);
        }
        // With no active network, trending and following each report it by a toast, with different
        // texts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        reCreated(new TrendingFragment());
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check reads following's toast and not the one left from trending.
        ShadowToast.reset();
        reCreated(new FollowingFragment());
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper a task at a time until the condition holds; what was asked for by then is unanswered. */
    private static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs main-looper tasks one at a time so the test can stop right after the condition
        // first holds, leaving replies still queued. When nothing is due it sleeps 5 ms so
        // background threads can post. After 15 s of wall time it returns without failing.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            if (main.isIdle() && main.getNextScheduledTaskTime().isZero()) Thread.sleep(5);
            else main.runOneTask();
        }
    }

    @Test
    public void closingHomeBeforeTheFollowLookUpsAnswerKeepsTheAppUp() throws Exception {
        post(user("jo"), "soon ");
        signIn(newMobile());
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        ExoPlayerRecyclerView rv = c.get().findViewById(R.id.rvSubject);
        waitUntil(() -> rv.getChildCount() > 0);
        settle();
        // The adapter before the pull; a different adapter shows that the refresh has rebuilt the
        // list.
        RecyclerView.Adapter<?> first = rv.getAdapter();
        pull(rv);
        // Stops once the new adapter is set and laid out, before later queued replies run.
        stepUntil(() -> rv.getAdapter() != first && rv.getChildCount() > 0 && !rv.isLayoutRequested());
        c.get().finish();
        // finish() alone only marks the activity finishing under Robolectric, so onDestroy is run
        // directly. settle() then delivers the pending replies, and the test passes if nothing
        // throws.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(c.get());
        settle();
    }
}
