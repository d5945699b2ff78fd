/*
 * Feeds a pager of voucher fragments. The page count and titles come from the caller's list, while
 * the fragment type for each index is fixed in getItem. Only the default page receives the
 * VoucherListBean, through YouHuiQuanUnUseFragment.newInstance. getTabView builds custom tab views
 * from the same titles.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import conn.com.bean.VoucherListBean;
import conn.com.fragment.YouHuiQuanFinishFragment;
import conn.com.fragment.YouHuiQuanPastFragment;
import conn.com.fragment.YouHuiQuanUnUseFragment;
import conn.com.goodfresh.R;

import java.util.List;

public class BaseYouHuiQuanAdapter extends FragmentPagerAdapter {
    List<String> titles;
    private Context context;
   VoucherListBean voucher;


    public BaseYouHuiQuanAdapter(FragmentManager fm, Context context, List<String> list, VoucherListBean voucher) {
        super(fm);
        this.context=context;
        this.titles=list;
        this.voucher=voucher;
    }

    @Override
    public int getCount() {
        // The title list sets the page count, so it needs one entry per page index. A list of
        // three maps indices 0, 1 and 2 to the three fragment types.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 1:
                return  new YouHuiQuanFinishFragment();
            case 2:
                return  new YouHuiQuanPastFragment();
            // Position 0, and any position above 2, lands here and gets YouHuiQuanUnUseFragment
            // built with the shared voucher bean.
            default:

                return YouHuiQuanUnUseFragment.newInstance(voucher);

        }

    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Indexes the same list that sets the count, so every position the pager asks for has a
        // title.
        return titles.get(position);
    }


    /**
     * 创建Tabview
     */
    public View getTabView(int position) {
        // Inflated with no parent, so the root layout params of tab_all_order_item are not
        // applied.
        View v = LayoutInflater.from(context).inflate(R.layout.tab_all_order_item, null);
        TextView textView = (TextView) v.findViewById(R.id.textView);
        textView.setText(titles.get(position));
        return v;
    }
}
