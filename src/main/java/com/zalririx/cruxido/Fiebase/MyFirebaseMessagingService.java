/*
 * Handles Firebase Cloud Messaging: a new token is saved in the "MyPrefs" preferences and then
 * sent, with the user id and stored phone, to the server. Each incoming message raises two
 * counters, the in-memory one in App and a persisted one in SharedprefreanceManager, sends local
 * broadcasts and shows a notification through NotificationHelper that opens HomeActivity.
 * Notification payloads and data payloads are handled in separate branches, and handleDataMessage
 * then either broadcasts the text while the app is in the foreground or shows a notification when
 * it is not. The count broadcast reads broadcaster, which onCreate sets before any message
 * arrives.
 */
package com.zalririx.cruxido.Fiebase;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Model.AddToken;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.App;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String FCM_APP_ID = "FCM_APP_ID";
    public static final String FIRBASE_APP_ID = "YOUR_FIREBASE_APP_ID";
    /**
     * Preferences file written by onNewToken and read back by RegisterDeviceForFCM.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String NOTIFICATION = "notification";
    /**
     * Key read for the phone sent with the token; this class never writes it, so it stays null
     * until other code stores it.
     */
    public static final String Phone = "phoneKey";
    public static final String Token = "TokenKey";
    public static final String UserIdNew = "UserKey";
    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    public SharedPreferences preferences;
    public LocalBroadcastManager broadcaster;
    public String refreshedToken;

    /**
     * Reads the stored token and phone (either may be null) and the user id, then posts them
     * asynchronously. The response is ignored, and on failure the call is cancelled with no retry,
     * so the server only gets the token when a later call succeeds.
     */
    public static void RegisterDeviceForFCM(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedprefreanceManager sharedprefreanceManager = new SharedprefreanceManager(context);
        int userId = sharedprefreanceManager.getUserId();
        String refreshedToken = preferences.getString(Token, null);
        String phone = preferences.getString(Phone, null);

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<AddToken> call = apiInterface.addTokenOnServer(userId, phone, refreshedToken);

        call.enqueue(new Callback<AddToken>() {
            @Override
            public void onResponse(Call<AddToken> call, Response<AddToken> response) {
            }

            @Override
            public void onFailure(Call<AddToken> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Returns the in-memory count kept by App, not the persisted counter.
     */
    public static int getCount() {
        return App.getPendingNotificationsCount();
    }

    @Override
    public void onCreate() {
        // One broadcaster per service instance, used by onMessageReceived for the "MyData" count
        // broadcast.
        broadcaster = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // commit() writes synchronously, so the token is on disk before RegisterDeviceForFCM reads
        // it back from the same file.
        preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Token, s);
        editor.commit();

        RegisterDeviceForFCM(getApplicationContext());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            // The two counters move separately: starting from 0 and 0, a notification-only message
            // leaves both at 1, but other paths raise only the persisted one.
            App.setPendingNotificationsCount(App.getPendingNotificationsCount() + 1);
            SharedprefreanceManager sharedprefreanceManager = new SharedprefreanceManager(App.getContext());
            int count = sharedprefreanceManager.getNotification() + 1;
            sharedprefreanceManager.setNotification(count);

            Intent intent = new Intent();
            // Foreground listeners receive the in-memory count under this action.
            intent.setAction("com.zalririx.cruxido");

            intent.putExtra("message", App.getPendingNotificationsCount());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);

            homeIntent.putExtra("notification", true);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            NotificationHelper.showNewNotification(getApplicationContext(), homeIntent, "Cruxiod", remoteMessage.getNotification().getBody());

            // A second broadcast carries the persisted count under the "MyData" action.
            Intent countIntent = new Intent("MyData");
            countIntent.putExtra("count", count);
            broadcaster.sendBroadcast(countIntent);
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // For a data-only message with the app in the background, the persisted counter rises
            // by 3 in total: once in isAppIsInBackground, once in handleDataMessage and once here.
            // In the foreground it rises by 2.
            App.setPendingNotificationsCount(App.getPendingNotificationsCount() + 1);
            try {
                JSONObject json = new JSONObject(remoteMessage.getData());

                // handleDataMessage catches its own exceptions, so the counter update and
                // notification below still run when the data cannot be parsed.
                handleDataMessage(json);
                SharedprefreanceManager sharedprefreanceManager = new SharedprefreanceManager(App.getContext());
                sharedprefreanceManager.setNotification(sharedprefreanceManager.getNotification() + 1);
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String msg = remoteMessage.getData().get("message");
                // Falls back to the "message" data value, which is null if that key is absent.
                NotificationHelper.showNewNotification(getApplicationContext(), intent, "Cruxiod", remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : msg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the text as a local broadcast with the MAIN action, the same broadcast the foreground
     * path of handleDataMessage sends.
     */
    private void handleNotification(String message) {
        Intent pushNotification = new Intent("android.intent.action.MAIN");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    /**
     * Expects a "data" value holding JSON text with title, message, is_background, image, timestamp
     * and payload.
     * Any missing key throws, and then nothing is broadcast or shown.
     */
    private void handleDataMessage(JSONObject json) {
        try {
            // The "data" entry is itself JSON text, so it is parsed a second time here.
            JSONObject data = new JSONObject(json.getString("data"));

            String title = data.getString("title");
            String message = data.getString("message");
            // JSONObject.getBoolean accepts a boolean or the strings "true"/"false", and throws on
            // anything else.
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            String jsonData = data.getJSONObject("payload").toString();

            // This check also raises the persisted counter as a side effect.
            if (!isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("android.intent.action.MAIN");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            } else {
                Intent resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
                resultIntent.putExtra("message", message);
                SharedprefreanceManager manager = new SharedprefreanceManager(App.getContext());
                // This increment happens even when the notification below is skipped because an
                // image URL is present.
                manager.setNotification(manager.getNotification() + 1);
                // only notifications without an image attachment are shown
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent);
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Returns true unless some process at foreground importance lists this app's package. Each
     * call also raises the persisted counter by one, whatever the result, so the check is not
     * read-only: a counter at 4 becomes 5.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        SharedprefreanceManager manager = new SharedprefreanceManager(App.getContext());
        int count = manager.getNotification();
        boolean isInBackground = true;
        manager.setNotification(count + 1);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // setFlags replaces any flags already on the intent, so opening the notification starts
        // HomeActivity in a fresh task that clears the existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationHelper.showNewNotification(getApplicationContext(), intent, title, message);
    }
}
