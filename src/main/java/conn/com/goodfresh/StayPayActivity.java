/*
 * Runs the checkout screen for a pending order. It loads an order summary through
 * RequestUtils.goPay and shows the goods, address, fees, voucher and delivery-time choices. It
 * then submits the order and passes the server's reply to the Alipay or WeChat SDK. The order
 * summary, the submit reply and the Alipay result all arrive as messages on one main-thread
 * Handler, keyed by msg.what (1, 3 and SDK_PAY_FLAG), so every UI update runs on that thread.
 * Dialogs and the two broadcast receivers fill shared fields (addrId, voucherId,
 * postStartTime/postEndTime, payType, orderId), which getData and toPay read later. The receivers
 * also fetch the summary again after an address, remark or voucher change, and handle WeChat
 * payment outcomes.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import conn.com.adapter.LeftTimeAdapter;
import conn.com.adapter.RightTimeAdapter;
import conn.com.adapter.StayPayOrderAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.OrderPayBean;
import conn.com.bean.PayGetDataBean;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.ActivityCollector;
import conn.com.tool.DiglogUtils;
import conn.com.tool.PayResult;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.NumberAnimTextView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Checkout activity; every view below is bound by ButterKnife from R.layout.activity_stay_pay.
 */
public class StayPayActivity extends BaseActivity {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.rlChooseAddress)
    RelativeLayout rlChooseAddress;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tagMoren)
    TextView tagMoren;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tagState)
    TextView tagState;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;
    @BindView(R.id.rlAddressDetail)
    RelativeLayout rlAddressDetail;
    @BindView(R.id.recyViewGoods)
    RecyclerView recyViewGoods;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPeiSong)
    TextView tvPeiSong;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rlArriveTime)
    RelativeLayout rlArriveTime;
    @BindView(R.id.tvBeizhu)
    TextView tvBeizhu;
    @BindView(R.id.rlBeiZhu)
    RelativeLayout rlBeiZhu;
    @BindView(R.id.tvQuanSize)
    TextView tvQuanSize;
    @BindView(R.id.rlQuan)
    RelativeLayout rlQuan;
    @BindView(R.id.tvAllMoney)
    NumberAnimTextView tvAllMoney;
    @BindView(R.id.btnSubmitOrder)
    Button btnSubmitOrder;
    @BindView(R.id.tvErrorText)
    TextView tvErrorText;
    @BindView(R.id.rlErrorText)
    RelativeLayout rlErrorText;
    /**
     * Action of the broadcast sent after each payment outcome. It carries either a "success" extra
     * or a "fail" extra, each set to that same word.
     */
    public static final String action = "jason.broadcast.gkh";


    /**
     * Dispatches on msg.what. 1 carries an OrderPayBean from getData, 3 carries the raw submit
     * reply string from toPay, and SDK_PAY_FLAG carries the Alipay result map from showPay's
     * worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only replies with code 200 reach here, because getData's onNext toasts every
                    // other code instead of posting.
                    OrderPayBean obj = (OrderPayBean) msg.obj;
                    final ArrayList<OrderPayBean.OrderPayGoodsInfo> goods_list = obj.getData().getGoods_list();
                    final ArrayList voucher_list = obj.getData().getVoucher_list();
                    // A new adapter and layout manager are built on every summary refresh, so a
                    // voucher or address change redraws the goods list from the new reply.
                    StayPayOrderAdapter adapter = new StayPayOrderAdapter(context, goods_list);
                    LinearLayoutManager manager1 = new LinearLayoutManager(context);
                    recyViewGoods.setLayoutManager(manager1);
                    recyViewGoods.setAdapter(adapter);
                    // Turns off the RecyclerView's own nested scrolling so the goods list moves
                    // with the surrounding page.
                    recyViewGoods.setNestedScrollingEnabled(false);
                    // An is_change value of 1 opens the non-cancelable address warning before the
                    // rest of the summary is shown.
                    if (obj.getData().getIs_change() == 1) {
                        showAddressDiglog();
                    }
                    OrderPayBean.OrderPayAddressInfo address = obj.getData().getAddress();
                    /*************************地址参数**********************/
                    if (address != null) {
                        rlChooseAddress.setVisibility(View.GONE);
                        rlAddressDetail.setVisibility(View.VISIBLE);
                        String address_ = address.getAddress();
                        String address_tag = address.getAddress_tag();
                        String if_default = address.getIf_default();
                        String house = address.getHouse();
                        String consignee_sex = address.getConsignee_sex();
                        String consignee = address.getConsignee();
                        String mobile = address.getMobile();
                        // Kept as the fallback addr_id that toPay sends when no address has been
                        // chosen through addressReceiver.
                        defaultAddrId = address.getAddr_id();
                        tvAddress.setText(address_);
                        if (!TextUtils.isEmpty(address_tag)) {
                            tagState.setVisibility(View.VISIBLE);
                            tagState.setText(address_tag);
                        } else {
                            tagState.setVisibility(View.GONE);
                        }
                        if ("1".equals(if_default)) {
                            tagMoren.setVisibility(View.VISIBLE);
                        } else {
                            tagMoren.setVisibility(View.GONE);
                        }
                        tvDetailAddress.setText(house);
                        // A consignee_sex of "1" appends the honorific for men; any other value,
                        // including null, appends the one for women.
                        if ("1".equals(consignee_sex)) {
                            tvUserName.setText(consignee + "先生");
                        } else {
                            tvUserName.setText(consignee + "女士");
                        }
                        tvPhone.setText(mobile);
                    } else {
                        rlChooseAddress.setVisibility(View.VISIBLE);
                        rlAddressDetail.setVisibility(View.GONE);
                    }
                    // Each refresh captures the new slot list and replaces the click listener, so
                    // the picker always opens with the latest reply's times.
                    final List postTimes = obj.getData().getPost_time();
                    //送达时间
                    rlArriveTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTimeDiglog(postTimes);
                        }
                    });
                    final String goods_money = obj.getData().getGoods_money();
                    final String total_fee = obj.getData().getTotal_fee();
                    final String post_fee = obj.getData().getPost_fee();

                    //是否可创建订单（用于控制提交订单按钮）
                    final int is_create_order = obj.getData().getIs_create_order();
                    final String createOrderMsg = obj.getData().getCreate_order_msg();
                    // The amounts are shown exactly as the server formats them; no arithmetic is
                    // done on the client.
                    tvPrice.setText(goods_money);
                    tvPeiSong.setText(post_fee);
                    tvAllMoney.setText(total_fee);
                    // An is_create_order of 0 shows the server's message in a banner, and the
                    // submit button's handler shows the same message as a toast.
                    if (is_create_order == 0) {
                        rlErrorText.setVisibility(View.VISIBLE);
                        tvErrorText.setText(createOrderMsg);
                    } else {
                        rlErrorText.setVisibility(View.GONE);
                    }

                    /**********************************优惠券************************************************/

                    if (!TextUtils.isEmpty(voucherId)) {
                        tvQuanSize.setText("¥" + voucherPrice);
                        tvAllMoney.setDuration(3000);
                        if (!TextUtils.isEmpty(total_fee)) {
                            Double.parseDouble(total_fee);
                            // tvAllMoney receives both goods_money and total_fee, with the
                            // duration set just above.
                            tvAllMoney.setNumberString(goods_money, total_fee);
                        }

                    } else {
                        if (voucher_list != null) {
                            // With no voucher chosen the row reads, for example, "3张可用" (three
                            // available) when the reply lists three vouchers; a null list leaves
                            // the row unchanged.
                            tvQuanSize.setText("" + voucher_list.size() + "张可用");
                        }
                    }
                    rlBeiZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String beizhu = tvBeizhu.getText().toString().trim();
                            // The current remark goes to BeiZhuActivity. A "content" extra
                            // received by addressReceiver is what writes tvBeizhu.
                            Intent intent = new Intent(context, BeiZhuActivity.class);
                            intent.putExtra("beizhu", beizhu);
                            startActivity(intent);
                        }
                    });
                    rlQuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ChooseVoucherListActivity.class);
                            // The voucher list is passed as a Serializable extra under "list".
                            intent.putExtra("list", voucher_list);
                            startActivity(intent);
                        }
                    });
                    btnSubmitOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checks run in this order: a missing address (detected from the
                            // visibility of the choose-address row), then an empty delivery start
                            // time, then the server's block. Only when all three pass does the
                            // pay-type sheet open.
                            if (rlChooseAddress.getVisibility() == View.VISIBLE) {
                                ToastUtils.showRoundRectToast("请选择收货地址");
                            } else if (TextUtils.isEmpty(postStartTime)) {
                                ToastUtils.showRoundRectToast("请选择配送时间");
                            } else if (is_create_order == 0) {
                                ToastUtils.showRoundRectToast(createOrderMsg);
                            } else {
                                String beizhu = tvBeizhu.getText().toString().trim();
                                showBottonDiglog(beizhu);
                            }
                        }
                    });
                    break;
                // Alipay result posted by showPay's worker thread once payV2 returns.
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付时后台发送一个广播刷新
                        Intent intent = new Intent(action);
                        intent.putExtra("success", "success");
                        sendBroadcast(intent);
                        showOrderSuccessDiglog();
                        // 支付宝成功的情况
                    } else {
                        //支付时后台发送一个广播刷新
                        Intent intent = new Intent(action);
                        // Any status other than "9000" takes this path: a fail broadcast, a toast,
                        // then ActivityCollector.finishAll().
                        intent.putExtra("fail", "fail");
                        sendBroadcast(intent);
                        ToastUtils.showRoundRectToast(getString(R.string.pay_fail));
                        ActivityCollector.finishAll();
                    }
                    break;
                case 3:
                    // Only strings that passed Util.isJson in toPay arrive here. The progress
                    // dialog shown by showBottonDiglog is dismissed before parsing.
                    String data = (String) msg.obj;
                    cloudProgressDialog.dismiss();
                    PayGetDataBean payGetDataBean = new Gson().fromJson(data, PayGetDataBean.class);
                    int code = payGetDataBean.getCode();
                    if (code == 200) {
                        // Stored for the success dialog's view-order button, which passes it as
                        // "order_id".
                        orderId = payGetDataBean.getData().getOrder_id();
                        // payType is 1 for Alipay and 2 for WeChat, as set in showBottonDiglog;
                        // every value other than 1 takes the WeChat branch.
                        if (payType == 1) {
                            //alipay
                            try {
                                // Alipay: "sign" holds the whole order string for payV2. If it is
                                // missing, a data-error toast is shown and no payment starts,
                                // while the progress dialog is already dismissed.
                                JSONObject jsonObject = new JSONObject(data
                                        .toString());
                                String sign = jsonObject.getString("sign");
                                showPay(sign);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showRoundRectToast(getString(R.string.data_error));
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(data
                                        .toString());
                                // For WeChat, "sign" is a JSON object whose fields map one-to-one
                                // onto the PayReq fields below; any missing key throws
                                // JSONException and shows the data-error toast.
                                JSONObject signObj = jsonObject
                                        .getJSONObject("sign");
                                PayReq req = new PayReq();
                                req.appId = signObj.getString("appid");
                                req.partnerId = signObj.getString("partnerid");
                                req.prepayId = signObj.getString("prepayid");
                                req.nonceStr = signObj.getString("noncestr");
                                req.timeStamp = signObj.getString("timestamp");
                                req.packageValue = signObj.getString("package");
                                req.sign = signObj.getString("sign");
                                req.extData = "app data"; // optional

                                // The app is registered with the API object just before the
                                // request is sent.
                                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                                wxApi.sendReq(req);
                                // "success" is written to the "weixinPay" preferences as soon as
                                // the request is sent, before any outcome is known;
                                // payResultReceiver clears them on a success broadcast.
                                SharedPreferences preferences = getSharedPreferences("weixinPay", MODE_PRIVATE);
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putString("success", "success");
                                edit.commit();

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showRoundRectToast(getString(R.string.data_error));
                            }
                        }
                    } else {
                        // Non-200 replies show the server's message, and no payment starts.
                        ToastUtils.showRoundRectToast(payGetDataBean.getMsg());
                    }
                    break;
            }
        }
    };
    String defaultAddrId;
    String orderId;
    /**
     * Bottom sheet for choosing the payment method. Each option sets payType before calling toPay,
     * because toPay reads that field to build pay_type. It also shows the progress dialog that the
     * case-3 handling or toPay's error paths later dismiss.
     */
    private void showBottonDiglog(final String remark) {
        View view = View.inflate(context, R.layout.layout_pay_diglog, null);
        final Dialog dialog = DiglogUtils.showBottomDiglog(context, view);
        TextView weixinView = (TextView) view.findViewById(R.id.tvWeiXin);
        TextView alipayView = (TextView) view.findViewById(R.id.tvAlipay);
        weixinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payType = 2;
                cloudProgressDialog.show();
                toPay(remark);
            }
        });
        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payType = 1;
                cloudProgressDialog.show();
                toPay(remark);
            }
        });
    }


    /**
     * Non-cancelable dialog. Cancel ends with ActivityCollector.finishAll(), and view-order opens
     * OrderPaySuccessActivity with the stored orderId without finishing this screen.
     */
    private void showOrderSuccessDiglog() {
        DiglogUtils.diglogInstanceNotCancelable(context, "支付成功")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCollector.finishAll();
                    }
                }).setPositiveButton("查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderPaySuccessActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        }).show();
    }

    /**
     * payV2 blocks until the user leaves the Alipay screen, so it must run off the main thread.
     * The result returns through handler as SDK_PAY_FLAG.
     */
    private void showPay(final String sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(StayPayActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                // The result map travels as msg.obj and is cast back to Map<String, String> in the
                // handler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * addrId is set only by addressReceiver, storeId comes from the launching intent's "store_id",
     * and userId comes from getUserId_2(); getData and toPay both read all three.
     */
    String addrId;
    String storeId;
    String userId;

    /**
     * Non-cancelable warning shown when the summary reports is_change == 1. The back-to-cart
     * button ends with ActivityCollector.finishAll(), and the continue button's listener has an
     * empty body.
     */
    private void showAddressDiglog() {
        DiglogUtils.diglogInstanceNotCancelable(context, getString(R.string.address_wrong)).setNegativeButton("返回购物车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollector.finishAll();
            }
        }).setPositiveButton("继续下单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 选择时间
     */
    String postStartTime, postEndTime;
    /**
     * True once a selectable slot has been tapped in the open picker; the submit button refuses to
     * close the picker while it is false.
     */
    boolean timeSelected;
    /**
     * Two-panel picker with days on the left and time slots on the right. The first day's slots
     * are preloaded into timeList, and tapping a day swaps in a new adapter over dayTimeList. A
     * dayTimeIndex of 1000 marks that the slot came from the preloaded list. Example: tapping slot
     * 2 straight away gives timeIndex = 2, so submit shows days[0] plus timeList[2].getDate().
     * Tapping day 1 and then slot 0 gives dayIndex = 1 and dayTimeIndex = 0, so submit shows
     * days[1] plus dayTimeList[0].getDate().
     */
    private void showTimeDiglog(final List<OrderPayBean.OrderPostTimeInfo> list) {
        View view = View.inflate(context, R.layout.time_pay_layout, null);
        final Dialog dialog = DiglogUtils.showBottomDiglog(context, view);
        final ListView leftTimeView = (ListView) view.findViewById(R.id.lvLeftTime);
        final RecyclerView rightTimeView = (RecyclerView) view.findViewById(R.id.rvRightTime);

        ImageView closeView = (ImageView) view.findViewById(R.id.ivClose);
        Button submitButton = (Button) view.findViewById(R.id.btnSubmit);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The lists and indexes are fields reused across openings, so they are reset before each
        // new picker is filled.
        days.clear();
        dayTimeList.clear();
        timeList.clear();
        dayTimeIndex = 1000;
        dayIndex = 0;
        timeSelected = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String day = list.get(i).getDay();
                days.add(day);
            }
        }
        if (list != null) {
            // Only the first day's slots are loaded up front; other days load when tapped.
            final List<OrderPayBean.OrderTimeInfo> time = list.get(0).getTime();
            if (time != null) {
                timeList.addAll(time);
            }
        }
        final LeftTimeAdapter leftAdapter = new LeftTimeAdapter(context, days);
        leftTimeView.setAdapter(leftAdapter);
        final RightTimeAdapter adapter1 = new RightTimeAdapter(context, timeList);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        rightTimeView.setLayoutManager(manager);
        rightTimeView.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new RightTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap counts only where getSelected() returns 1; other slots ignore it.
                // postStartTime and postEndTime are assigned on the tap itself, before the submit
                // button is pressed.
                int selected = timeList.get(position).getSelected();
                if (selected == 1) {
                    timeSelected = true;
                    adapter1.changeState(position);
                    timeIndex = position;
                    postStartTime = timeList.get(position).getStart_time();
                    postEndTime = timeList.get(position).getEnd_time();
                }
            }
        });
        leftTimeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // If the tapped day's slot list is null, dayTimeList keeps the previous day's
                // slots.
                List<OrderPayBean.OrderTimeInfo> time = list.get(position).getTime();
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetChanged();
                if (time != null) {
                    dayTimeList.clear();
                    dayTimeList.addAll(time);
                }
                // The new adapter's listener captures this day's position, so dayIndex changes
                // only when a slot under that day is tapped, not when the day alone is tapped.
                final RightTimeAdapter adapter = new RightTimeAdapter(context, dayTimeList);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                rightTimeView.setLayoutManager(manager);
                rightTimeView.setAdapter(adapter);
                adapter.setOnItemClickListener(new RightTimeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int i) {
                        int selected = dayTimeList.get(i).getSelected();
                        if (selected == 1) {
                            timeSelected = true;
                            dayIndex = position;
                            adapter.changeState(i);
                            dayTimeIndex = i;
                            postStartTime = dayTimeList.get(i).getStart_time();
                            postEndTime = dayTimeList.get(i).getEnd_time();
                        }
                    }
                });
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a slot tapped in this opening, the picker stays open and shows a toast
                // asking for a delivery time.
                if (!timeSelected) {
                    ToastUtils.showRoundRectToast("请选择配送时间");
                } else {
                    String day = days.get(dayIndex);
                    String hours;
                    // 1000 means no slot was tapped after switching days, so the label is read
                    // from the preloaded first-day list at timeIndex.
                    if (dayTimeIndex == 1000) {
                        hours = timeList.get(timeIndex).getDate();
                        tvTime.setText(day + " " + hours);

                    } else {
                        hours = dayTimeList.get(dayTimeIndex).getDate();
                        tvTime.setText(day + " " + hours);
                    }
                    dialog.dismiss();
                    // The selection state is reset for the next opening, while postStartTime,
                    // postEndTime and timeIndex keep their values.
                    dayTimeIndex = 1000;
                    dayIndex = 0;
                    timeSelected = false;
                }
            }
        });
    }

    List<String> days = new ArrayList<>();
    List<OrderPayBean.OrderTimeInfo> timeList = new ArrayList<>();
    List<OrderPayBean.OrderTimeInfo> dayTimeList = new ArrayList<>();
    int timeIndex = 0;
    /**
     * 1000 is the marker for "slot taken from timeList"; every real index into dayTimeList is a
     * list position and stays far below it.
     */
    int dayTimeIndex = 1000;
    int dayIndex = 0;

    /**
     * Replaced on every getData call, so keys from an earlier request never carry over.
     */
    Map<String, String> params;

    /**
     * Requests the order summary. user_id is always sent, and store_id, addr_id and voucher_id are
     * added only when non-empty. It is called from initData2 and from both receivers. A 200 reply
     * is posted to the handler as what = 1, and any other code is shown as a toast.
     */
    private void getData(String userId, String storeId) {
        params = new HashMap<>();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);
        }
        if (!TextUtils.isEmpty(addrId)) {
            params.put("addr_id", addrId);
        }
        if (!TextUtils.isEmpty(voucherId)) {
            params.put("voucher_id", voucherId);
        }
        RequestUtils.goPay(params, new Observer<OrderPayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull OrderPayBean obj) {
                // The progress dialog is dismissed on every reply, although only initData2 shows
                // it before calling here.
                cloudProgressDialog.dismiss();
                if (obj.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = obj;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(obj.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                // Network or parse failures show the data-error text followed by the exception
                // message.
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_pay;
    }

    IWXAPI wxApi;
    /**
     * The payment method from the bottom sheet, 1 for Alipay and 2 for WeChat; toPay sends it as
     * the pay_type string.
     */
    int payType;

    /**
     * Registered for two actions, it handles address and remark extras in one place. A non-empty
     * "addr_id" updates the address block, stores the id in addrId (which getData and toPay prefer
     * over defaultAddrId) and fetches the summary again.
     */
    BroadcastReceiver addressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String address = intent.getStringExtra("address");
            String mobile = intent.getStringExtra("mobile");
            String address_tag = intent.getStringExtra("address_tag");
            String consignee = intent.getStringExtra("consignee");
            String consignee_sex = intent.getStringExtra("consignee_sex");
            String house = intent.getStringExtra("house");
            String if_default = intent.getStringExtra("if_default");
            String addr_id = intent.getStringExtra("addr_id");
            if (!TextUtils.isEmpty(addr_id)) {
                addrId = addr_id;
                rlChooseAddress.setVisibility(View.GONE);
                rlAddressDetail.setVisibility(View.VISIBLE);
                tvAddress.setText(address);
                if (!TextUtils.isEmpty(address_tag)) {
                    tagState.setVisibility(View.VISIBLE);
                    tagState.setText(address_tag);
                } else {
                    tagState.setVisibility(View.GONE);
                }
                if ("1".equals(if_default)) {
                    tagMoren.setVisibility(View.VISIBLE);
                } else {
                    tagMoren.setVisibility(View.GONE);
                }
                tvDetailAddress.setText(house);
                if ("1".equals(consignee_sex)) {
                    // Same honorific rule as the summary: "1" gives the one for men, any other
                    // value the one for women.
                    tvUserName.setText(consignee + "先生");
                } else {
                    tvUserName.setText(consignee + "女士");
                }
                tvPhone.setText(mobile);
                getData(userId, storeId);
            }
            // The remark is checked on its own, so a single broadcast can update the address, the
            // remark or both.
            String beizhuText = intent.getStringExtra("content");
            if (!TextUtils.isEmpty(beizhuText)) {
                tvBeizhu.setText(beizhuText);
            }

        }
    };


    /**
     * Set from payResultReceiver's extras on every broadcast it receives; an absent "voucher_id"
     * becomes "".
     */
    String voucherId, voucherPrice;

    /**
     * Setup order: the WeChat API object, the back button, ActivityCollector registration, the
     * user and store ids, then the first summary request with the progress dialog showing. The
     * receivers are registered afterwards; the summary reply arrives asynchronously through the
     * handler.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //申明管理器
        ActivityCollector.addActivity(this);
        userId = getUserId_2();
        // A missing "store_id" leaves storeId null; getData then omits the key, and toPay puts the
        // null value under "store_id".
        storeId = getIntent().getStringExtra("store_id");
        cloudProgressDialog.show();
        getData(userId, storeId);
        rlChooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //管理收货地址
                Intent intent1 = new Intent(context, MineReceiveAddressActivity.class);
                startActivity(intent1);
            }
        });
        rlAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //管理收货地址
                Intent intent1 = new Intent(context, MineReceiveAddressActivity.class);
                startActivity(intent1);
            }
        });

        //地址与备注广播
        registerAppReceiver(addressReceiver, new IntentFilter("jasonhgffgfjj"));
        registerAppReceiver(addressReceiver, new IntentFilter("jasonfasghkggkk"));
        //支付结果与优惠券广播
        registerAppReceiver(payResultReceiver, new IntentFilter("weixinpay"));
        registerAppReceiver(payResultReceiver, new IntentFilter("apphgffgfjjjklgfjgj"));


    }

    // Context.RECEIVER_NOT_EXPORTED (API 33)
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    /**
     * On API 33 and above the not-exported flag is passed; older releases use the two-argument
     * overload without flags.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Handles WeChat payment outcomes and voucher selection in one receiver. A "success" extra
     * sends the success broadcast, clears the "weixinPay" preferences and opens the success
     * dialog. A "fail" extra sends the fail broadcast, toasts and calls
     * ActivityCollector.finishAll(). Every broadcast received here then refreshes the summary.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String success = intent.getStringExtra("success");
            String fail = intent.getStringExtra("fail");
            if (!TextUtils.isEmpty(success)) {
                //支付时后台发送一个广播刷新
                Intent intent_6 = new Intent(action);
                intent_6.putExtra("success", "success");
                sendBroadcast(intent_6);
                SharedPreferences preferences = getSharedPreferences("weixinPay", MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.clear();
                edit.commit();
                showOrderSuccessDiglog();
            }
            if (!TextUtils.isEmpty(fail)) {
                //支付时后台发送一个广播刷新
                Intent intent_6 = new Intent(action);
                intent_6.putExtra("fail", "fail");
                sendBroadcast(intent_6);
                ToastUtils.showRoundRectToast(getString(R.string.pay_fail));
                ActivityCollector.finishAll();
            }
            // Read from every broadcast, so a payment broadcast without "voucher_id" replaces any
            // voucher chosen earlier. The price is read under the "vocher_price" key as spelled.
            voucherId = intent.getStringExtra("voucher_id");
            voucherPrice = intent.getStringExtra("vocher_price");
            // Both branches fetch the summary again; the else branch first turns a null voucherId
            // into "" so getData and toPay skip the voucher_id key.
            if (!TextUtils.isEmpty(voucherId)) {
                getData(userId, storeId);
            } else {
                //判空
                voucherId = "";
                getData(userId, storeId);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back presses are routed to scrollToFinishActivity() instead of the default finish.
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregisterReceiver call removes the receiver from both filters it was registered
        // with.
        if (addressReceiver != null) {
            unregisterReceiver(addressReceiver);
        }
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Kept distinct from the 1 and 3 message codes used by the same handler.
     */
    private static final int SDK_PAY_FLAG = 100;
    /**
     * Client used only by toPay's submit request.
     */
    OkHttpClient httpClient = new OkHttpClient();

    /**
     * Submits the order with the collected choices. addr_id falls back to defaultAddrId from the
     * summary when no address was chosen. Example: WeChat, no voucher and no remark sends user_id,
     * store_id, addr_id, post_start_time, post_end_time, from = "android" and pay_type = "2". The
     * post runs on a new thread. A JSON reply goes to the handler as what = 3, and other replies
     * or failures dismiss the progress dialog and toast on the UI thread.
     */
    private void toPay(String remark) {
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("store_id", storeId);
        if (!TextUtils.isEmpty(addrId)) {
            params.put("addr_id", addrId);
        } else {
            params.put("addr_id", defaultAddrId);
        }
        if (!TextUtils.isEmpty(voucherId)) {
            params.put("voucher_id", voucherId);
        }
        if (!TextUtils.isEmpty(postStartTime)) {
            params.put("post_start_time", postStartTime);
        }
        if (!TextUtils.isEmpty(postEndTime)) {
            params.put("post_end_time", postEndTime);
        }
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }

        params.put("from", "android");
        params.put("pay_type", "" + payType);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.submitOrderPay, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                                cloudProgressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body can be read only once, so the string is kept and passed on as
                        // msg.obj.
                        String string = response.body().string();
                        // Non-JSON bodies never reach the handler; they are dismissed here with
                        // the data-error toast.
                        if (Util.isJson(string)) {
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = string;
                            handler.sendMessage(msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cloudProgressDialog.dismiss();
                                    ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }
}
