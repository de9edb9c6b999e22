/*
 * Robolectric tests of the launcher and of HomeActivity's navigation. Signed-out users get
 * LoginDialog, while signed-in or skipped users are sent on to HomeActivity. HomeActivity's tabs,
 * bottom navigation and start extras each put a given fragment in fragment_container, or start an
 * activity. shown() settles pending work before reading the container, so each check sees the
 * fragment after the last selection. HomeActivity.navigationView is a static field, so it refers
 * to the most recently built HomeActivity.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Activity.SelectVideoActivity;
import com.zalririx.cruxido.Fragments.FollowingFragment;
import com.zalririx.cruxido.Fragments.HomeFragment;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.Fragments.NotificatgionFragment;
import com.zalririx.cruxido.Fragments.OtherUserProfileFragment;
import com.zalririx.cruxido.Fragments.ProfileDetailsFragment;
import com.zalririx.cruxido.Fragments.SearchFragment;
import com.zalririx.cruxido.Fragments.TrendingFragment;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher, and HomeActivity's items and extras. */
public class LauncherTest extends AppTestBase {

    private static Fragment shown(FragmentActivity activity) {
        settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void signedOutUserGetsThePhoneSignIn() {
        MainActivity main = launcher().get();
        waitUntil(() -> true);
        Fragment login = main.getSupportFragmentManager().findFragmentByTag("login");
        assertTrue(login instanceof LoginDialog);
        // The dialog carries LoginDialog.REQUEST_CODE under the argument 'key', and the launcher
        // stays open behind it.
        assertEquals(LoginDialog.REQUEST_CODE, login.getArguments().getInt("key"));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void signedInUserReachesHomeAndEachItemOpensItsScreen() throws Exception {
        signIn(newMobile());
        MainActivity main = launcher().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A signed-in user passes straight through: the launcher starts HomeActivity and finishes
        // itself.
        assertTrue(main.isFinishing());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(shown(home) instanceof HomeFragment);
        TabLayout tabs = home.findViewById(R.id.feed_tabs);
        // Tabs are changed with select(), not a view click; index 1 is trending and index 3 is
        // following.
        tabs.getTabAt(1).select();
        assertTrue(shown(home) instanceof TrendingFragment);
        tabs.getTabAt(3).select();
        assertTrue(shown(home) instanceof FollowingFragment);

        HomeActivity.navigationView.setSelectedItemId(R.id.nav_search);
        assertTrue(shown(home) instanceof SearchFragment);
        HomeActivity.navigationView.setSelectedItemId(R.id.nav_notification);
        assertTrue(shown(home) instanceof NotificatgionFragment);
        HomeActivity.navigationView.setSelectedItemId(R.id.nav_profile);
        assertTrue(shown(home) instanceof ProfileDetailsFragment);
        // Upload starts SelectVideoActivity instead of swapping a fragment, so the selected item
        // stays on profile, the one chosen before.
        HomeActivity.navigationView.setSelectedItemId(R.id.nav_upload);
        assertEquals(SelectVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.nav_profile, HomeActivity.navigationView.getSelectedItemId());
    }

    @Test
    public void skippedUserReachesHome() {
        new SharedprefreanceManager(RuntimeEnvironment.getApplication()).setSkiplogin(true);
        MainActivity main = launcher().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void extrasOpenAProfileOrTheNotifications() throws Exception {
        String me = signIn(newMobile());
        String other = register(newMobile());

        // A USER_ID extra opens another user's profile and selects the profile item.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("USER_ID", other)).setup().get();
        assertTrue(shown(home) instanceof OtherUserProfileFragment);
        assertEquals(R.id.nav_profile, HomeActivity.navigationView.getSelectedItemId());

        // A userid equal to the signed-in id opens the user's own ProfileDetailsFragment.
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("userid", me)).setup().get();
        assertTrue(shown(home) instanceof ProfileDetailsFragment);

        // notification=true opens the notifications fragment directly.
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("notification", true)).setup().get();
        assertTrue(shown(home) instanceof NotificatgionFragment);
        assertNotNull(HomeActivity.navigationView);
    }
}
