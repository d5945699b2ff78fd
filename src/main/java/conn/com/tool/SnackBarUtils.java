package conn.com.tool;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * A short Snackbar at the bottom of an activity's content view.
 */
public class SnackBarUtils {

    public static void showSnackBar(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        Snackbar.make(content, message, Snackbar.LENGTH_SHORT).show();
    }
}
