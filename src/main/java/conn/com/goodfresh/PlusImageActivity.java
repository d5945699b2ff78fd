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

    private ArrayList<String> imgList;
    private ArrayList<String> imgList1;
    private int currentPosition;
    private PhotoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        imgList = getIntent().getStringArrayListExtra("img_list");
        imgList1 = getIntent().getStringArrayListExtra("img_list1");
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        if (imgList1 == null) {
            imgList1 = new ArrayList<>();
        }
        returnLists();
        if (imgList.isEmpty()) {
            finish();
            return;
        }
        currentPosition = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), imgList.size() - 1));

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
        adapter = new PhotoAdapter(context, imgList, this);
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
        if (currentPosition >= imgList.size()) {
            return;
        }
        imgList.remove(currentPosition);
        if (currentPosition < imgList1.size()) {
            imgList1.remove(currentPosition);
        }
        returnLists();
        if (imgList.isEmpty()) {
            finish();
            return;
        }
        if (currentPosition >= imgList.size()) {
            currentPosition = imgList.size() - 1;
        }
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(currentPosition, false);
        showPosition();
    }

    /**
     * Shows "n/total" in the title.
     */
    private void showPosition() {
        tvTitle.setText((currentPosition + 1) + "/" + imgList.size());
    }

    /**
     * Sets the current lists as the result, so back, the arrow and a swipe all return them.
     */
    private void returnLists() {
        Intent data = new Intent();
        data.putStringArrayListExtra("img_list", imgList);
        data.putStringArrayListExtra("img_list1", imgList1);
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
