package conn.com.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.allenliu.badgeview.BadgeView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Device and input checks, and the fly-to-cart animation of the home and category pages.
 */
public class Tools {

    private static final String TAG = "Tools";

    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * True when location is switched on (GPS or network provider).
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The phone's IMEI where the system still gives it, else ANDROID_ID, else an id made once for
     * this installation. Never null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            }
        } catch (RuntimeException e) {
            // Android 10 and later refuse the IMEI to ordinary apps.
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    /**
     * Android 9 shows a warning dialog to debuggable apps that touch hidden APIs; this marks it as
     * already shown.
     */
    public static void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field shown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(activityThread, true);
        } catch (Exception e) {
            Log.w(TAG, "cannot suppress the hidden API dialog", e);
        }
    }

    /**
     * Flies animView from startLocation (window coordinates) into cartView along a falling curve,
     * shrinking it. At the end the copy is removed and badgeView shows goodsCount.
     */
    public static void setAnim(Context context, final ImageView animView, int[] startLocation,
                               ImageView cartView, final BadgeView badgeView, final int goodsCount) {
        final ViewGroup animLayout = Util.createAnimLayout(context);
        animLayout.addView(animView);
        final View view = Util.addViewToAnimLayout(animLayout, animView, startLocation);

        int[] endLocation = new int[2];
        cartView.getLocationInWindow(endLocation);
        int endX = endLocation[0] - startLocation[0];
        int endY = endLocation[1] - startLocation[1];

        TranslateAnimation translateX = new TranslateAnimation(0, endX, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, endY);
        translateY.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f);
        scale.setInterpolator(new AccelerateInterpolator());

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scale);
        set.addAnimation(translateY);
        set.addAnimation(translateX);
        set.setDuration(800);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
                if (badgeView != null) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setBadgeCount(goodsCount);
                }
                // Removed on the next frame: a view must not leave its parent while that parent
                // is still dispatching this animation's end.
                animLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) animLayout.getParent();
                        if (parent != null) {
                            parent.removeView(animLayout);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(set);
    }
}
