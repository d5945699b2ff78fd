// Stand-in for PhotoPicker: ImageConfig, only the members this app calls.
package com.foamtrace.photopicker;

import java.io.Serializable;

/**
 * Stand-in for PhotoPicker's image filter settings, passed in an Intent as a Serializable. The app
 * sets no member of it.
 */
public class ImageConfig implements Serializable {

    private static final long serialVersionUID = 1L;
}
