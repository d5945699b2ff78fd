// Stand-in for AMap location SDK (a device): AMapLocationClient, only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import places.Place;
import places.Places;

/**
 * Stand-in for AMap's location client (a device): only the members this app calls.
 * <p>
 * After {@link #startLocation()} it reports ONE fix to the listener, posted on the main looper:
 * the place named by the system property {@code amap.location} (a name from the stand-in place
 * list), or the first place of the list when the property is unset. An unknown name gives a fix
 * with a non-zero error code. A client with no listener reports nothing.
 */
public class AMapLocationClient {

    private static final String PROPERTY_LOCATION = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentPlace());
            }
        }
    };

    /** The context is not needed by the stand-in. */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentPlace() {
        List<Place> list = Places.load();
        String name = System.getProperty(PROPERTY_LOCATION);
        if (name == null || name.isEmpty()) {
            return AMapLocation.of(list.get(0));
        }
        Place place = Places.byName(list, name);
        if (place == null) {
            return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no place named " + name);
        }
        return AMapLocation.of(place);
    }
}
