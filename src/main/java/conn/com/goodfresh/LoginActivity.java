/*
 * Runs the login screen with two routes to a signed-in session: phone number plus SMS code, and
 * WeChat authorization. For the SMS route, a timestamp and the phone number are signed and posted
 * on a worker thread through OkHttp. If the server accepts, a 60-second countdown locks the code
 * button. The login request itself goes through RequestUtils, and its success is handed to a
 * Handler on the main thread. For the WeChat route, the profile is gathered into fields and the
 * server is asked whether the unionid is already bound; the answer leads either to login or to the
 * phone-binding screen. Both successful routes write the same profile into the FreshUser
 * preferences and replace this screen with MainActivity.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.Manifest;
import android.content.Context;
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
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.base.BaseActivity;
import conn.com.bean.BindWeiXinLoginBean;
import conn.com.bean.LoginBean;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.MD5Utils;
import conn.com.tool.SnackBarUtils;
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
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerfy)
    EditText etVerfy;
    @BindView(R.id.btnVerfy)
    Button btnVerfy;
    /**
     * Counts down 60 seconds in 1-second ticks, but only after the server accepts a code request.
     * It is created in initData2 and cancelled in onDestroy.
     */
    TimeCount timer;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    /**
     * Holds the value of the "exit" intent extra. Any non-empty value makes both back and the back
     * icon send the task to the background instead of closing this screen.
     */
    String exitFlag;
    @BindView(R.id.tvXieYi)
    TextView tvXieYi;
    @BindView(R.id.ivWeiXin)
    ImageView ivWeiXin;//微信登录
    /**
     * Request parameters for the login and WeChat bind-check calls. login and checkWeiXinLogin
     * each replace it with a new map before their request.
     */
    Map<String, String> params;
    /**
     * A single client reused for every SMS-code request that getHttpDatas posts.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Filled with the device id once the phone-state permission is granted from the code button.
     * The login button reads its own local copy instead of this field.
     */
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(exitFlag)) {
            // moveTaskToBack(true) hides the whole task but keeps this activity alive, so the user
            // comes back to this login screen later.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // 60000 ms in total with 1000 ms ticks, so the label counts down from about 59 toward 0
        // before onFinish restores the button.
        timer = new TimeCount(60000, 1000);
        exitFlag = getIntent().getStringExtra("exit");
        // Swipe-back is switched off here, so the screen is left only through back, the back icon
        // or a successful login.
        setSwipeBackEnable(false);

        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same exit rule as onBackPressed, so the icon and the hardware back
                // key behave alike.
                if (!TextUtils.isEmpty(exitFlag)) {
                    moveTaskToBack(true);
                } else {
                    finish();
                }
            }
        });

        tvXieYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service agreement page in HomeBannerActivity, passing its URL and
                // display name as extras.
                Intent intent = new Intent(context, HomeBannerActivity.class);
                intent.putExtra("url", "http://store.shop.example/Home/h5/agree");
                intent.putExtra("xieyi", "商城服务协议");
                startActivity(intent);
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // At 11 or more characters, the code button gets the selected background and its
                // text is reset to the verfy_login string. Below 11, only the background changes
                // and the text is left as it was.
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
                // Four or more characters highlight the login button. This only changes its look;
                // the click handler validates the input again.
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
                // The length test uses the untrimmed text, while Tools.isMobileNO checks the
                // trimmed copy. Both must pass before the permission is requested.
                int length = etPhone.getText().toString().length();
                String phone = etPhone.getText().toString().trim();
                final String phoneNumber = etPhone.getText().toString().trim();
                if (length < 11) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_right_phone));
                } else if (!Tools.isMobileNO(phone)) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_right_phone));
                } else {
                    // READ_PHONE_STATE is asked for before Tools.getDeviceId runs. On denial, a
                    // toast lists the denied permissions and no request is sent.
                    Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_PHONE_STATE).build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    deviceId = Tools.getDeviceId(context);
                                    cloudProgressDialog.show();
                                    sendVerify(phoneNumber, deviceId);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastUtil.showLong(context, permissions.toString() + getString(R.string.perssion_no_toast));
                                }
                            });
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = etPhone.getText().toString().trim();
                final String code = etVerfy.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty phone, phone under 11
                // characters, empty code, code under 4 characters. For example, an 11-digit phone
                // with code "12" reaches the fourth check and shows input_right_code.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_phone));
                } else if (phone.length() < 11) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_right_phone));
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_code));
                } else if (code.length() < 4) {
                    ToastUtils.showRoundRectToast(getString(R.string.input_right_code));
                } else {
                    Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_PHONE_STATE).build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    String deviceId = Tools.getDeviceId(context);
                                    cloudProgressDialog.show();
                                    // The final "1" is sent to the server as mobile_type.
                                    login(phone, code, deviceId, "1");
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastUtil.showLong(context, permissions.toString() + getString(R.string.perssion_no_toast));
                                }
                            });
                }
            }
        });

        ivWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinLogin();
            }
        });
    }

    //获取短信验证码
    private void getHttpDatas(String phone, String uuid, String timestamp, String sign) {
        // Builds the form for the SMS-code endpoint with send_type fixed at "1". sign and time
        // must come from the same sendVerify call, because the sign is derived from that
        // timestamp.
        final Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("sign", sign);
        params.put("time", timestamp);
        params.put("send_type", "1");
        params.put("uuid", uuid);
        // The post starts from a new thread. Every callback branch below switches back with
        // runOnUiThread before touching the timer, toasts or progress dialog.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.SendMessage, params, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // A network failure shows loading_error and dismisses the dialog. The
                        // countdown is not started, so the button stays usable for a retry.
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
                        // The body is read once as a string. Text that Util.isJson rejects goes to
                        // the data_error branch at the end.
                        String result = response.body().string();
                        if (Util.isJson(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // If code or msg is missing, or code is not a number, getInt or
                                // getString throws; the catch below then shows data_error.
                                int code = object.getInt("code");
                                final String msg = object.getString("msg");
                                // Only code 200 starts the countdown. Any other code shows the
                                // server's msg and leaves the button clickable.
                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            timer.start();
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
        });
        thread.start();
    }

    //短信验证码登录
    private void login(String phone, String code, String deviceId, String device_type) {
        // A new map holding phone, code, uuid and mobile_type replaces the shared params field for
        // this request.
        params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("uuid", deviceId);
        params.put("mobile_type", device_type);
        RequestUtils.Login(params, new Observer<LoginBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull LoginBean obj) {
                cloudProgressDialog.dismiss();
                // The dialog is dismissed first in every case. A 200 response goes to handler as
                // what = 1 with the LoginBean as obj; any other code only toasts the server's msg.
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
                // Transport or parsing errors show data_error as a snackbar, and the user stays on
                // this screen.
                SnackBarUtils.showSnackBar(LoginActivity.this, getString(R.string.data_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Drives the code button's label and clickability while a code request cools down. Each tick,
     * and the finish call, goes through setButtonInfo.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            //总时长，和间隔时差
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //倒计时结束，dostuff
            setButtonInfo("重新获取", "#f95353", true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //在倒计时中，dostuff
            String time = "获取(" + millisUntilFinished / 1000 + ")";
            // Whole seconds left come from integer division: 45500 ms gives "获取(45)". Passing
            // false makes the button unclickable, which blocks repeat requests until onFinish.
            setButtonInfo(time, "#c1c1c1", false);
        }
    }

    //设置按钮颜色，提示信息和是否可用
    private void setButtonInfo(String info, String color, boolean state) {
        // When state is true, the button gets the selected background and becomes clickable. When
        // false, it gets the plain background and ignores clicks.
        if (!state) {
            btnVerfy.setBackground(getResources().getDrawable(R.drawable.btn_login_back));
        } else {
            btnVerfy.setBackground(getResources().getDrawable(R.drawable.btn_login_back_select));
        }
        btnVerfy.setText(info);
        btnVerfy.setClickable(state);
    }


    //发送验证码
    private void sendVerify(String phone, String deviceId) {
        // The timestamp is the current time in milliseconds as a decimal string. The sign applies
        // MD5Utils.md5Password twice: first to the timestamp followed by the phone, then to that
        // digest. So with timestamp T and phone P, the server receives time=T and
        // sign=md5(md5(T+P)).
        String timestamp = Calendar.getInstance().getTimeInMillis() + "";
        String md5Password = MD5Utils.md5Password(timestamp + phone);
        String sign = MD5Utils.md5Password(md5Password);
        cloudProgressDialog.show();
        getHttpDatas(phone + "", deviceId, timestamp, sign);
    }


    //创建Handle
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity on the main thread, so messages are handled
            // there. Case 1 is the only message handled: it copies eight profile values from the
            // LoginBean into the FreshUser preferences, then opens MainActivity and closes the
            // login screen.
            switch (msg.what) {
                case 1:
                    LoginBean bean = (LoginBean) msg.obj;
                    String birthday = bean.getData().getBirthday();
                    String headimg = bean.getData().getHeadimg();
                    String mobile = bean.getData().getMobile();
                    String recommend_code = bean.getData().getRecommend_code();
                    String sex = bean.getData().getSex();
                    String user_id = bean.getData().getUser_id();
                    String user_name = bean.getData().getUsername();
                    String weixin_login = bean.getData().getWx_login();
                    // These keys match the ones checkWeiXinLogin writes, including the capital H
                    // in "Headimg".
                    SharedPreferences sharedPreferences = getSharedPreferences("FreshUser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("birthday", birthday);
                    edit.putString("Headimg", headimg);
                    edit.putString("mobile", mobile);
                    edit.putString("recommend_code", recommend_code);
                    edit.putString("sex", sex);
                    edit.putString("user_id", user_id);
                    edit.putString("user_name", user_name);
                    edit.putString("wx_login", weixin_login);
                    // commit writes synchronously, so the profile is stored before MainActivity
                    // starts.
                    edit.commit();
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from updating the button after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 微信登录
     */
    private void weixinLogin() {
        // Gets the ShareSDK WeChat platform, turns its SSO setting off, registers the listener and
        // then calls authorize to start the sign-in.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        wechat.showUser(null);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
                // userInfo里面就是返回的相关信息
                Set<String> keySet = userInfo.keySet();
                // Copies only the five keys this screen uses into fields. A key missing from
                // userInfo leaves its field unchanged, which is null on a first attempt.
                for (String key : keySet) {
                    if ("nickname".equals(key)) {
                        nickname = userInfo.get(key).toString();
                    } else if ("sex".equals(key)) {
                        sex = userInfo.get(key).toString();
                    } else if ("headimgurl".equals(key)) {
                        headImgUrl = userInfo.get(key).toString();
                    } else if ("unionid".equals(key)) {
                        unionId = userInfo.get(key).toString();
                    } else if ("openid".equals(key)) {
                        openId = userInfo.get(key).toString();
                    }
                }
                // The dialog is shown through runOnUiThread, and checkWeiXinLogin is then called
                // directly from this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloudProgressDialog.show();
                    }
                });
                checkWeiXinLogin(nickname, sex, headImgUrl, unionId, openId);
            }

            // Errors and cancels are ignored. The dialog has not been shown on these paths, so
            // nothing needs dismissing.
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        wechat.authorize();
    }

    /**
     * Sends only the unionid to the bind-check endpoint. The other WeChat values are kept for the
     * bind-phone screen.
     */
    private void checkWeiXinLogin(final String nickname, final String sex, final String headImgUrl, final String unionId, final String openId) {
        params = new HashMap<>();
        params.put("unionid", unionId);
        RequestUtils.bindWeiXinLogin(params, new Observer<BindWeiXinLoginBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BindWeiXinLoginBean bean) {
                cloudProgressDialog.dismiss();
                if (bean.getCode() == 200) {
                    // A non-empty username means the WeChat account is already linked. The same
                    // eight values as the SMS login are stored, and MainActivity replaces this
                    // screen.
                    if (!TextUtils.isEmpty(bean.getData().getUsername())) {
                        String birthday = bean.getData().getBirthday();
                        String headimg = bean.getData().getHeadimg();
                        String mobile = bean.getData().getMobile();
                        String recommend_code = bean.getData().getRecommend_code();
                        // This local sex shadows the parameter, so it holds the server's value. In
                        // the else branch, sex refers to the WeChat value again.
                        String sex = bean.getData().getSex();
                        String user_id = bean.getData().getUser_id();
                        String user_name = bean.getData().getUsername();
                        String weixin_login = bean.getData().getWx_login();
                        SharedPreferences sharedPreferences = getSharedPreferences("FreshUser", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("birthday", birthday);
                        edit.putString("Headimg", headimg);
                        edit.putString("mobile", mobile);
                        edit.putString("recommend_code", recommend_code);
                        edit.putString("sex", sex);
                        edit.putString("user_id", user_id);
                        edit.putString("user_name", user_name);
                        edit.putString("wx_login", weixin_login);
                        edit.commit();
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // An unlinked account goes to BindPhoneActivity with the WeChat profile as
                        // extras. This screen is not finished, so back returns here.
                        Intent intent = new Intent(context, BindPhoneActivity.class);
                        intent.putExtra("user_name", nickname);
                        intent.putExtra("sex", sex);
                        intent.putExtra("headimg", headImgUrl);
                        intent.putExtra("unionid", unionId);
                        intent.putExtra("openid", openId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showRoundRectToast(bean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                // The exception message is appended to data_error so the toast shows the cause.
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Profile values filled by the WeChat callback and passed to checkWeiXinLogin. They keep their
     * values across attempts.
     */
    String nickname;
    String sex;
    String headImgUrl;
    String unionId;
    String openId;
}
