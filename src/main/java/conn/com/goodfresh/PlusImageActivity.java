package conn.com.goodfresh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import conn.com.adapter.PhotoAdapter;
import conn.com.base.BaseActivity;

import java.util.ArrayList;

/**
 * Preview of the photos chosen for a review or refund, opened on the extra "position". The delete
 * icon removes the shown photo from "img_list" (local paths) and, at the same index, from
 * "img_list1" (uploaded URLs, which may be shorter). Both lists always go back to the caller with
 * result code 11 (0x0b), however the screen is left; it closes itself when the last photo is gone.
 */
public class PlusImageActivity extends BaseActivity {

    /**
     * ApplyTuiKuanActivity checks it for its request 0x0a, StayAddPingJiaActivity for its request
     * 10.
     */
    public static final int RESULT_IMAGES = 0x0b;

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.viewPagerImg)
    ViewPager mViewPager;

    private ArrayList<String> localPaths;
    private ArrayList<String> uploadedUrls;
    private int currentPosition;
    private PhotoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        localPaths = getIntent().getStringArrayListExtra("img_list");
        uploadedUrls = getIntent().getStringArrayListExtra("img_list1");
        if (localPaths == null) {
            localPaths = new ArrayList<>();
        }
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>();
        }
        returnLists();
        if (localPaths.isEmpty()) {
            finish();
            return;
        }
        currentPosition = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), localPaths.size() - 1));

        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        adapter = new PhotoAdapter(context, localPaths, this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                showPosition();
            }
        });
        showPosition();
    }

    private void deleteCurrent() {
        if (currentPosition >= localPaths.size()) {
            return;
        }
        localPaths.remove(currentPosition);
        if (currentPosition < uploadedUrls.size()) {
            uploadedUrls.remove(currentPosition);
        }
        returnLists();
        if (localPaths.isEmpty()) {
            finish();
            return;
        }
        if (currentPosition >= localPaths.size()) {
            currentPosition = localPaths.size() - 1;
        }
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(currentPosition, false);
        showPosition();
    }

    /**
     * Shows "n/total" in the title.
     */
    private void showPosition() {
        tvTitle.setText((currentPosition + 1) + "/" + localPaths.size());
    }

    /**
     * Sets the current lists as the result, so back, the arrow and a swipe all return them.
     */
    private void returnLists() {
        Intent data = new Intent();
        data.putStringArrayListExtra("img_list", localPaths);
        data.putStringArrayListExtra("img_list1", uploadedUrls);
        setResult(RESULT_IMAGES, data);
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
