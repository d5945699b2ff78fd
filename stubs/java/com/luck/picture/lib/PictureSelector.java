// Stand-in for PictureSelector: PictureSelector, only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector: only the members this app calls.
 * {@code create(activity).openGallery(type)...forResult(code)} opens the stand-in picker
 * ({@link PictureSelectorActivity}); the picked items come back in the result Intent as a
 * Parcelable list under {@link #EXTRA_RESULT_SELECTION}, read by {@link #obtainMultipleResult}.
 */
public final class PictureSelector {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** @param mimeType a kind from {@link com.luck.picture.lib.config.PictureMimeType} */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The picked items in the result Intent; empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            ArrayList<LocalMedia> result = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
            if (result != null) {
                return result;
            }
        }
        return new ArrayList<>();
    }

    /** A result Intent carrying these items, as the picker returns it. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }
}
