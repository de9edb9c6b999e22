/*
 * Walks from the launcher into the home screen's search tab and checks each tab's rows, the video
 * lists DisplaySearchActivity opens from them, the "all styles" button and the report dialog,
 * against the backend reached through APIClient. The helpers chain: openSearch sets home, search
 * switches tab, types and returns that tab's list, next takes the activity home started, display
 * opens it and settles, and shown lists its video ids. Users and videos come from base-class
 * helpers. Query words are made from fresh mobile numbers, so they match only this test's data.
 * Some tests swap APIClient.retrofit for a client whose interceptor delays, fails or records
 * requests.
 */
package com.zalririx.cruxido;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Activity.DisplaySearchActivity;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Fragments.OtherUserProfileFragment;
import com.zalririx.cruxido.Fragments.SeachCategoryFragment;
import com.zalririx.cruxido.Fragments.SearchFragment;
import com.zalririx.cruxido.Fragments.SearchHashTagFragment;
import com.zalririx.cruxido.Fragments.SearchProfileFragment;
import com.zalririx.cruxido.Fragments.SearchTitleFragment;
import com.zalririx.cruxido.Model.MediaObject;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;
import okio.Buffer;

/** Job 9: search tabs, their rows, "all styles" and the report from DisplaySearchActivity. */
public class SearchTest extends AppTestBase {
    /**
     * Set by openSearch and read by next(), so openSearch has to run before next().
     */
    private HomeActivity home;

    /** A user named "Al B" with the given username, registered as the sign-up does. */
    private static String user(String mobile, String username) throws Exception {
        // Returns the id register gives back, which callers use as the video owner.
        String id = register(mobile);
        setProfile(mobile, "Al", "B", username, "Male");
        return id;
    }

