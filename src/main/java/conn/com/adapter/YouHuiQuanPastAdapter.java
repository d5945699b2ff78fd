package conn.com.adapter;

import android.content.Context;

import conn.com.bean.VoucherListBean;
import conn.com.goodfresh.R;

import java.util.List;

/**
 * Expired vouchers, shown greyed with the state "已过期". Rows do not react to taps.
 */
public class YouHuiQuanPastAdapter extends YouHuiQuanFinishAdapter {

    public YouHuiQuanPastAdapter(Context context, List<VoucherListBean.VoucherListListInfo> vouchers) {
        super(context, vouchers, "已过期", R.color.more_screens_grey);
    }
}
