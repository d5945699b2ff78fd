/*
 * Shows the user's saved delivery addresses in a RecyclerView and lets them delete, edit, add or
 * pick one. getAddress requests the list through RequestUtils; a code-200 result goes to the
 * main-thread handler, which rebuilds the adapter and its listeners around that list. A delete
 * posts to the server from a worker thread and, on code 200, calls getAddress again. Tapping a row
 * opens the edit screen when the "mine" extra is non-empty; otherwise it broadcasts the row's
 * fields and closes. Broadcasts from the add and edit screens with a non-empty "success" extra
 * also trigger a reload.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.adapter.AddressListAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.AddressListBean;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.SwipeItemLayout;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 收货地址
 */

public class MineReceiveAddressActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.recyView)
    RecyclerView recyViewAddress;
    @BindView(R.id.btnAddAddress)
    Button btnAddAddress;
    /**
     * Rebuilt as a new map on every getAddress call, holding only user_id.
     */
    Map<String, String> requestParams;
    /**
     * Holds the "mine" intent extra read in initData2. A non-empty value makes a row tap open the
     * edit screen; null or empty makes a row tap return the picked address.
     */
    String mineSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_receive_address;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back goes through scrollToFinishActivity rather than the default back handling.
        scrollToFinishActivity();
    }

    /**
     * One OkHttpClient, created with the activity, is reused by every delete request.
     */
    OkHttpClient client = new OkHttpClient();

    /**
     * 删除地址
     */
    private void delete(final String user_id, String addr_id) {
        // The map is kept in a local, so a reload that replaces the shared requestParams field
        // cannot change what the worker thread posts.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("addr_id", addr_id);

        // The request is started from a new thread, and the Callback methods touch the toast and
        // dialog only through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(client, HttpUrlTool.BASE_URL + HttpUrlTool.deleteAddress, params, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network failure only toasts and hides the dialog that
                                // onItemDelClick showed before calling delete; the list is left as
                                // it was.
                                ToastUtils.showRoundRectToast(getString(R.string.loading_error));
                                cloudProgressDialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read once as a string, and Util.isJson screens it before
                        // parsing; text that is not JSON goes to the data_error branch at the end.
                        final String success = response.body().string();
                        boolean json = Util.isJson(success);
                        if (json) {
                            try {
                                JSONObject jsonObject = new JSONObject(success);
                                // getInt and getString throw if "code" or "msg" is missing or of
                                // the wrong type, which lands in the catch below and shows
                                // data_error.
                                int code = jsonObject.getInt("code");

                                final String msg = jsonObject.getString("msg");
                                // Any code other than 200 shows the server's msg and keeps the
                                // current list.
                                if (code != 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showRoundRectToast(msg);
                                            cloudProgressDialog.dismiss();

                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showRoundRectToast(msg);
                                            cloudProgressDialog.dismiss();
                                            //刷新adapter
                                            getAddress(user_id);

                                        }
                                    });

                                }
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                        cloudProgressDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    cloudProgressDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取收货地址列表
     */
    private void getAddress(String user_id) {
        requestParams = new HashMap<>();
        requestParams.put("user_id", user_id);

        // RequestUtils.addressList delivers the parsed AddressListBean to this Observer.
        RequestUtils.addressList(requestParams, new Observer<AddressListBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull AddressListBean addressListBean) {
                // The dialog is dismissed whatever the code is, so it never stays up after a
                // reply.
                cloudProgressDialog.dismiss();
                if (addressListBean.getCode() == 200) {
                    // what = 1 is the only case the handler acts on. It carries the bean to the
                    // main thread, where the adapter is built.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = addressListBean;
                    handler.sendMessage(message);
                } else {
                    // A non-200 code shows the server's msg and leaves the old adapter in place.
                    ToastUtils.showRoundRectToast(addressListBean.getMsg());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A request or parse error also dismisses the dialog, so each path of getAddress
                // clears the spinner shown by its caller.
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * handleMessage runs where views may be touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    //地址列表
                    AddressListBean addressListBean = (AddressListBean) msg.obj;
                    // The listeners below capture this list, and positions index into it. Each
                    // reload replaces both the list and the listeners, so the indices always match
                    // the adapter they came from.
                    final List<AddressListBean.AddressListInfo> list = addressListBean.getData();
                    // A new adapter and layout manager are set on every load instead of the old
                    // adapter being updated.
                    AddressListAdapter addressListAdapter = new AddressListAdapter(context, list);
                    LinearLayoutManager layoutManager = new LinearLayoutManager
                            (context);
                    recyViewAddress.setLayoutManager(layoutManager);
                    recyViewAddress.setAdapter(addressListAdapter);

                    //adapter删除item回调
                    addressListAdapter.setOnItemDelListener(new AddressListAdapter.OnItemDelListener() {
                        @Override
                        public void onItemDelClick(View view, int position) {
                            // The dialog is shown here, and each callback path inside delete
                            // dismisses it.
                            String user_id = getUserId_2();
                            String addr_id = list.get(position).getAddr_id();
                            cloudProgressDialog.show();
                            delete(user_id, addr_id);
                        }
                    });
                    //编辑adapter item
                    addressListAdapter.setOnItemEditListener(new AddressListAdapter.OnItemEditClickListener() {
                        @Override
                        public void onItemEditClick(View view, int position) {
                            // The edit button opens ReceiveAddressEditActivity with the row's
                            // addr_id in every mode.
                            String addr_id = list.get(position).getAddr_id();

                            Intent intent = new Intent(context, ReceiveAddressEditActivity.class);
                            intent.putExtra("addr_id", addr_id);
                            startActivity(intent);
                        }
                    });
                    // With a non-empty "mine" extra, a row tap does the same as the edit button.
                    if (!TextUtils.isEmpty(mineSource)) {
                        addressListAdapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                String addr_id = list.get(position).getAddr_id();

                                Intent intent = new Intent(context, ReceiveAddressEditActivity.class);
                                intent.putExtra("addr_id", addr_id);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Otherwise a row tap picks the address for the screen that opened this
                        // one.
                        addressListAdapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                String address = list.get(position).getAddress();
                                String mobile = list.get(position).getMobile();
                                String address_tag = list.get(position).getAddress_tag();
                                String consignee = list.get(position).getConsignee();
                                String consignee_sex = list.get(position).getConsignee_sex();
                                String house = list.get(position).getHouse();
                                String if_default = list.get(position).getIf_default();
                                String addr_id = list.get(position).getAddr_id();

                                // setPackage limits delivery to receivers in this app. Every field
                                // is passed as the string the bean returned.
                                Intent intent = new Intent(action);
                                intent.setPackage(getPackageName());
                                intent.putExtra("address", address);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("address_tag", address_tag);
                                intent.putExtra("consignee", consignee);
                                intent.putExtra("consignee_sex", consignee_sex);
                                intent.putExtra("house", house);
                                intent.putExtra("if_default", if_default);
                                intent.putExtra("addr_id", addr_id);
                                sendBroadcast(intent);
                                // Closing right after the broadcast returns the user to the screen
                                // that listens for the pick.
                                finish();
                            }
                        });
                    }


                    break;
            }
        }
    };
    /**
     * Action string for the picked-address broadcast; a receiver must use this same constant to
     * get the pick.
     */
    public static final String action = "jasonhgffgfjj";

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String user_id = getUserId_2();
        Intent intent = getIntent();
        // getStringExtra returns null when "mine" is absent, and TextUtils.isEmpty treats null as
        // empty, which selects pick mode.
        mineSource = intent.getStringExtra("mine");
        /*侧滑删除代码*/
        recyViewAddress.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
        // The dialog is shown before the first load; onNext or onError dismisses it.
        cloudProgressDialog.show();
        getAddress(user_id);

        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ReceiveAddressActivity.class));
            }
        });
        // The edit screen signals changes with the action "jasonhgff", the add screen with
        // ReceiveAddressActivity.action.
        registerReceiver(successReceiver, new IntentFilter("jasonhgff"));
        IntentFilter upFilter2 = new IntentFilter(ReceiveAddressActivity.action);
        // The same receiver instance is registered for both filters, so either action leads to the
        // same reload.
        registerReceiver(successReceiver, upFilter2);
    }

    //地址更新广播接收
    BroadcastReceiver successReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String success = bundle.getString("success");
            // Only a broadcast whose "success" extra is non-empty reloads the list; others are
            // ignored.
            if (!TextUtils.isEmpty(success)) {
                String user_id = getUserId_2();
                getAddress(user_id);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered here, as the activity ends.
        if (successReceiver != null) {
            unregisterReceiver(successReceiver);
        }
    }
}
