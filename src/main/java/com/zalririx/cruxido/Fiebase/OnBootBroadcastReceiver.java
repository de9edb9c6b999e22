/*
 * Explicitly starts MyFirebaseMessagingService for any broadcast this receiver gets. setClass
 * makes the intent explicit, so the action string plays no part in routing, and the received
 * intent's action is never checked.
 */
package com.zalririx.cruxido.Fiebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnBootBroadcastReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent serviceIntent = new Intent("com.zalririx.cruxido");

        serviceIntent.setClass(context, MyFirebaseMessagingService.class);

        context.startService(serviceIntent);
    }
}
