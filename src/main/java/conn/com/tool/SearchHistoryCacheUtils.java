package conn.com.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the search history as one comma-joined string (newest first, built by the search
 * screen) in SharedPreferences. readHistory returns null when nothing is stored.
 */
public class SearchHistoryCacheUtils {

    private static final String PREFS_NAME = "search_history";
    private static final String KEY_HISTORY = "history";

    public static String readHistory(Context context) {
        return prefs(context).getString(KEY_HISTORY, null);
    }

    public static void saveHistory(String history, Context context) {
        prefs(context).edit().putString(KEY_HISTORY, history).apply();
    }

    public static void clearHistory(Context context) {
        prefs(context).edit().remove(KEY_HISTORY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
