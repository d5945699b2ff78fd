package conn.com.appliation;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Registry of the app's open screens. BaseActivity adds every screen it creates; screens that
 * have since been destroyed are dropped whenever a new one is added.
 */
public class ExitAppliation {

    private static ExitAppliation instance;

    private final List<Activity> activityList = new LinkedList<>();

    private ExitAppliation() {
    }

    public static synchronized ExitAppliation getInstance() {
        if (instance == null) {
            instance = new ExitAppliation();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDestroyed()) {
                iterator.remove();
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }
}
