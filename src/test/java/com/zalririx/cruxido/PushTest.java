package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Fiebase.MyFirebaseMessagingService;
import com.zalririx.cruxido.Fragments.NotificatgionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 15: push tokens and messages. */
public class PushTest extends AppTestBase {

    @Test
    public void aNewTokenIsSentToTheServerForTheSignedInUser() throws Exception {
        String me = signIn(newMobile());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-" + me);
        waitUntil(() -> server.tokens.entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith(me + "|") && e.getValue().equals("token-" + me)));
    }

    @Test
    public void aMessageRaisesTheCountAndItsNotificationOpensTheNotifications() throws Exception {
        signIn(newMobile());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Bundle payload = new Bundle();
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Cruxido");
        payload.putString("gcm.n.body", "Someone liked your video");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(payload));
        service.onMessageReceived(new RemoteMessage(payload));
        waitUntil(() -> true);
        assertEquals(2, HomeActivity.navigationView.getBadge(R.id.nav_notification).getNumber());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Someone liked your video", shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("notification", false));

        home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        waitUntil(() -> true);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NotificatgionFragment);
    }
}
