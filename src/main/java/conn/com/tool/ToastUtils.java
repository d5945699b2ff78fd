package conn.com.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts that need no Context from the caller: the application is looked up through
 * android.app.ActivityThread.currentApplication(). Calls from a background thread are posted to
 * the main thread.
 */
public class ToastUtils {

    public static void showRoundRectToast(final String message) {
        show(getAppContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the toast with the application's context; calls from a background thread are posted
     * to the main thread.
     */
    static void show(Context context, final String message, final int duration) {
        if (context == null) {
            Log.w("ToastUtils", "no application context; toast dropped: " + message);
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, duration).show();
                }
            });
        }
    }

    /**
     * Looked up on every call rather than kept, so a replaced application (as in tests) is used.
     */
    private static Context getAppContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (application instanceof Context) {
                return (Context) application;
            }
        } catch (Exception e) {
            Log.w("ToastUtils", "cannot look up the application", e);
        }
        return null;
    }
}
