/*
 * Hides an activity's soft keyboard by asking the input method manager to close input for a window
 * token.
 */
package conn.com.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of an activity.
 */
public class SoftKeyboardUtil {

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method manager there is nothing to hide, so the call does nothing.
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's token stands in, so the activity's window is
        // still named.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}
