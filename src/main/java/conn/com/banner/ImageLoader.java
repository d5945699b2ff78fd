package conn.com.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (the item given to Banner.setImages) into a page's ImageView.
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
