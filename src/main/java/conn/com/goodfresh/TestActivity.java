/*
 * Minimal activity that only gives BaseActivity the activity_test layout and does no further
 * setup.
 */
package conn.com.goodfresh;

import android.os.Bundle;

import conn.com.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }
}
