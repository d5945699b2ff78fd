// Stand-in for PhotoPicker: PhotoPreviewActivity, only the members this app calls.
package com.foamtrace.photopicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.widget.ViewPagerFixed;

import java.util.ArrayList;

/**
 * Stand-in for PhotoPicker's preview screen: pages through the photos of the extra
 * "extra_photos" (paths or URLs), starting at "extra_current_item". The title shows
 * "position/count". Built in code.
 */
public class PhotoPreviewActivity extends Activity {

    private static final String EXTRA_PHOTOS = "extra_photos";
    private static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        int current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        ViewPagerFixed pager = new ViewPagerFixed(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPagerFixed.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        setContentView(pager);
        pager.setCurrentItem(current, false);
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int position) {
        setTitle((position + 1) + "/" + photos.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PhotoPreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PhotoPreviewActivity.this).load(photos.get(position)).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
