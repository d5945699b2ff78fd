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
 * Parcelable list, read by {@link #obtainMultipleResult}.
 */
public final class PictureSelector {

    private static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** @param mimeType a kind from {@link com.luck.picture.lib.config.PictureMimeType}: images */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The picked items in the result Intent. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    /** A result Intent carrying these items, as the picker returns it. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }
}
