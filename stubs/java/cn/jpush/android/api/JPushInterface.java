// Stand-in for JPush (a push service): JPushInterface, only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for JPush (a push service): only the members this app calls. The alias is kept in
 * the process; the callback gets code 0 (success) on the main looper.
 */
public final class JPushInterface {

    private static volatile String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