    /** From the launcher to bottom-navigation item "search". */
    private SearchFragment openSearch() {
        // The launcher's started intent is the one used to open the home screen.
        Activity main = launcher().get();
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // settle lets the fragment switch and its first requests finish before the fragment is
        // read.
        home.findViewById(R.id.nav_search).performClick();
        settle();
        return (SearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Selects a tab, types the query and returns that tab's list. */
    private static RecyclerView search(SearchFragment f, int tab, String query) {
        // Switches tabs only when needed, then settles so the tab's page exists before the query
        // is typed.
        if (f.tabLayout.getSelectedTabPosition() != tab) {
            f.tabLayout.getTabAt(tab).select();
            settle();
        }
        // Passing false submits nothing, so any results come from searching as the text changes.
        f.searchView.setQuery(query, false);
        settle();
        // SearchFragment keeps one listener field per tab, and each of these is that tab's page
        // fragment; the hashtag page names its list recycler_view_search.
        return tab == 0 ? ((SearchTitleFragment) f.titleSearchListener).recyclerView
                : tab == 1 ? ((SearchProfileFragment) f.allProfileListener).recyclerView
                : tab == 2 ? ((SeachCategoryFragment) f.allCategoryListener).recyclerView
                : ((SearchHashTagFragment) f.allHashTagListener).recycler_view_search;
    }

    /**
     * Reads only the rows laid out as children, not every adapter item.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Returns null when home started nothing, which the "all styles" test relies on.
     */
    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private static DisplaySearchActivity display(Intent intent) {
        // The activity asks for its videos while it is created, and settle waits for the reply.
        DisplaySearchActivity a = Robolectric.buildActivity(DisplaySearchActivity.class, intent).setup().get();
        settle();
        return a;
    }

    private static List<String> shown(DisplaySearchActivity a) {
        List<String> ids = new ArrayList<>();
        for (MediaObject o : a.videodetailslist) {
            ids.add(o.getVideoid());
        }
        return ids;
    }

    @Test
    public void typingFillsEachTabWithTheMatchingRows() throws Exception {
        signIn(newMobile());
        // w is "zq" followed by the mobile number from index 4, a word no other test's data
        // contains.
        String m = newMobile(), w = "zq" + m.substring(4);
        // Category 3 is the one listed as "Comedy" in the category tab.
        postVideo(user(m, w), w + " clip", "#" + w, new int[]{3}, null);
        SearchFragment f = openSearch();
        // Exactly one title matches w, the clip posted just above.
        assertEquals(1, search(f, 0, w).getChildCount());
        assertEquals(asList(w), texts(search(f, 1, w), R.id.header_name));
        assertEquals(asList("Comedy"), texts(search(f, 2, "comedy"), R.id.ex_all_txt));
        // leaving the profile tab cleared its rows
        assertEquals(0, ((SearchProfileFragment) f.allProfileListener).recyclerView.getAdapter().getItemCount());
        assertEquals(asList(w), texts(search(f, 3, w), R.id.header_name));
    }

    @Test
    public void profileRowOpensThatUsersProfile() throws Exception {
        signIn(newMobile());
        String m = newMobile(), w = "zq" + m.substring(4);
        user(m, w);
        SearchFragment f = openSearch();
        search(f, 1, w).getChildAt(0).performClick();
        settle();
        // Tapping a profile row replaces the container's fragment with that user's profile.
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof OtherUserProfileFragment);
        // The header shows the first and last name followed by the username in brackets.
        assertEquals("Al B(" + w + ")", ((TextView) shown.getView().findViewById(R.id.crxd_username_user)).getText().toString());
    }

    @Test
    public void titleCategoryAndHashtagRowsListTheirVideos() throws Exception {
        String me = signIn(newMobile());
        // This mobile number is used only to make the query word.
        String w = "zq" + newMobile().substring(4);
        String comedy = postVideo(me, w + " one", "#" + w, new int[]{3}, null);
        // This video shares w in its title but has no hashtag and sits in category 1, so only the
        // title search finds it.
        String dance = postVideo(me, w + " two", "", new int[]{1}, null);
        SearchFragment f = openSearch();
        search(f, 0, w).getChildAt(0).performClick();
        DisplaySearchActivity titles = display(next());
        assertEquals(new HashSet<>(asList(comedy, dance)), new HashSet<>(shown(titles)));
        // the title box searches again as one types
        titles.searchTitle.setText(w + " two");
        settle();
        // After the retype only the title containing "w two" still matches.
        assertEquals(asList(dance), shown(titles));
        search(f, 2, "Comedy").getChildAt(0).performClick();
        // Other tests' Comedy videos can appear too, so only membership is checked.
        List<String> category = shown(display(next()));
        assertTrue(category.contains(comedy));
        assertFalse(category.contains(dance));
        search(f, 3, w).getChildAt(0).performClick();
        // Only the first video carried the hashtag.
        assertEquals(asList(comedy), shown(display(next())));
    }

    @Test
    public void allStylesListsTheChosenCategories() throws Exception {
        String me = signIn(newMobile());
        // Categories 1, 2 and 3 are the ones shown as Dance, Music and Comedy.
        String dance = postVideo(me, "d", "", new int[]{1}, null), music = postVideo(me, "m", "", new int[]{2}, null);
        String comedy = postVideo(me, "c", "", new int[]{3}, null);
        SearchFragment f = openSearch();
        f.allStyleButton.performClick();
        // With nothing selected, the button only shows a toast and starts no activity.
        assertEquals("No Selection", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // rvSeconds is static; tapping its first two rows chooses Dance and Music.
        SearchFragment.rvSeconds.getChildAt(0).performClick();
        SearchFragment.rvSeconds.getChildAt(1).performClick();
        f.allStyleButton.performClick();
        // The toast lists the chosen names one per line.
        assertEquals("Dance\nMusic", ShadowToast.getTextOfLatestToast());
        List<String> ids = shown(display(next()));
        assertTrue(ids.containsAll(asList(dance, music)));
        assertFalse(ids.contains(comedy));
    }

    @Test
    public void recreatedTabsStillTakeResults() throws Exception {
        signIn(newMobile());
        String m = newMobile(), w = "zq" + m.substring(4);
        postVideo(user(m, w), w + " clip", "#" + w, new int[]{3}, null);
        SearchFragment f = openSearch();
        // Visiting the last tab makes every tab page exist before returning to the first one.
        search(f, 3, w); // every tab page made
        search(f, 0, w);
        FragmentManager fm = home.getSupportFragmentManager();
        // Restoring the old fragment's saved state brings the tab pages back, and the profile
        // search below checks that the new fragment's listener fields reach the restored pages.
        SearchFragment again = new SearchFragment(); // as the system re-creates it
        again.setInitialSavedState(fm.saveFragmentInstanceState(f));
        fm.beginTransaction().replace(R.id.fragment_container, again).commitNow();
        settle();
        assertEquals(asList(w), texts(search(again, 1, w), R.id.header_name));
        home.findViewById(R.id.nav_profile).performClick(); // the hashtag tab is let go unseen
        // There is no assertion here: the test passes if nothing throws while the unseen page is
        // released.
        settle();
    }

    @Test
    public void tapsAndLeavingBeforeRepliesAreSafe() throws Exception {
        postVideo(signIn(newMobile()), "x", "", null, null);
        openSearch();
        boolean[] fail = {false};
        // Every request waits 100 ms before it goes out, so the screen is left before any reply
        // arrives, and it throws instead while fail[0] is set.
        APIClient.retrofit = APIClient.getClient().newBuilder().client(new OkHttpClient.Builder().addInterceptor(c -> {
            try {
                Thread.sleep(100); // meanwhile the user leaves
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (fail[0]) {
                throw new IOException("offline");
            }
            return c.proceed(c.request());
        }).build()).build();
        for (int i = 0; i < 3; i++) { // left before the tabs come, before a search's reply, before its failure
            fail[0] = false;
            home.findViewById(R.id.nav_search).performClick();
            // The first round only idles the main looper, so it leaves before the tab data has
            // come back.
            if (i == 0) {
                shadowOf(getMainLooper()).idle();
            } else {
                settle();
            }
            // Set after the tab opens, so in the last round only the search and style requests
            // fail.
            fail[0] = i == 2;
            SearchFragment f = (SearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            f.searchView.setQuery("x", false);
            f.allStyleButton.performClick(); // at first no styles have come yet
            // Leaving before replies come; the test passes if late replies or failures throw
            // nothing.
            home.findViewById(R.id.nav_profile).performClick();
            settle();
        }
    }

    @Test
    public void skippedUserStillGetsAHashtagsVideos() throws Exception {
        // Marks the session as skip-login instead of signing in.
        new SharedprefreanceManager(RuntimeEnvironment.getApplication()).setSkiplogin(true);
        String m = newMobile(), w = "zq" + m.substring(4);
        String video = postVideo(user(m, w), "x", "#" + w, new int[]{4}, null);
        search(openSearch(), 3, w).getChildAt(0).performClick();
        assertEquals(asList(video), shown(display(next())));
    }

    @Test
    public void reportSendsTheChosenTypeOnlyWithAnEmail() throws Exception {
        String mobile = newMobile(), me = signIn(mobile);
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        // Records each request as its path, "?" and the form body, so the report's exact fields
        // can be compared.
        APIClient.retrofit = APIClient.getClient().newBuilder().client(new OkHttpClient.Builder().addInterceptor(c -> {
            Buffer body = new Buffer();
            // Requests without a body add nothing after the "?".
            if (c.request().body() != null) {
                c.request().body().writeTo(body);
            }
            sent.add(c.request().url().encodedPath() + "?" + body.readUtf8());
            return c.proceed(c.request());
        }).build()).build();
        // The intent names no component; buildActivity fills it in. It opens the Comedy category
        // list.
        DisplaySearchActivity a = display(new Intent().putExtra("cat_id", "3").putExtra("cat_name", "Comedy").putExtra("type", "category"));
        // The report button is the second child of the header's first child.
        ViewGroup header = (ViewGroup) ((ViewGroup) a.findViewById(R.id.header)).getChildAt(0);
        header.getChildAt(1).performClick();
        // With no email saved, submitting is refused with a toast and no report request is
        // recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        assertEquals("You are not able to send Report", ShadowToast.getTextOfLatestToast());

        new SharedprefreanceManager(a).setUserData(Integer.parseInt(me), "Al", "B", "ab", "Male", mobile, "al@b.c", "", "", "", "1", 1);
        header.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This choice is sent as report_type=Violence.
        dialog.findViewById(R.id.btn_violance).performClick();
        ((TextView) dialog.findViewById(R.id.editText)).setText("spam");
        dialog.findViewById(R.id.txt_submit).performClick();
        settle();
        assertEquals("Report submitted successfully", ShadowToast.getTextOfLatestToast());
        List<String> reports = new ArrayList<>();
        for (String s : sent) {
            if (s.contains("report_api")) {
                reports.add(s);
            }
        }
        // Exactly one report request: the email form-encoded with %40, and videoid left empty
        // because the screen lists a category rather than one video.
        assertEquals(asList("/API/report_api.php?userid=" + me + "&videoid=&send_from=al%40b.c&report_type=Violence&message=spam"), reports);
    }
}
