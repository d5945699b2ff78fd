/*
 * Supplies fragment_video as the root layout; initUI and initData do nothing.
 */
package conn.com.fragment;

import conn.com.base.BaseFragment;
import conn.com.goodfresh.R;

public class VideoFragment extends BaseFragment {
    @Override
    public int getRootViewId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initData() {

    }
}
