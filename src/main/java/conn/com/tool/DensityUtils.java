package conn.com.tool;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Order times for display as "yyyy-MM-dd HH:mm:ss".
 */
public class DensityUtils {

    private static final String DISPLAY_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Takes a Unix time (seconds, or milliseconds when it has 13 or more digits) or a date text
     * ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd") and returns it as
     * "yyyy-MM-dd HH:mm:ss". Empty or unreadable text is returned unchanged.
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        String value = time.trim();
        SimpleDateFormat display = new SimpleDateFormat(DISPLAY_PATTERN, Locale.US);
        if (value.matches("\\d+")) {
            try {
                long number = Long.parseLong(value);
                long millis = value.length() >= 13 ? number : number * 1000L;
                return display.format(new Date(millis));
            } catch (NumberFormatException e) {
                return time;
            }
        }
        String[] patterns = {DISPLAY_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
            parser.setLenient(false);
            try {
                return display.format(parser.parse(value));
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return time;
    }
}
