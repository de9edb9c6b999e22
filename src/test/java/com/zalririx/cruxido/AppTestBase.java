/*
 * Gives every Robolectric test a shared backend and helpers that act as the app's own screens do.
 * A static block makes Retrofit pick its Android platform. pointAtServer starts the server once
 * and sends all app URLs to it before each test. The helpers register users, set sessions and post
 * videos through the real API interface, and settle and waitUntil run the main looper until
 * network replies have been delivered.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.core.content.FileProvider;

import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/** Starts the server stand-in once and points the app at it before each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    /**
     * Started on first use and kept for the rest of the JVM run, so all tests share it.
     */
    protected static BackendServer server;

    static {
        // Retrofit delivers replies on the main thread only where the VM says it is Android's;
        // under Robolectric the JVM says otherwise, so it is told so while Retrofit looks.
        String vm = System.getProperty("java.vm.name");
        // Set only while retrofit2.Platform initialises; the finally block restores the real value
        // even when loading fails.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // The true argument runs Platform's static initialiser now, while the property reads
            // "Dalvik".
            Class.forName("retrofit2.Platform", true, AppTestBase.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
    /** The bytes postVideo uploads as the video file. */
    protected static final byte[] VIDEO = {1, 2, 3};
    /**
     * Seeded from the clock so that numbers differ from run to run. incrementAndGet makes each one
     * unique within a run.
     */
    private static final AtomicInteger numbers = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        APIClient.service_url = server.apiUrl();
        // Cleared together with the URL change so a client built for an earlier URL is not reused.
        APIClient.retrofit = null;
        Helper.BASE_URL = server.baseUrl();
        Helper.BASE_URL_WITH_ADMIN = server.baseUrl() + "admin/";
        // FileProvider keeps the folders of the first app it served; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The launcher, started as the host starts the app. */
    protected static ActivityController<MainActivity> launcher() {
        // setup() moves the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    protected static APIInterface api() {
        return APIClient.getClient().create(APIInterface.class);
    }

    /** A new ten-digit mobile number. */
    protected static String newMobile() {
        // Stays ten digits because the counter stays far below one billion. For example, a seed of
        // 0 gives "9000000001" first.
        return String.valueOf(9000000000L + numbers.incrementAndGet());
    }

    /** Registers a number with the server as the sign-in does; returns the user id. */
    protected static String register(String mobile) throws Exception {
        // Uses the first entry of the reply's data list. A failed call surfaces as an exception,
        // not as a null return.
        return api().checkUser(mobile, null).execute().body().getData().get(0).getUserid();
    }

    /** Registers a number with the server and stores the session as the sign-in does. */
    protected static String signIn(String mobile) throws Exception {
        String id = register(mobile);
        SharedprefreanceManager prefs = new SharedprefreanceManager(RuntimeEnvironment.getApplication());
        // The session stores the id as an int, so the server's id must be numeric.
        prefs.setUserData(Integer.parseInt(id));
        prefs.saveMobileNumber(mobile);
        prefs.setUserlogin(true);
        return id;
    }

    protected static RequestBody text(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    /** Sets a registered user's profile as the sign-up does. */
    protected static void setProfile(String mobile, String first, String last, String username, String gender) throws Exception {
        api().updateRegister1(text(first), text(last), text(username), text(gender), text(mobile), text(""), text(""), text(""),
                null, null, null).execute();
    }

    /** Posts a video as the upload screens do (upload, then details); a null caption reads "clip <id>". Returns its id. */
    protected static String postVideo(String userid, String caption, String hashtag, int[] categories, int[] subcategories)
            throws Exception {
        return postVideo(userid, caption, hashtag, categories, subcategories, false, "");
    }

    /** As above, with a cover image if cover and the given external link. */
    protected static String postVideo(String userid, String caption, String hashtag, int[] categories, int[] subcategories,
            boolean cover, String link) throws Exception {
        // The upload reply supplies the id that the details call then needs.
        String id = api().uploadVideo(text(userid), text(""), text("00:10"), MultipartBody.Part.createFormData("video", "video.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), VIDEO))).execute().body().getData().getId();
        MultipartBody.Part image = cover ? MultipartBody.Part.createFormData("videoimage", "cover.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), "jpg")) : null;
        api().videodetails(text(userid), text(id), text(""), text(caption == null ? "clip " + id : caption), text(hashtag),
                categories, subcategories, text("0"), text("0"), text("0"), text(Helper.getCurrentTimeStamp()), image,
                text("00:10"), text(link)).execute();
        return id;
    }

    /** Runs the main looper until no server call is left in flight. */
    protected static void settle() {
        // Relies on the Retrofit client being built on OkHttpClient, which owns the dispatcher
        // with the count of calls in flight.
        Dispatcher calls = ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher();
        // Repeated three times because a reply handler run on the looper can start a follow-up
        // call after the count has already reached zero.
        for (int i = 0; i < 3; i++) {
            waitUntil(() -> calls.runningCallsCount() == 0);
        }
    }

    /** Runs the main looper until the condition holds, as network replies come in. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the queued main-thread work, where Retrofit delivers replies.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // Gives up after 15 seconds by failing the test with an AssertionError.
                fail("condition not reached");
            }
            try {
                // Pauses so that OkHttp's background threads can finish calls between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
