/*
 * Robolectric tests that drive HomeActivity against the test server. Users, posted videos and
 * follows are first set up through direct calls on api(). The app is then launched signed in as
 * one user, optionally with a USER_ID extra that opens another user's profile. Helpers build the
 * home screen from the launcher's next intent, read text out of views and find the fragment in
 * fragment_container. Each test taps views and polls with waitUntil until the asynchronous replies
 * land, then checks counters, lists, dialogs, started intents and back stack depth. Some tests
 * point APIClient.service_url at a path that answers with errors and reset APIClient.retrofit.
 */
package com.zalririx.cruxido;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Activity.AboutUsActivity;
import com.zalririx.cruxido.Activity.ContactUsActivity;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Activity.RegisterActivity;
import com.zalririx.cruxido.Activity.postvideotoserverActivity;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.Fragments.OtherUserProfileFragment;
import com.zalririx.cruxido.Fragments.ProfileDetailsFragment;
import com.zalririx.cruxido.Fragments.UserProfileDetailsFragment;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.Utils.ExoplayerDetailsRecyclerView;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Jobs 11 (own profile) and 12 (another user's profile). */
public class ProfileTest extends AppTestBase {

    /** Registers a user named name+id as the sign-up does; returns the id. */
    private static String user(String name) throws Exception {
        // The username is name followed by the new id, so rows can be matched exactly, as with
        // "star" + star. First and last names are always F and L, which is where headers such as F
        // L(other…) in later tests come from.
        String mobile = newMobile(), id = register(mobile);
        setProfile(mobile, "F", "L", name + id, "m");
        return id;
    }

    /** Starts the app from the launcher, signed in as me (skipped if null), with the extra USER_ID if given. */
    private static HomeActivity home(String me, String userId) {
        // Skip-login is set exactly when me is null. A non-null me must be a numeric id, since
        // Integer.parseInt throws NumberFormatException on anything else. A null me leaves the
        // stored user data and login flag as they were.
        SharedprefreanceManager prefs = new SharedprefreanceManager(RuntimeEnvironment.getApplication());
        prefs.setSkiplogin(me == null);
        if (me != null) {
            prefs.setUserData(Integer.parseInt(me));
            prefs.setUserlogin(true);
        }
        // The launcher runs first, and HomeActivity is then built from the very intent the
        // launcher started, so the home screen gets the same extras the app itself passes.
        Activity main = launcher().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // USER_ID is added before setup, so it is already in the intent when the activity is
        // created and can show that user's profile.
        if (userId != null) next.putExtra("USER_ID", userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitUntil(() -> true);
        return home;
    }

    /**
     * Reaches one's own profile through the bottom navigation item, while other users' profiles
     * come through the USER_ID extra in home.
     */
    private static HomeActivity profile(String me) {
        HomeActivity home = home(me, null);
        home.findViewById(R.id.nav_profile).performClick();
        waitUntil(() -> true);
        return home;
    }

    /**
     * Throws ClassCastException if id names a view that is not a TextView, and
     * NullPointerException if no such view exists under v.
     */
    private static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window from the decor view, so it finds a view in whichever fragment is
     * currently attached.
     */
    private static String shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    /** Puts a new fragment with the shown one's class, arguments and saved state in its place, as the system re-creates it. */
    private static void recreate(HomeActivity home) throws Exception {
        FragmentManager fm = home.getSupportFragmentManager();
        // A fragment must be present in fragment_container, or getClass throws. newInstance needs
        // a public no-argument constructor, as the system also does when it re-creates a fragment.
        Fragment old = fm.findFragmentById(R.id.fragment_container), f = old.getClass().newInstance();
        f.setArguments(old.getArguments());
        // The state is saved from the old fragment before the replace removes it. The new fragment
        // restores from that state only because setInitialSavedState is called before it is added.
        f.setInitialSavedState(fm.saveFragmentInstanceState(old));
        // commitNow runs the replace at once, so the new fragment's views exist before settle and
        // before the caller reads them.
        fm.beginTransaction().replace(R.id.fragment_container, f).commitNow();
        settle();
    }

    /**
     * Back stack size, used to show that Back pops exactly one entry and that a tap pushes exactly
     * one.
     */
    private static int depth(HomeActivity home) {
        return home.getSupportFragmentManager().getBackStackEntryCount();
    }

    private static boolean showing(HomeActivity home, Class<?> fragment) {
        // isInstance is false for null, so an empty container counts as not showing the class.
        return fragment.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private static RecyclerView list(Activity a, int id) {
        // Returns null when the current layout has no view with this id, which is why later waits
        // test list(...) != null before counting children.
        return a.findViewById(id);
    }

    private static String started(Activity a) {
        // Each call takes the next started intent off the shadow's queue, so two calls report two
        // different starts.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The next screen a started is page, and it opens. */
    private static void opens(Activity a, Class<? extends Activity> page) {
        // Each call consumes one started intent, so pages must be checked in the order they were
        // started. setup then runs the page's lifecycle with that intent, proving it opens.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(page, next).setup();
    }

    private static String followStatus(String userid, String personid) throws Exception {
        // Reads only the first entry's status. The tests pass the followed user first and the
        // follower second: after me follows other, followStatus(other, me) is "1", and after
        // unfollowing it is "0".
        return api().checkFollowStatus(userid, personid).execute().body().getData().get(0).getStatus();
    }

    /**
     * Presses the positive button of the latest dialog. That dialog must be an androidx
     * AlertDialog, or the cast fails.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens userid's profile as me, taps its second video and returns the player showing it. */
    private static ExoplayerDetailsRecyclerView openVideo(String me, String userid) {
        // One's own profile is reached through the navigation tab and shows rv_userpics. Another
        // user's profile comes through USER_ID and shows rv_userpics_user.
        boolean own = me.equals(userid);
        HomeActivity home = own ? profile(me) : home(me, userid);
        RecyclerView grid = list(home, own ? R.id.rv_userpics : R.id.rv_userpics_user);
        // Waits for exactly two grid cells, so the user must have posted exactly two videos.
        // Position 1 is therefore the second video.
        waitUntil(() -> grid.getChildCount() == 2);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> showing(home, UserProfileDetailsFragment.class));
        ExoplayerDetailsRecyclerView player = home.findViewById(R.id.rvSubject);
        // A current media item shows the video was handed to the player. Callers then check its
        // URI and playing state.
        waitUntil(() -> player.videoPlayer.getCurrentMediaItem() != null);
        return player;
    }

    private static Dialog more(ExoplayerDetailsRecyclerView player) {
        // Opens the more menu on the item at adapter position 0 and returns the latest dialog, so
        // the menu must be the newest dialog shown.
        player.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_info).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ownProfileShowsPostsCountsAndFollowing() throws Exception {
        String me = user("me"), fan = user("fan"), star = user("star");
        postVideo(me, "clip", "", null, null);
        postVideo(me, "clip", "", null, null);
        // Follows are made as follow_user(followed, follower). Here me gains fan as a follower and
        // follows star, giving one follower and one following, alongside the two posted videos.
        api().follow_user(me, fan, "ref_trending").execute();
        api().follow_user(star, me, "ref_trending").execute();
        HomeActivity home = profile(me);
        // All three counters are polled in one condition, so the wait ends only once every one has
        // its expected value.
        waitUntil(() -> shown(home, R.id.post_number_count).equals("2") && shown(home, R.id.followers_number_count).equals("1")
                && shown(home, R.id.following_number_count).equals("1"));
        assertEquals(2, list(home, R.id.rv_userpics).getAdapter().getItemCount());
        // Edit profile starts RegisterActivity with edit set to editable, the mode in which it
        // shows the stored profile.
        home.findViewById(R.id.editprofilebtn_txt).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("editable", edit.getStringExtra("edit"));
        home.findViewById(R.id.linear_user_following).performClick();
        // The list is looked up afresh on each pass, since RVFollowing exists only once its screen
        // is shown.
        waitUntil(() -> list(home, R.id.RVFollowing) != null && list(home, R.id.RVFollowing).getChildCount() == 1);
        assertEquals("star" + star, shown(list(home, R.id.RVFollowing).getChildAt(0), R.id.txtUserName));
        home.onBackPressed(); // the profile loads its lists anew
        settle();
        ProfileDetailsFragment profile = (ProfileDetailsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The same numbers after the reload show the lists were replaced, not appended to: two
        // videos and one follower and one following, not twice as many.
        assertEquals(2, list(home, R.id.rv_userpics).getAdapter().getItemCount());
        assertEquals(1, profile.followers.size());
        assertEquals(1, profile.followings.size());
    }

    @Test
    public void drawerOpensPagesAndLogsOut() throws Exception {
        HomeActivity home = profile(user("me"));
        // This toolbar item opens the drawer rather than logging out. The wait below steps the
        // slide until the drawer reports itself open.
        shadowOf(home).clickMenuItem(R.id.action_logout);
        waitUntil(() -> {
            // The slide advances as frames are drawn; nothing draws here, so it is stepped.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            HomeActivity.mDrawerLayout.computeScroll();
            return HomeActivity.mDrawerLayout.isDrawerOpen(HomeActivity.mDrawerList);
        });
        ListView drawer = HomeActivity.mDrawerList;
        // Rows are chosen by position: 1 opens contact, 3 opens about, and 4 asks to log out. Each
        // opens call consumes the intent started by the row just tapped.
        drawer.performItemClick(null, 1, 1);
        opens(home, ContactUsActivity.class);
        drawer.performItemClick(null, 3, 3);
        opens(home, AboutUsActivity.class);
        drawer.performItemClick(null, 4, 4);
        yes();
        // Logout clears the login flag only after its request is answered, hence the wait. After
        // that, MainActivity is started and home finishes.
        waitUntil(() -> !new SharedprefreanceManager(home).isUserLogin());
        assertEquals(MainActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void profilesBearRepliesWithoutData() throws Exception {
        String me = user("me");
        // User id 0 matches no one, so the profile reply carries no data. The progress bar must
        // still end up hidden.
        HomeActivity other = home(me, "0"); // no such user
        settle();
        assertEquals(View.GONE, ((OtherUserProfileFragment) other.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).progressBar.getVisibility());
        HomeActivity home = home(me, null);
        settle();
        APIClient.service_url = server.baseUrl() + "gone/"; // each call now gets an error status, without a body
        // The cached Retrofit instance is cleared as well, so later calls are not made through the
        // client built for the old base URL.
        APIClient.retrofit = null;
        home.findViewById(R.id.nav_profile).performClick();
        settle();
        // Even when the reply has no body, the own profile hides its progress bar.
        assertEquals(View.GONE, ((ProfileDetailsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).progressBar.getVisibility());
        HomeActivity.mDrawerList.performItemClick(null, 4, 4);
        yes();
        settle();
        // A logout whose request fails leaves the user signed in.
        assertTrue(new SharedprefreanceManager(home).isUserLogin());
    }

    @Test
    public void ownVideoPlaysAndDeletes() throws Exception {
        String me = user("me");
        postVideo(me, "clip", "", null, null);
        postVideo(me, "clip", "", null, null);
        ExoplayerDetailsRecyclerView player = openVideo(me, me);
        // The second video's media URI ends in video.mp4, and playback has already started.
        assertTrue(player.videoPlayer.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("video.mp4"));
        assertTrue(player.isPlaying());
        Activity home = (Activity) player.getContext();
        player.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_comment).performClick();
        // Comments open as a started activity. A cancelled result is fed back before the delete,
        // as a return by Back would deliver it.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null); // comments left by Back
        // Deleting from the more menu needs confirmation. After yes, both the on-screen list and
        // the server drop to one video.
        more(player).findViewById(R.id.txt_delete).performClick();
        yes();
        waitUntil(() -> player.getAdapter().getItemCount() == 1);
        assertEquals(1, api().getUserData(Integer.parseInt(me)).execute().body().getData().size());
    }

    @Test
    public void ownVideoDownloadsToShareAndOpensEdit() throws Exception {
        String me = user("me");
        postVideo(me, "clip", "", null, null);
        postVideo(me, "clip", "", null, null);
        ExoplayerDetailsRecyclerView player = openVideo(me, me);
        Activity home = (Activity) player.getContext();
        player.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_btn).performClick();
        Intent[] chooser = new Intent[1];
        // Sharing first downloads the video, so the chooser appears only later and is polled for.
        // The one-element array lets the lambda keep the intent it found.
        waitUntil(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's type must be
        // video/mp4.
        assertEquals("video/mp4", ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        more(player).findViewById(R.id.txt_videoedit).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(postvideotoserverActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the whole video record as a serializable extra, and its owner
        // must be me.
        assertEquals(me, ((OtherUserProfileModel.Detail) edit.getSerializableExtra("video")).getUserid());
    }

    @Test
    public void othersVideoOffersNoDeleteOrEdit() throws Exception {
        String me = user("me"), other = user("other");
        postVideo(other, "clip", "", null, null);
        postVideo(other, "clip", "", null, null);
        Dialog more = more(openVideo(me, other));
        // Only the owner's menu offers delete and edit. On another user's video both rows are
        // hidden.
        assertEquals(View.GONE, more.findViewById(R.id.txt_delete).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.txt_videoedit).getVisibility());
    }

    @Test
    public void otherProfileFollowThenUnfollow() throws Exception {
        String me = user("me"), other = user("other");
        postVideo(other, "clip", "", null, null);
        HomeActivity home = home(me, other);
        waitUntil(() -> shown(home, R.id.post_number_count_user).equals("1"));
        // The same button follows and then unfollows. The follower count goes from 0 to 1 and
        // back, and the server's status agrees each time.
        home.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> shown(home, R.id.followers_number_count_user).equals("1"));
        assertEquals("1", followStatus(other, me));
        home.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> shown(home, R.id.followers_number_count_user).equals("0"));
        assertEquals("0", followStatus(other, me));
    }

    @Test
    public void otherProfileListsFollowersAndOpensOne() throws Exception {
        String me = user("me"), other = user("other"), fan = user("fan");
        // Because fan follows other, other's followers list has exactly one row.
        api().follow_user(other, fan, "ref_trending").execute();
        HomeActivity home = home(me, other);
        waitUntil(() -> shown(home, R.id.followers_number_count_user).equals("1"));
        home.findViewById(R.id.linear_user_followers).performClick();
        waitUntil(() -> list(home, R.id.RVFollower) != null && list(home, R.id.RVFollower).getChildCount() == 1);
        View row = list(home, R.id.RVFollower).getChildAt(0);
        assertEquals("fan" + fan, shown(row, R.id.txtUserName));
        // Tapping the row opens fan's profile, where following is 1 because fan follows other.
        row.performClick();
        waitUntil(() -> showing(home, OtherUserProfileFragment.class) && shown(home, R.id.following_number_count_user).equals("1"));
        home.findViewById(R.id.linear_user_following).performClick(); // the fan's own lists
        waitUntil(() -> list(home, R.id.RVFollowing) != null && list(home, R.id.RVFollowing).getChildCount() == 1);
        home.onBackPressed();
        home.onBackPressed(); // back at the first lists, which show their own user's followers
        waitUntil(() -> list(home, R.id.RVFollower) != null && list(home, R.id.RVFollower).getChildCount() == 1);
        assertEquals("fan" + fan, shown(list(home, R.id.RVFollower).getChildAt(0), R.id.txtUserName));
        home.findViewById(R.id.imgBackFFOtherUser).performClick(); // the lists' back arrow opens their own user
        settle();
        // The header shows the first name, the last name and the username in parentheses.
        assertEquals("F L(other" + other + ")", shown(home, R.id.crxd_username_user));
    }

    @Test
    public void recreatedProfileAndListsKeepTheirUser() throws Exception {
        // Because fan follows other, the followers list that is re-created later has one known
        // row.
        String me = user("me"), other = user("other"), fan = user("fan");
        api().follow_user(other, fan, "ref_trending").execute();
        HomeActivity home = home(me, other);
        settle();
        // Re-created from its arguments and saved state alone, the profile must still show other's
        // header.
        recreate(home);
        assertEquals("F L(other" + other + ")", shown(home, R.id.crxd_username_user));
        home.findViewById(R.id.linear_user_followers).performClick();
        waitUntil(() -> list(home, R.id.RVFollower) != null && list(home, R.id.RVFollower).getChildCount() == 1);
        // The followers list is re-created the same way and must still show other's follower.
        recreate(home);
        assertEquals("fan" + fan, shown(list(home, R.id.RVFollower).getChildAt(0), R.id.txtUserName));
    }

    @Test
    public void backFromVideosReturnsToEachPageWithItsOwnVideos() throws Exception {
        String me = user("me"), other = user("other"), fan = user("fan");
        // other posts two videos and fan posts one, so the item counts 2 and 1 tell the two video
        // pages apart.
        postVideo(other, "clip", "", null, null);
        postVideo(other, "clip", "", null, null);
        postVideo(fan, "clip", "", null, null);
        api().follow_user(other, fan, "ref_trending").execute();
        // From here the stack grows to: other's video page, other's profile, other's followers,
        // fan's profile, fan's video page. The Backs below unwind it one screen at a time.
        ExoplayerDetailsRecyclerView player = openVideo(me, other);
        HomeActivity home = (HomeActivity) player.getContext();
        player.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hour_txt).performClick(); // its author's profile
        waitUntil(() -> showing(home, OtherUserProfileFragment.class) && shown(home, R.id.followers_number_count_user).equals("1"));
        home.findViewById(R.id.linear_user_followers).performClick();
        waitUntil(() -> list(home, R.id.RVFollower) != null && list(home, R.id.RVFollower).getChildCount() == 1);
        list(home, R.id.RVFollower).getChildAt(0).performClick();
        waitUntil(() -> showing(home, OtherUserProfileFragment.class) && list(home, R.id.rv_userpics_user).getChildCount() == 1);
        list(home, R.id.rv_userpics_user).getChildAt(0).performClick();
        waitUntil(() -> showing(home, UserProfileDetailsFragment.class));
        settle(); // its videos are in before Back
        int depth = depth(home);
        home.onBackPressed();
        settle();
        // One Back removes exactly one back stack entry and lands on fan's profile.
        assertEquals(depth - 1, depth(home));
        assertTrue(showing(home, OtherUserProfileFragment.class));
        home.onBackPressed();
        home.onBackPressed();
        home.onBackPressed(); // back at the first video page
        waitUntil(() -> showing(home, UserProfileDetailsFragment.class) && list(home, R.id.rvSubject).getAdapter() != null);
        settle();
        // Two items means the first video page shows other's videos again, not the single video
        // fan posted.
        assertEquals(2, list(home, R.id.rvSubject).getAdapter().getItemCount());
    }

    @Test
    public void followOnAVideoOpensItsAuthorOnce() throws Exception {
        String me = user("me"), other = user("other"), star = user("star");
        // star gets three videos, so a grid of three children identifies star's profile.
        for (int i = 0; i < 3; i++) {
            postVideo(star, "clip", "", null, null);
        }
        api().follow_user(star, other, "ref_trending").execute();
        HomeActivity home = home(me, other); // the author's videos, reached from a following list
        waitUntil(() -> shown(home, R.id.following_number_count_user).equals("1"));
        home.findViewById(R.id.linear_user_following).performClick();
        waitUntil(() -> list(home, R.id.RVFollowing) != null && list(home, R.id.RVFollowing).getChildCount() == 1);
        list(home, R.id.RVFollowing).getChildAt(0).performClick();
        waitUntil(() -> showing(home, OtherUserProfileFragment.class) && list(home, R.id.rv_userpics_user).getChildCount() == 3);
        list(home, R.id.rv_userpics_user).getChildAt(0).performClick();
        waitUntil(() -> showing(home, UserProfileDetailsFragment.class) && list(home, R.id.rvSubject).getChildCount() > 0);
        int depth = depth(home);
        // One tap on the video's follow button must push exactly one fragment, star's profile, so
        // the depth rises by one.
        list(home, R.id.rvSubject).getChildAt(0).findViewById(R.id.follow_btn).performClick();
        settle();
        assertEquals(depth + 1, depth(home));
        assertTrue(showing(home, OtherUserProfileFragment.class));
    }

    @Test
    public void signedOutOwnProfileOffersSignIn() {
        HomeActivity home = profile(null);
        // Signed out, the profile shows the sign-in view, and its sign-in button starts
        // MainActivity.
        assertEquals(View.VISIBLE, home.findViewById(R.id.loginview).getVisibility());
        home.findViewById(R.id.signin_btn).performClick();
        assertEquals(MainActivity.class.getName(), started(home));
    }

    @Test
    public void signedOutFollowAsksToSignIn() throws Exception {
        String other = user("other");
        postVideo(other, "clip", "", null, null);
        HomeActivity home = home(null, other);
        waitUntil(() -> shown(home, R.id.post_number_count_user).equals("1"));
        home.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> true);
        // A follow tapped without sign-in adds a LoginDialog fragment to the activity.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginDialog));
    }

    @Test
    public void followingRowWithoutPictureShowsNoOtherUsersPicture() throws Exception {
        String me = user("me"), other = user("other");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 RGB image, encoded as PNG, is the photo sent for pictured users.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Set<String> pictured = new HashSet<>();
        for (int i = 0; i < 24; i++) {
            String mobile = newMobile(), id = register(mobile);
            // Only an i divisible by 5 gets a photo: i = 0, 5, 10, 15 and 20. So 5 of the 24 new
            // users have pictures and 19 do not.
            MultipartBody.Part photo = i % 5 > 0 ? null
                    : MultipartBody.Part.createFormData("photo", "p.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()));
            // Each new user gets the username f followed by its id. That is the text the rows show
            // and the text the pictured set holds.
            api().updateRegister1(text("F"), text("L"), text("f" + id), text("m"), text(mobile), text(""), text(""), text(""), photo, null, null).execute();
            // other follows each new user, so other's following count reaches 24.
            api().follow_user(id, other, "ref_trending").execute();
            if (photo != null) pictured.add("f" + id);
        }
        HomeActivity home = home(me, other);
        waitUntil(() -> shown(home, R.id.following_number_count_user).equals("24"));
        home.findViewById(R.id.linear_user_following).performClick();
        waitUntil(() -> list(home, R.id.RVFollowing) != null && list(home, R.id.RVFollowing).getChildCount() > 0);
        RecyclerView rows = list(home, R.id.RVFollowing);
        Set<Drawable> pictures = new HashSet<>();
        for (int step = 0; step < 30; step++) { // scrolled down a row at a time, so rows are recycled
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                ImageView image = row.findViewById(R.id.User_profile_image_following);
                // A pictured row must end up with a drawable, which is recorded. A row without a
                // picture must not show any drawable recorded from a pictured row, which would
                // mean a reused view kept another user's picture. Only non-null drawables are
                // recorded, so an empty image never matches.
                if (pictured.contains(shown(row, R.id.txtUserName))) {
                    waitUntil(() -> { // Picasso hands its results on after a delay
                        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                        return image.getDrawable() != null;
                    });
                    pictures.add(image.getDrawable());
                } else {
                    assertFalse(shown(row, R.id.txtUserName), pictures.contains(image.getDrawable()));
                }
            }
            // Thirty steps of 100 pixels move rows off and back onto the screen, so their views
            // are reused for other users.
            rows.scrollBy(0, 100);
            waitUntil(() -> true);
        }
    }
}
