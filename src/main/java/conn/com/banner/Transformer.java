package conn.com.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations for Banner.setBannerAnimation.
 */
public class Transformer {

    /**
     * Plain sliding pages.
     */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * Pages grow to full size as they slide in and shrink as they slide out.
     */
    public static final Class<? extends ViewPager.PageTransformer> ZoomIn = ZoomInTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    public static class ZoomInTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // position is 0 for the centred page and -1 / 1 for a page one width away.
            float scale = position < -1 || position > 1 ? 0.8f : 1 - 0.2f * Math.abs(position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
