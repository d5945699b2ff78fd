/*
 * Pages the order screens in a ViewPager. The four tab titles fix the page count, and getItem maps
 * each index to an order-list fragment created with the same type string. getTabView builds a
 * custom tab view labelled with the matching title. FragmentPagerAdapter keeps created fragments
 * in the FragmentManager, so getItem runs only for a page that has not been created yet.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import conn.com.fragment.AllOrderFragment;
import conn.com.fragment.StayPayFragment;
import conn.com.fragment.StayPingJiaFragment;
import conn.com.fragment.StayReceiverFragment;
import conn.com.goodfresh.R;

public class BaseAllOrderAdapter extends FragmentPagerAdapter {

    private Context context;
    //Tab标题数组
    private String[] mTitles = {"全部","待支付","待收货","待评价"};

    private String type;

    public BaseAllOrderAdapter(FragmentManager fm,Context context,String type) {
        super(fm);
        this.context=context;
        this.type=type;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {

        // Indices 1 to 3 map to StayPayFragment, StayReceiverFragment and StayPingJiaFragment in
        // title order; 0 and any other index fall through to AllOrderFragment.
        if (position==1){
            return StayPayFragment.newInstance(type);
        }else if (position==2){
            return StayReceiverFragment.newInstance(type);
        }else if (position==3){
            return StayPingJiaFragment.newInstance(type);
        }else{
            return AllOrderFragment.newInstance(type);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title array directly, so any position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }

    public View getTabView(int i){

        // Inflated with a null parent, so the layout root's layout params are not applied; the
        // caller attaches the returned view to its tab.
        View view= LayoutInflater.from(context).inflate(R.layout.tab_all_order_item,null);

        TextView textView=(TextView)view.findViewById(R.id.textView);
        textView.setText(mTitles[i]);

        return view;
    }

}
