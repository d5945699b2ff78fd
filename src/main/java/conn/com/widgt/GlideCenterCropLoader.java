package conn.com.widgt;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.banner.ImageLoader;

/**
 * Banner image loader: loads the path with Glide, cropped from the centre to fill the page.
 */
public class GlideCenterCropLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
