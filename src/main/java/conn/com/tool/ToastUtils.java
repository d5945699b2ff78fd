package conn.com.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
        final Context appContext = context.getApplicationContext();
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
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
