/*
 * Converts dp to whole pixels by screen density; the added 0.5 rounds, so 3 dp at density 1.5
 * gives 5.
 */
package conn.com.tool;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class SizeUtils {

    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
