/*
 * Backs a two-page pager with fixed titles: page 0 shows ShouHouApplyFragment and page 1 shows
 * ApplyRecordFragment, with a new instance created whenever the pager asks for one. getTabView
 * builds a custom tab view from the same title array, so the tab labels and the pages stay in
 * step.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import conn.com.fragment.ApplyRecordFragment;
import conn.com.fragment.ShouHouApplyFragment;
import conn.com.goodfresh.R;

public class BaseTuiKuanOrderAdapter  extends FragmentPagerAdapter {
    private String[] mTitles = new String[]{"售后申请", "申请记录"};
    private Context context;

    public BaseTuiKuanOrderAdapter(FragmentManager fm ,Context context) {
        super(fm);
        this.context=context;
    }

    @Override
    public int getCount() {
        // The length of the title array fixes the page count at two.
        return mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 1 falls to the default branch, so page 0 gets
        // ShouHouApplyFragment.
        switch (position) {
            case 1:
                return  new ApplyRecordFragment();
            default:
                return  new ShouHouApplyFragment();

        }

    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTitles[position];
    }

    /**
     * 创建Tabview
     */
    public View getTabView(int position) {
        // Inflated with no parent, so the root layout params of tab_all_order_item are not
        // applied.
        View v = LayoutInflater.from(context).inflate(R.layout.tab_all_order_item, null);
        TextView textView = (TextView) v.findViewById(R.id.textView);
        textView.setText(mTitles[position]);
        return v;
    }
}
