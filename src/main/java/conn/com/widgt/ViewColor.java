package conn.com.widgt;

import android.content.Context;

/**
 * Status bar helpers.
 */
public class ViewColor {

    /**
     * Height of the system status bar in px, or 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
