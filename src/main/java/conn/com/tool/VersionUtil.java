package conn.com.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The installed app's versionCode, from the PackageManager; 0 if it cannot be read.
 */
public class VersionUtil {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("VersionUtil", "package not found", e);
            return 0;
        }
    }
}
