package conn.com.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts for a given context; ToastUtils shows them.
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        ToastUtils.show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        ToastUtils.show(context, message, Toast.LENGTH_LONG);
    }
}
