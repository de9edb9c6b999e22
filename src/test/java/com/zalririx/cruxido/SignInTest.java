/*
 * Drives phone sign-in under Robolectric. startApp launches the main screen, enterNumber types a
 * number into the login sheet and returns the intent that follows, codeScreen opens the code
 * screen and waits for its verification id, and smsCode reads the texted code back from the log.
 * The tests chain these in that order. A correct code must lead to registration with the user
 * saved; a wrong code, a server error, a cancelled sheet or a short number must start nothing.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Activity.OtpVerifyActivity;
import com.zalririx.cruxido.Activity.RegisterActivity;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.aabhasjindal.otptextview.OtpTextView;

/** Job 2: sign in by phone number and one-time code. */
public class SignInTest extends AppTestBase {

    private static MainActivity startApp() {
        // The permission is granted before launch, so the launcher runs with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return launcher().get();
    }

    private static Intent enterNumber(String mobile) {
        MainActivity main = startApp();
        // The condition is always true, so this only gives waitUntil its own pass over queued work
        // before returning.
        waitUntil(() -> true);
        LoginDialog login = (LoginDialog) main.getSupportFragmentManager().findFragmentByTag("login");
        login.edt_mobile.setText(mobile);
        login.next_btn.performClick();
        // The next button acts after a delay; idling three seconds of main-looper time lets that
        // delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(main).getNextStartedActivity();
    }

    private static String smsCode(String mobile) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuthStub");
        // Only the latest line under the tag is examined, so it must be read after this number's
        // code was sent. An empty log makes get(-1) throw, and a line for another number fails the
        // find() assertion.
        Matcher m = Pattern.compile("SMS to \\+91" + mobile + ": code (\\d{6})").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(m.find());
        return m.group(1);
    }

    private static OtpVerifyActivity codeScreen(Intent intent) {
        OtpVerifyActivity otp = Robolectric.buildActivity(OtpVerifyActivity.class, intent).setup().get();
        // The code cannot be checked until the screen holds a verification id, so tests wait for
        // it before typing.
        waitUntil(() -> otp.mVerificationId != null);
        return otp;
    }

    @Test
    public void newNumberSignsInWithTheTextedCodeAndGoesOnToRegister() {
        String mobile = newMobile();
        Intent intent = enterNumber(mobile);
        assertEquals(OtpVerifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mobile, intent.getStringExtra("mobile"));

        OtpVerifyActivity otp = codeScreen(intent);
        ((OtpTextView) otp.findViewById(R.id.otp_view)).setText(smsCode(mobile));
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        Intent next = shadowOf(otp).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("mobile"));
        SharedprefreanceManager prefs = new SharedprefreanceManager(otp);
        // A stored user id above zero marks a finished sign-in; the refusal test below expects 0
        // instead.
        assertTrue(prefs.getUserId() > 0);
        assertEquals(mobile, prefs.getUserMobileNumber());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String mobile = newMobile();
        OtpVerifyActivity otp = codeScreen(new Intent().putExtra("mobile", mobile).putExtra("code", "+91"));
        // The wrong code always differs from the real one: if the texted code is 000000 the test
        // types 111111, otherwise 000000.
        String wrong = smsCode(mobile).equals("000000") ? "111111" : "000000";
        ((OtpTextView) otp.findViewById(R.id.otp_view)).setText(wrong);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertEquals(0, new SharedprefreanceManager(otp).getUserId());
    }

    @Test
    public void aServerErrorAfterTheCodeIsShownAndTheScreenStays() {
        String mobile = newMobile();
        OtpVerifyActivity otp = codeScreen(new Intent().putExtra("mobile", mobile).putExtra("code", "+91"));
        // The base URL now points under "none/", and the cached client is dropped so the next call
        // is built against it.
        APIClient.service_url = server.baseUrl() + "none/";
        APIClient.retrofit = null;
        ((OtpTextView) otp.findViewById(R.id.otp_view)).setText(smsCode(mobile));
        waitUntil(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void closingTheSheetDuringTheDelayStartsNothing() {
        MainActivity main = startApp();
        waitUntil(() -> true);
        LoginDialog login = (LoginDialog) main.getSupportFragmentManager().findFragmentByTag("login");
        login.edt_mobile.setText(newMobile());
        login.next_btn.performClick();
        // The sheet is cancelled before its delayed step runs, so that step must see a closed
        // sheet and start no activity.
        login.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aShortNumberIsRefused() {
        MainActivity main = startApp();
        waitUntil(() -> true);
        LoginDialog login = (LoginDialog) main.getSupportFragmentManager().findFragmentByTag("login");
        EditText number = login.edt_mobile;
        number.setText("12345");
        login.next_btn.performClick();
        // Four seconds is more than the three the success path needs, so a late start would still
        // be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Enter a valid mobile", String.valueOf(number.getError()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
