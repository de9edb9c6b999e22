/*
 * Tests for the Firebase messaging service and the API client's reply parsing. The service is
 * built with Robolectric.buildService, and its callbacks are called directly. A new token must
 * reach the server for the signed-in user. Notification messages must raise the notification badge
 * and post a notification whose tap intent opens the notifications fragment. Data-only messages
 * must be shown and also broadcast locally.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Fiebase.MyFirebaseMessagingService;
import com.zalririx.cruxido.Fragments.NotificatgionFragment;
import com.zalririx.cruxido.Model.GetViewData;
import com.zalririx.cruxido.RetrofitAPI.APIClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** Job 15: push tokens and messages. */
public class PushTest extends AppTestBase {

    @Test
    public void aNewTokenIsSentToTheServerForTheSignedInUser() throws Exception {
        String me = signIn(newMobile());
        // onNewToken is called by hand. The server records tokens under keys that begin with the
        // user id and "|", so the wait matches on that prefix and the exact token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-" + me);
        waitUntil(() -> server.tokens.entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith(me + "|") && e.getValue().equals("token-" + me)));
    }

    @Test
    public void aMessageRaisesTheCountAndItsNotificationOpensTheNotifications() throws Exception {
        signIn(newMobile());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Bundle payload = new Bundle();
        // The gcm.n keys make this a notification message, in contrast to the data-only payload in
        // the next test.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Cruxido");
        payload.putString("gcm.n.body", "Someone liked your video");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // Two messages give a badge of 2, so each message adds one to the count rather than
        // setting it.
        service.onMessageReceived(new RemoteMessage(payload));
        service.onMessageReceived(new RemoteMessage(payload));
        waitUntil(() -> true);
        // navigationView is static on HomeActivity, so the badge is read without keeping a
        // reference to the activity.
        assertEquals(2, HomeActivity.navigationView.getBadge(R.id.nav_notification).getNumber());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Someone liked your video", shadowOf(notification).getContentText());
        // The notification's PendingIntent holds an intent with notification set to true. Starting
        // HomeActivity with that intent shows the notifications fragment.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("notification", false));

        home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        waitUntil(() -> true);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NotificatgionFragment);
    }

    @Test
    public void aDataOnlyMessageIsShownAndItsDataHandled() throws Exception {
        List<String> broadcast = new ArrayList<>();
        // The receiver collects the message extra of every local broadcast with action MAIN.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("android.intent.action.MAIN"));
        Bundle payload = new Bundle();
        payload.putString("message", "Someone liked your video");
        // The top-level message becomes the notification text, while the message inside the data
        // JSON is what gets broadcast.
        payload.putString("data", "{\"title\": \"Cruxido\", \"message\": \"New follower\", \"is_background\": false, "
                + "\"image\": \"\", \"timestamp\": \"2024-01-01 10:00:00\", \"payload\": {}}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(payload));
        waitUntil(() -> true);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Someone liked your video", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
        assertEquals("[New follower]", broadcast.toString());
    }

    @Test
    public void aReplyThatNeedsLenientParsingIsRead() throws Exception {
        // A strict JSON reader refuses unquoted keys and single-quoted values, so reading them
        // shows the client's converter is lenient. The sucess and data fields come back as 1 and
        // 3.
        GetViewData reply = APIClient.getClient().<GetViewData>responseBodyConverter(GetViewData.class, new Annotation[0])
                .convert(ResponseBody.create(MediaType.parse("application/json"), "{sucess: '1', data: '3'}"));
        assertEquals("1 3", reply.getSucess() + " " + reply.getData());
    }
}
