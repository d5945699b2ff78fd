/*
 * Shows the detail of one order. It reads an order id from the launching intent, requests that
 * order's detail for the current user through RequestUtils, and fills the address, contact, goods
 * list, money and payment fields from the reply. The request callbacks switch the MultipleLayout
 * between loading, content, empty and error states, and a successful reply is handed to a Handler
 * that writes the views. onDestroy cancels the pending request and clears queued messages, so
 * neither reaches the views afterwards.
 */
package conn.com.goodfresh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import conn.com.adapter.StayPayDetailAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.StayPayDetailBean;
import conn.com.request.RequestUtils;
import conn.com.tool.DensityUtils;
import conn.com.tool.ToastUtils;
import conn.com.widgt.MultipleLayout;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class StayReceiverPeiSongActivity extends BaseActivity {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;
    @BindView(R.id.llKeFu)
    LinearLayout llKeFu;
    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.recyViewGoods)
    RecyclerView recyViewGoods;
    @BindView(R.id.tvShangpinMoney)
    TextView tvShangpinMoney;
    @BindView(R.id.tvPeiSongMoney)
    TextView tvPeiSongMoney;
    @BindView(R.id.tvYingFuMoney)
    TextView tvYingFuMoney;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvBuy)
    TextView tvBuy;

    OkHttpClient httpClient;
    /**
     * Rebuilt on every getData call; it holds user_id and order_id for the request.
     */
    Map<String, String> requestParams;
    /**
     * Captured in onSubscribe so that onDestroy can cancel a request still in flight.
     */
    private Disposable orderDetailDisposable;

    public StayReceiverPeiSongActivity() {
        httpClient = new OkHttpClient();
    }

    /**
     * Created while the activity is constructed, and with no Looper argument, so it delivers on
     * the looper of the thread that creates the activity. Only what == 1 is handled, and its obj
     * must be a StayPayDetailBean; any other what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    StayPayDetailBean obj = (StayPayDetailBean) msg.obj;
                    StayPayDetailBean.StayPayDetailAddressInfo address = obj.getData().getAddress();
                    String streetAddress = address.getAddress();
                    String big_addr = address.getBig_addr();
                    String consignee = address.getConsignee();
                    String mobile = address.getMobile();
                    // Region and street are joined with no separator. Name and mobile are joined
                    // with two spaces, so consignee "A" and mobile "123" display as "A  123".
                    tvDetailAddress.setText(big_addr + streetAddress);
                    tvName.setText(consignee + "  " + mobile);

                    List<StayPayDetailBean.StayPayDetailGoodsInfo> goods = obj.getData().getGoods();

                    StayPayDetailAdapter adapter = new StayPayDetailAdapter(context, goods);

                    // Vertical scrolling is turned off here and nested scrolling is turned off
                    // below. The goods list therefore never scrolls by itself and moves only with
                    // its parent.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };

                    recyViewGoods.setLayoutManager(linearLayoutManager);
                    recyViewGoods.setAdapter(adapter);
                    recyViewGoods.setNestedScrollingEnabled(false);
                    String payable_money = obj.getData().getPayable_money();
                    String payment_money = obj.getData().getPayment_money();
                    String post_money = obj.getData().getPost_money();
                    String order_sn = obj.getData().getOrder_sn();
                    String date_added = obj.getData().getDate_added();
                    String pay_type = obj.getData().getPay_type();
                    // date_added goes through DensityUtils.formatTime before display. The three
                    // amounts are shown as received, only prefixed with ¥.
                    String s = DensityUtils.formatTime(date_added);
                    tvShangpinMoney.setText("¥" + payable_money);
                    tvPeiSongMoney.setText("¥" + post_money);
                    tvYingFuMoney.setText("¥" + payment_money);
                    tvOrderSn.setText(order_sn);
                    tvOrderTime.setText(s);
                    // Only the exact string "1" selects the first label. Any other value, null
                    // included, shows the second.
                    if ("1".equals(pay_type)) {
                        tvPayType.setText("支付宝");
                    } else {
                        tvPayType.setText("微信");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_receiver_pei_song;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // A missing order_id extra yields null, which HashMap accepts and passes on to the
        // request.
        String orderId = getIntent().getStringExtra("order_id");
        String userId = getUserId_2();
        multipleLayout.showLoading();
        getData(userId, orderId);

    }

    private void getData(String userId, String orderId) {
        requestParams = new HashMap<String, String>();
        requestParams.put("user_id", userId);
        requestParams.put("order_id", orderId);
        RequestUtils.orderDetail(requestParams, new Observer<StayPayDetailBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                orderDetailDisposable = d;
            }

            @Override
            public void onNext(@NonNull StayPayDetailBean obj) {
                // Content is shown before the code check, so a non-200 reply passes through the
                // content state before showEmpty.
                multipleLayout.showContent();
                // On a code of 200 the views are written by the Handler, not here. Any other code
                // shows the server's msg in a toast.
                if (obj.getCode() == 200) {
                    Message mes = Message.obtain();
                    mes.what = 1;
                    mes.obj = obj;
                    handler.sendMessage(mes);
                } else {
                    ToastUtils.showRoundRectToast(obj.getMsg());
                    multipleLayout.showEmpty();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                multipleLayout.showError();
                // The toast text is the data_error string followed directly by the exception
                // message. String concatenation renders that message as "null" when the exception
                // carries none.
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The request is disposed first, then every queued message is removed (the null token
        // matches all of them). This keeps a late reply, or a queued what == 1, from writing to
        // views after destruction. Both steps run before super.onDestroy.
        if (orderDetailDisposable != null && !orderDetailDisposable.isDisposed()) {
            orderDetailDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the inherited scrollToFinishActivity; super.onBackPressed is never
        // called.
        scrollToFinishActivity();
    }

}
