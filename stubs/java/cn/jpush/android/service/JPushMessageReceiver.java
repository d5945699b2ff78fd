// Stand-in for JPush (a push service): JPushMessageReceiver, only the members this app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for JPush's message receiver base: only the members this app calls. No push service
 * runs here, so a broadcast to it does nothing.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
