package conn.com.tool;

import java.util.Locale;

/**
 * Count-down text for the time left to pay: "mm:ss", or "HH:mm:ss" from one hour on.
 */
public class TimeTools {

    public static String getCountTimeByLong(long millis) {
        long totalSeconds = Math.max(0L, millis / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
