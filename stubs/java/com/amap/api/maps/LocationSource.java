// Stand-in for AMap 3D map SDK (a renderer): LocationSource, only the members this app calls.
package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for AMap's location source (the app feeds the map's "my location"): only the members
 * this app calls.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
