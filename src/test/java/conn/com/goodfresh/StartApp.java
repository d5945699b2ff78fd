/*
 * Runs the app from the command line under Robolectric and prints the text shown on its first
 * screen. main runs this class's single test with a text listener and exits with 0 on success and
 * 1 otherwise. launch first starts the server and sets its address. It then resolves the
 * MAIN/LAUNCHER activity through the package manager, builds and sets up that activity, and runs
 * the pending main-looper work. Finally it walks the view tree recursively, printing the visible
 * views that show something.
 */
package conn.com.goodfresh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * The README's start command: starts the shop server stand-in, resolves the MAIN/LAUNCHER
 * activity from the manifest as Android would, launches it under Robolectric (the host here) and
 * prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The exit code reflects whether launch passed, so a shell script can test the result.
     */
    public static void main(String[] args) {
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        System.exit(junit.run(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // This must happen before the activity is built, so that requests go to the local server.
        ShopServerRule.ensureStarted();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With flags 0 the package manager returns its best match; if no launcher activity is
        // declared the result is null and the next line throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // Runs the work already queued on the main looper, so views filled by posted callbacks
        // print with their content.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== " + launcher.activityInfo.name + " ===");
        print(activity.getWindow().getDecorView(), "");
    }

    /** Prints the visible views that show something: texts, and the ids of the other views. */
    static void print(View view, String indent) {
        // An invisible or off-screen view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String id = null;
        // Resource ids carry a non-zero package byte, as in 0x7f0a0012, while ids generated at run
        // time are small numbers such as 5 and fail this test.
        if (view.getId() != View.NO_ID && (view.getId() & 0xff000000) != 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException generatedId) {
                // an id made at run time names no resource
            }
        }
        // A TextView with text is printed with its class, optional id and text; any other view
        // prints only if it has a resource id outside the action bar and the content frame.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + (id != null ? " #" + id : "") + "] " + ((TextView) view).getText());
        } else if (id != null && !id.startsWith("action_bar") && !id.equals("content")) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + " #" + id + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children indent deeper only below a view that has an id, so unnamed wrapper
                // layouts add no indentation.
                print(group.getChildAt(i), id != null ? indent + "  " : indent);
            }
        }
    }
}
