package conn.com.widgt;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * Description: Intent builder for launch PhotoPreview.
 */

public class PhotoPreviewMyIntent extends Intent {

    /**
     * image path
     */
    private static final String EXTRA_PHOTOS = "extra_photos";
    /**
     * which image item photo click to wiew
     */
    private static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    public PhotoPreviewMyIntent(Context packageContext) {
        // This launches the library's own PhotoPreviewActivity, so EXTRA_PHOTOS and
        // EXTRA_CURRENT_ITEM must keep its key names.
        super(packageContext, PhotoPreviewActivity.class);
    }

    /**
     * @param photoPaths photos
     */
    public void setPhotoPaths(ArrayList<String> photoPaths) {
        putStringArrayListExtra(EXTRA_PHOTOS, photoPaths);
    }

    public void setCurrentItem(int currentItem) {
        // Index of the photo to open first, within the list from setPhotoPaths.
        putExtra(EXTRA_CURRENT_ITEM, currentItem);
    }
}
