/*
 * Shows the vouchers passed in as the "list" extra and reports the user's choice by broadcast
 * rather than by setResult. Tapping a usable voucher broadcasts action with its id and price and
 * closes the screen. Tapping an unusable one only shows the reason. Cancel broadcasts the same
 * action with no extras.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import conn.com.adapter.ChooseVocherListAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.OrderPayBean;
import conn.com.tool.ToastUtils;

import java.util.ArrayList;

/**
 * 选择优惠券列表
 */
public class ChooseVoucherListActivity extends BaseActivity {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.recyViewQuan)
    RecyclerView recyViewQuan;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Action of every broadcast sent from this screen; a receiver must register this exact string.
     */
    public static final String action = "apphgffgfjjjklgfjgj";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_voucher_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        final ArrayList<OrderPayBean.OrderPayVoucherInfo> vouchers= (ArrayList<OrderPayBean.OrderPayVoucherInfo>) intent.getSerializableExtra("list");
        ChooseVocherListAdapter adapter = new ChooseVocherListAdapter(context, vouchers);
        LinearLayoutManager llManager = new LinearLayoutManager(context);
        recyViewQuan.setLayoutManager(llManager);
        recyViewQuan.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseVocherListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String voucher_id = vouchers.get(position).getVoucher_id();
                String voucher_price = vouchers.get(position).getVoucher_price();
                int is_access_use = vouchers.get(position).getIs_access_use();
                String unused_reason = vouchers.get(position).getUnused_reason();
                // is_access_use 0 marks a voucher that can't be used: the toast shows
                // unused_reason and the screen stays open.
                if(is_access_use == 0){
                    ToastUtils.showRoundRectToast(unused_reason);
                } else {
                    Intent intent = new Intent(action);
                    intent.putExtra("voucher_id", voucher_id);
                    // The price key is spelled "vocher_price", unlike the id key, and a receiver
                    // must use it as written.
                    intent.putExtra("vocher_price", voucher_price);
                    sendBroadcast(intent);
                    finish();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sends the same action with neither voucher_id nor price, and closes.
                Intent intent = new Intent(action);
                sendBroadcast(intent);
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
