package conn.com.widgt;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.ImageConfig;
import com.foamtrace.photopicker.SelectModel;

import conn.com.goodfresh.PhotoPickerMyActivity;

import java.util.ArrayList;

/**
 * Description: Intent builder for launch PhotoPicker.<br>
 */

public class PhotoPickerMyIntent extends Intent {

    public PhotoPickerMyIntent(Context packageContext) {
        // The extra keys below are plain strings, so they must match the keys
        // PhotoPickerMyActivity reads.
        super(packageContext, PhotoPickerMyActivity.class);
    }

    public void setShowCarema(boolean showCarema) {
        putExtra("show_camera", showCarema);
    }

    /**
     * set max total of select images
     * @param maxTotal max total of select images
     */
    public void setMaxTotal(int maxTotal) {
        putExtra("max_select_count", maxTotal);
    }

    /**
     * set mode of select images
     * @param model mode of select images
     */
    public void setSelectModel(SelectModel model) {
        // SelectModel's toString() must give a decimal integer, or parseInt throws
        // NumberFormatException. The extra is stored as an int, not as the enum.
        putExtra("select_count_mode", Integer.parseInt(model.toString()));
    }

    /**
     * set default result
     * @param selectedPhotos default result
     */
    public void setSelectedPaths (ArrayList<String> selectedPhotos) {
        putStringArrayListExtra("default_result", selectedPhotos);
    }

    /**
     * pass the config of PhotoPicker to PhotoPickerMyActivity
     * @param imageConfig config of library
     */
    public void setImageConfig(ImageConfig imageConfig) {
        putExtra("image_config", imageConfig);
    }
}
