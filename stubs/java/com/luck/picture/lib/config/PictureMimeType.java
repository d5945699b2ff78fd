// Stand-in for PictureSelector: PictureMimeType, only the members this app calls.
package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's media kinds: only the member this app calls.
 */
public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
