package conn.com.goodfresh;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.adapter.BaseAllOrderAdapter;
import conn.com.base.BaseActivity;

/**
 * The user's orders in four tabs: all, to pay, to receive, to review. The extra "type" ("0" to
 * "3") picks the tab it opens on; anything else opens the first tab.
 */
public class AllOrderActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tabLayoutOrder)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Broadcast sent whenever the user leaves this screen, carrying the extra "success".
     */
    public static final String action = "jasodfghghgknhjghgfj";

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(action);
        intent.putExtra("success", "success");
        sendBroadcast(intent);
        scrollToFinishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_order;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(action);
                intent.putExtra("success", "success");
                sendBroadcast(intent);
                finish();
            }
        });
        // Horizontal swipes belong to the pager, so the swipe-back edge is turned off.
        setSwipeBackEnable(false);
        String type = getIntent().getStringExtra("type");
        BaseAllOrderAdapter adapter = new BaseAllOrderAdapter(getSupportFragmentManager(), context, type);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views are set after it.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        mViewPager.setCurrentItem(tabIndex(type, adapter.getCount()));
    }

    /**
     * Tab index named by the "type" extra, or 0 when it is missing, not a number or out of range.
     */
    private static int tabIndex(String type, int count) {
        try {
            int index = Integer.parseInt(type);
            return index >= 0 && index < count ? index : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
