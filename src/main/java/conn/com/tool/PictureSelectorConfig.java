package conn.com.tool;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the photo picker for several images. The picked (compressed) images come back to the
 * activity's onActivityResult with request code 188, read with
 * PictureSelector.obtainMultipleResult(data).
 */
public class PictureSelectorConfig {

    /**
     * The request code the review and refund screens check in onActivityResult.
     */
    private static final int CHOOSE_REQUEST = 188;

    public static void initMultiConfig(Activity activity, int maxSelectNum) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .compress(true)
                .forResult(CHOOSE_REQUEST);
    }
}
