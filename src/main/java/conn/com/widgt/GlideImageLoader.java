package conn.com.widgt;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import conn.com.banner.ImageLoader;

/**
 * Banner image loader: loads the path (URL, file or resource) with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
