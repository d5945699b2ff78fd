/*
 * Runs the screen where a user binds a phone number to finish a weixin login, using profile
 * details received in the launching Intent. A valid phone plus the READ_PHONE_STATE permission
 * leads to reading a device id. sendVerify then signs the request and getHttpDatas posts it on a
 * worker thread; a 200 reply starts the 60-second TimeCount, which locks the verify button. The
 * login button checks both fields and calls weixinToLogin, whose success is passed through the
 * handler. The handler saves the returned profile to SharedPreferences and opens MainActivity. The
 * deviceId field links the two flows: it is set by the verify path and read by the login path.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.base.BaseActivity;
import conn.com.bean.WeiXinLoginBean;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.MD5Utils;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Tools;
import conn.com.tool.Util;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * View fields are filled by BindPhoneActivity_ViewBinding, so they must not be used before binding
 * has run.
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerfy)
    EditText etVerfy;
    @BindView(R.id.btnVerfy)
    Button btnVerfy;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    /**
     * Only delegates; the layout comes from getLayoutId and all listeners are wired in initData2.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * One client instance is reused for every SendMessage post from this screen.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Rebuilt from scratch by each weixinToLogin call.
     */
    Map<String, String> params;
    /**
     * Stays null until the permission is granted after a verify click; a login attempted before
     * that sends no uuid, because weixinToLogin skips empty values.
     */
    String deviceId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // 60000 ms total with 1000 ms ticks gives one label update per second for a minute. It is
        // created here but only started once the server accepts a send request.
        countTimer = new TimeCount(60000, 1000);

        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once at setup and captured by the login click listener; any of these may be null,
        // and null or empty values are left out of the login request.
        final String user_name = getIntent().getStringExtra("user_name");
        final String sex = getIntent().getStringExtra("sex");
        final String Headimg = getIntent().getStringExtra("headimg");
        final String unionid = getIntent().getStringExtra("unionid");
        final String openid = getIntent().getStringExtra("openid");

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eleven-character threshold matches the checks in both click handlers. This
                // only changes the button's look and label; it never enables or disables the
                // button.
                int length = s.length();
                if (length >= 11) {
                    btnVerfy.setText(getResources().getString(R.string.verfy_login));
                    btnVerfy.setBackground(getResources().getDrawable(R.drawable.btn_login_back_select));
                } else {
                    btnVerfy.setBackground(getResources().getDrawable(R.drawable.btn_login_back));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etVerfy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Four characters is the same minimum code length that the login click enforces.
                if (length >= 4) {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_back_select));

                } else {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.btn_login_back));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnVerfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The length is taken before trimming. For example, " " plus ten digits passes the
                // 11 check, but the trimmed 10-digit value goes to Tools.isMobileNO and is judged
                // there.
                int length = etPhone.getText().toString().length();
                String phone = etPhone.getText().toString().trim();
                final String finalPhone = etPhone.getText().toString().trim();
                if (length < 11) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_right_phone));
                } else {
                    if (!Tools.isMobileNO(phone)) {
                        ToastUtils.showRoundRectToast(getString(R.string.input_right_phone));
                    } else {
                        // Permission is requested on every verify click. The device id read under
                        // it is sent as the uuid in both requests.
                        Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(android.Manifest.permission.READ_PHONE_STATE).build()
                                , new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // Stored in the field rather than passed along, so the
                                        // later login click can reuse it.
                                        deviceId = Tools.getDeviceId(context);
                                        // Every path in getHttpDatas dismisses this dialog on the
                                        // UI thread.
                                        cloudProgressDialog.show();
                                        /**
                                         * 发送验证码
                                         */
                                        sendVerify(finalPhone, deviceId);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        ToastUtil.showLong(context, permissions.toString() + getString(R.string.perssion_no_toast));
                                    }
                                });
                    }
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the names, etVerfy_1 holds the phone text and etPass holds the
                // verification code.
                String etVerfy_1 = etPhone.getText().toString().trim();

                String etPass = etVerfy.getText().toString().trim();

                // Checks run in order: empty phone, short phone, empty code, short code. Only the
                // first failure is shown. Unlike the verify button, this path does not call
                // Tools.isMobileNO.
                if (TextUtils.isEmpty(etVerfy_1)) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_phone));
                } else if (etVerfy_1.length() < 11) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_right_phone));
                } else if (TextUtils.isEmpty(etPass)) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_code));
                } else if (etPass.length() < 4) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_right_code));
                } else {
                    cloudProgressDialog.show();
                    weixinToLogin(etVerfy_1, etPass, deviceId, user_name, sex,
                            Headimg, unionid, openid);
                }
            }
        });
    }

    /**
     * 弹框验证码样式改变
     */
    TimeCount countTimer ;


    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // Back goes through scrollToFinishActivity instead of the default finish.
        scrollToFinishActivity();
    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer keeps firing after the activity is gone, so it is cancelled here to
        // stop onTick from touching views that no longer exist.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 请求数据
     */
    private void getHttpDatas(String phone, String uuid, String time, String sign) {
        // A local map, separate from the params field used for login.
        final Map<String, String> params = new HashMap<>();

        params.put("phone", phone);

        params.put("sign", sign);

        params.put("time", time);

        params.put("send_type", "1");

        params.put("uuid", uuid);


        // The post runs on a new thread. Each callback branch switches back with runOnUiThread
        // before touching the toast, the dialog or the timer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.SendMessage, params, new Callback() {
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
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so it is kept as a string for the JSON
                        // check and the parse.
                        String string = response.body().string();

                        boolean dataJson = Util.isJson(string);
                        if (dataJson) {
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                // A missing "code" or "msg" key throws, which lands in the catch
                                // below and shows data_error.
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // Only code 200 starts the countdown; any other code just shows
                                // the server's msg.
                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Starting the timer here locks the button only after
                                            // the server has accepted the send.
                                            countTimer.start();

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
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * 设置按钮信息
     */
    private void setButtonInfo(String text, String color, boolean enabled) {
        // The enabled flag picks the drawable and the clickable state together, so the look always
        // matches whether taps work.
        if (!enabled) {
            btnVerfy.setBackground(getResources().getDrawable(R.drawable.btn_login_back));
        } else {
            btnVerfy.setBackground(getResources().getDrawable(R.drawable.btn_login_back_select));
        }

        btnVerfy.setText(text);
        btnVerfy.setClickable(enabled);
    }

     /**
      * An inner class, so its callbacks can call setButtonInfo on the enclosing activity.
      */
     class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            setButtonInfo("重新获取", "#f95353", true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程中显示
            // Integer division truncates, so 45,300 ms remaining shows 45 in the parentheses.
            String string = "获取" + "(" + millisUntilFinished / 1000 + ")";
            setButtonInfo(string, "#c1c1c1", false);
        }
    }


    /**
     * 发送验证码的网络请求
     */
    private void sendVerify(String phone, String uuid) {
        // The current epoch time in milliseconds, as a decimal string, is sent as "time" and also
        // used to build the sign.
        String time = "" + Calendar.getInstance().getTimeInMillis();

        // Time and phone are joined with no separator before hashing. The sign is the MD5 of that
        // MD5.
        String hash = MD5Utils.md5Password(time + phone);

        String sign = MD5Utils.md5Password(hash);

        // The dialog may already be showing from onGranted; getHttpDatas dismisses it on every
        // outcome.
        cloudProgressDialog.show();

        getHttpDatas("" + phone, uuid, time, sign);
    }

    /**
     * 微信登录
     */
    private void weixinToLogin(String phone, String code, String uuid, String username, String sex, String Headimg, String unionid, String openid) {
        // A fresh map each call keeps optional fields from an earlier attempt out of this request.
        params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        // Phone, code and mobile_type are always sent. Each later field is added only when it is
        // non-empty.
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }

        params.put("mobile_type", "1");

        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }

        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }

        if (!TextUtils.isEmpty(Headimg)) {
            params.put("headimg", Headimg);
        }

        if (!TextUtils.isEmpty(unionid)) {
            params.put("unionid", unionid);
        }

        if (!TextUtils.isEmpty(openid)) {
            params.put("openid", openid);
        }

        // onNext dismisses the dialog and reacts by the bean's code. onError dismisses it and
        // appends the throwable's message to data_error.
        RequestUtils.weiXinLogin(params, new Observer<WeiXinLoginBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull WeiXinLoginBean bean) {
                cloudProgressDialog.dismiss();
                int code = bean.getCode();
                if (code == 200) {
                    // Success is not handled inline; it is handed to the handler with what = 1 and
                    // the bean as obj.
                    Message msg = Message.obtain();
                    msg.obj = bean;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.showRoundRectToast(bean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Created while the activity is constructed, so messages are handled on the main looper, where
     * views and startActivity can be used.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what = 1 is handled; any other message is ignored.
                case 1://微信登录成功
                    WeiXinLoginBean bean = (WeiXinLoginBean) msg.obj;
                    WeiXinLoginBean.WeiXinLoginInfo info = bean.getData();
                    String birthday = info.getBirthday();
                    String Headimg = info.getHeadimg();
                    String mobile = info.getMobile();
                    String recommend_code = info.getRecommend_code();
                    String sex = info.getSex();
                    String user_id = info.getUser_id();
                    String username = info.getUsername();
                    String wx_login = info.getWx_login();

                    // The keys written here are the names other code must use to read the
                    // "FreshUser" file. Note "Headimg" with a capital H and "user_name" for the
                    // username value.
                    SharedPreferences.Editor edit = getSharedPreferences("FreshUser",MODE_PRIVATE).edit();
                    edit.putString("birthday",birthday);
                    edit.putString("Headimg",Headimg);
                    edit.putString("mobile",mobile);
                    edit.putString("recommend_code",recommend_code);
                    edit.putString("sex",sex);
                    edit.putString("user_id",user_id);
                    edit.putString("user_name",username);
                    edit.putString("wx_login",wx_login);
                    // commit writes synchronously, so the saved profile exists before MainActivity
                    // starts.
                    edit.commit();
                    Intent intent = new Intent(context,MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the bind screen, so back from MainActivity does not return
                    // here.
                    finish();
                    break;
            }
        }
    };

}
