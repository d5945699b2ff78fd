package conn.com.goodfresh;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.foamtrace.photopicker.widget.ViewPagerFixed;

import conn.com.adapter.PhotoAdapter;
import conn.com.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer of the photos in "extra_photos", opened on "extra_current_item". A tap on a
 * photo closes it.
 */
public class showPhotosActivity extends BaseActivity {

    @BindView(R.id.vp_photos)
    ViewPagerFixed mViewPager;

    private PhotoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_photos;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Horizontal swipes page through the photos, so the swipe-back edge is turned off.
        setSwipeBackEnable(false);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("extra_photos");
        int current = getIntent().getIntExtra("extra_current_item", 0);
        adapter = new PhotoAdapter(context, photos, this);
        adapter.setPhotoViewClickListener(new PhotoAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v1) {
                finish();
            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(current);
    }

    @Override
    protected void onDestroy() {
        // The pager's loading dialog stays up until an image is ready, so it is closed here.
        if (adapter != null && adapter.cloudProgressDialog != null) {
            adapter.cloudProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
