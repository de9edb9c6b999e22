/*
 * Robolectric tests of HomeActivity's notifications tab against the backend. Before each test, a
 * new owner posts a video, and a second user follows the owner, likes the video and comments on
 * it. The owner then signs in again, so the tab should list those three events. The helpers launch
 * Home through the launcher's started intent, open the tab with its bottom item, and read or click
 * item rows by their notification_header text. Tapping a row replaces the fragment in
 * fragment_container, which shown() reads after running pending transactions.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Fragments.NotificatgionFragment;
import com.zalririx.cruxido.Fragments.Notification_View_Fragment;
import com.zalririx.cruxido.Fragments.OtherUserProfileFragment;
import com.zalririx.cruxido.Fragments.ProfileDetailsFragment;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 10: the notifications tab of HomeActivity. */
public class NotificationsTest extends AppTestBase {
    String owner, fan, video;

    @Before
    public void othersActOnMyVideo() throws Exception {
        String mine = newMobile();
        owner = signIn(mine);
        video = postVideo(owner, null, "", null, null, true, "");
        fan = signIn(newMobile());
        api().follow_user(owner, fan, "ref").execute();
        api().video_like(owner, video, fan, "ref").execute();
        CommentsTest.comment(owner, video, fan, "wow");
        // The owner's mobile signs in again last, so the app runs as the owner who received the
        // events.
        signIn(mine);
    }

    static HomeActivity home() {
        Activity main = launcher().get();
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static RecyclerView openTab(HomeActivity h) {
        h.findViewById(R.id.nav_notification).performClick();
        waitUntil(() -> h.findViewById(R.id.my_recycler_view) != null);
        return h.findViewById(R.id.my_recycler_view);
    }

    /** The item rows' texts (section headers left out). */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Section header rows lack notification_header and yield null; those are removed, so
            // indices count item rows among the laid-out children only.
            TextView t = rv.getChildAt(i).findViewById(R.id.notification_header);
            out.add(t == null ? null : t.getText().toString());
        }
        out.removeIf(t -> t == null);
        return out;
    }

    /**
     * Clicks every laid-out row whose text contains the substring, not just the first match.
     */
    static void click(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.notification_header);
            if (t != null && t.getText().toString().contains(text)) rv.getChildAt(i).performClick();
        }
    }

    static Fragment shown(HomeActivity h) {
        h.getSupportFragmentManager().executePendingTransactions();
        return h.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void othersFollowLikeAndCommentAreListed() {
        RecyclerView rv = openTab(home());
        waitUntil(() -> rows(rv).size() == 3);
        List<String> r = rows(rv);
        // Newest first: the comment, like and follow appear in the reverse of the order setup made
        // them.
        assertTrue(r.get(0), r.get(0).endsWith("commented on your video: wow"));
        assertTrue(r.get(1).endsWith("liked your video"));
        assertTrue(r.get(2).endsWith("started following you"));
    }

    @Test
    public void openingTheTabClearsTheCount() {
        HomeActivity h = home();
        SharedprefreanceManager prefs = new SharedprefreanceManager(RuntimeEnvironment.getApplication());
        prefs.setNotification(3);
        // Stores a count of 3 and broadcasts the same count under the action MyData, which must
        // appear as the badge number.
        LocalBroadcastManager.getInstance(h).sendBroadcast(new Intent("MyData").putExtra("count", 3));
        waitUntil(() -> HomeActivity.navigationView.getBadge(R.id.nav_notification) != null);
        assertEquals(3, HomeActivity.navigationView.getBadge(R.id.nav_notification).getNumber());
        openTab(h);
        // Opening the tab must remove the badge and reset the stored count to 0.
        waitUntil(() -> HomeActivity.navigationView.getBadge(R.id.nav_notification) == null);
        assertEquals(0, prefs.getNotification());
    }

    @Test
    public void likeOpensItsVideo() {
        HomeActivity h = home();
        RecyclerView rv = openTab(h);
        waitUntil(() -> rows(rv).size() == 3);
        click(rv, "liked");
        Fragment liked = shown(h);
        assertTrue(liked instanceof Notification_View_Fragment);
        settle();
        // Another notification's fragment is made, then this one's view is made again.
        Notification_View_Fragment.newInstance(0, 0);
        h.getSupportFragmentManager().beginTransaction().detach(liked).commitNow();
        // Each commitNow runs synchronously. The rebuilt player list must still show one row whose
        // caption starts with 'clip ' plus the video id.
        h.getSupportFragmentManager().beginTransaction().attach(liked).commitNow();
        RecyclerView player = h.findViewById(R.id.rvSubject);
        waitUntil(() -> player.getChildCount() == 1);
        assertTrue(((TextView) player.getChildAt(0).findViewById(R.id.expandable_text)).getText().toString().startsWith("clip " + video));
        // The viewer is the video's owner, so tapping the title opens the own-profile fragment.
        player.getChildAt(0).findViewById(R.id.title_txt).performClick();
        assertTrue(shown(h) instanceof ProfileDetailsFragment);
    }

    @Test
    public void leavingAVideoBeforeItsReplyKeepsTheAppUp() {
        HomeActivity h = home();
        RecyclerView rv = openTab(h);
        waitUntil(() -> rows(rv).size() == 3);
        click(rv, "liked");
        shown(h);
        // Back is pressed before the video's reply arrives and must return to the list; settle()
        // then delivers the reply, and the test passes if nothing throws.
        h.onBackPressed();
        assertTrue(shown(h) instanceof NotificatgionFragment);
        settle();
    }

    @Test
    public void leavingBeforeAFailedClearKeepsTheAppUp() {
        HomeActivity h = home();
        // Points APIClient at an address with no listening server and nulls its retrofit field
        // alongside, so the requests that follow fail.
        APIClient.service_url = "http://127.0.0.1:1/";
        APIClient.retrofit = null;
        h.findViewById(R.id.nav_notification).performClick();
        shown(h);
        // Leaves the tab before that failure is handled; settle() lets it arrive after the
        // fragment is gone.
        h.findViewById(R.id.nav_home).performClick();
        shown(h);
        settle();
    }

    @Test
    public void followOpensItsUser() {
        HomeActivity h = home();
        RecyclerView rv = openTab(h);
        waitUntil(() -> rows(rv).size() == 3);
        // 'following' matches the 'started following you' row, which must open the follower's
        // profile.
        click(rv, "following");
        assertTrue(shown(h) instanceof OtherUserProfileFragment);
        assertEquals(fan, ((OtherUserProfileFragment) shown(h)).userId);
    }

    @Test
    public void signedOutSeesSignIn() {
        // Signed out, the tab must show loginview and leave the list without an adapter.
        new SharedprefreanceManager(RuntimeEnvironment.getApplication()).setUserlogin(false);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openTab(h);
        assertEquals(View.VISIBLE, h.findViewById(R.id.loginview).getVisibility());
        assertNull(((RecyclerView) h.findViewById(R.id.my_recycler_view)).getAdapter());
    }
}
