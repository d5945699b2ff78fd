// Stand-in for AMap location SDK (a device): AMapLocationListener, only the members this app calls.
package com.amap.api.location;

/**
 * Stand-in for AMap's location listener: only the members this app calls.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
