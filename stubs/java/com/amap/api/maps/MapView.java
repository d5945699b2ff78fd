// Stand-in for AMap 3D map SDK (a renderer): MapView, only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AMap's map view (a renderer): an empty view holding one {@link AMap} controller.
 * Only the members this app calls.
 */
public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing to release in the stand-in. */
    public void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }
}
