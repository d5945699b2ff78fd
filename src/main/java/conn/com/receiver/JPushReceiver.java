/*
 * Receives JPush broadcasts and branches on the intent action. Custom messages, received
 * notifications, rich-push callbacks, connection changes and unmatched actions are logged.
 * Notification clicks are ignored, and the registration branch only reads the ID into a local.
 * Each broadcast is handled on its own, with no state kept between calls.
 */
package conn.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

public class JPushReceiver extends BroadcastReceiver {

    private MediaPlayer mp;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch reads from this bundle, so the broadcast is expected to carry extras.
        Bundle bundle = intent.getExtras();
        String extra = bundle.getString("cn.jpush.android.EXTRA");

        // Notification clicks need no handling here
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("ContentValues", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            String extras = bundle.getString("cn.jpush.android.EXTRA");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("ContentValues", "[MyReceiver] 用户收到到ACTION_NOTIFICATION_RECEIVED: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("ContentValues", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false, so a broadcast lacking the flag is logged as disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("ContentValues", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any action not matched above, including a null one, lands here.
            Log.d("ContentValues", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


}
