/*
 * Two requests drive the screen. The code button checks the number, asks for the phone-state
 * permission and only then posts the SMS request, whose success step starts the countdown. The
 * submit button checks both fields and posts the change, whose success step saves the number,
 * broadcasts it and finishes. The number is read from the field again at submit, so it may differ
 * from the one the code went to. timer is created in initData2 before any click can start it, and
 * it is cancelled in onDestroy.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.base.BaseActivity;
import conn.com.tool.MD5Utils;
import conn.com.tool.ToastUtils;
import conn.com.tool.Tools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Changes the account's phone number: the new number gets an SMS code (Sms/send_sms, as at login),
 * then number and code go to User/set_phone. On success the number is saved to FreshUser and sent
 * to UserInformationActivity on "userinfofas" as extra "success", and the screen closes.
 */
public class AlterPhoneActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerfy)
    EditText etVerfy;
    @BindView(R.id.btnVerfy)
    Button btnVerfy;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * One client serves both requests of this screen.
     */
    OkHttpClient httpClient = new OkHttpClient();
    TimeCount timer;
    /**
     * UserInformationActivity listens on this action and shows the extra "success" as the phone.
     */
    public static final String action = "userinfofas";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_phone;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // 60000 ms in steps of 1000 ms gives one tick per second for 60 s, after which the button
        // is enabled again.
        timer = new TimeCount(60000, 1000);
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnVerfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = etPhone.getText().toString().trim();
                // The number needs a length of at least 11 and must pass Tools.isMobileNO. A
                // shorter or malformed number sends nothing and asks for no permission.
                if (phone.length() < 11 || !Tools.isMobileNO(phone)) {
                    ToastUtils.showRoundRectToast("请输入正确的手机号");
                    return;
                }
                // The SMS request carries the device id, as at login.
                Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_PHONE_STATE).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // The device id is read only after the permission is granted. On
                                // denial nothing is sent, and the denied permission names are
                                // shown.
                                sendVerify(phone, Tools.getDeviceId(context));
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtils.showRoundRectToast(permissions.toString() + "权限被拒绝");
                            }
                        });
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String code = etVerfy.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty phone, phone under 11
                // characters, empty code, code under 4 characters. For example, a filled phone
                // with code "12" shows the invalid-code toast.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showRoundRectToast("请输入手机号");
                } else if (phone.length() < 11) {
                    ToastUtils.showRoundRectToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showRoundRectToast("请输入验证码");
                } else if (code.length() < 4) {
                    ToastUtils.showRoundRectToast("请输入正确的验证码");
                } else {
                    // Here the number is checked only by length, not by isMobileNO as the code
                    // button does.
                    setPhone(getUserId_2(), phone, code);
                }
            }
        });
    }

    /**
     * Same form as LoginActivity's code request: time, sign = md5(md5(time + phone)), send_type
     * "1" and the device id as uuid. Code 200 starts the 60 s countdown on the button.
     */
    private void sendVerify(String phone, String deviceId) {
        // The time in milliseconds is both sent and folded into the sign, so both must come from
        // this one value.
        String timestamp = Calendar.getInstance().getTimeInMillis() + "";
        // Time and phone are joined as text before hashing twice: time "123" and phone "456" give
        // md5(md5("123456")).
        String sign = MD5Utils.md5Password(MD5Utils.md5Password(timestamp + phone));
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("sign", sign);
        params.put("time", timestamp);
        params.put("send_type", "1");
        params.put("uuid", deviceId);
        postForm(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.SendMessage, params, new Runnable() {
            @Override
            public void run() {
                timer.start();
            }
        });
    }

    private void setPhone(String userId, final String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("phone", phone);
        params.put("code", code);
        postForm(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.editPhone, params, new Runnable() {
            @Override
            public void run() {
                // commit writes the new mobile synchronously, before the broadcast goes out.
                SharedPreferences.Editor edit = getSharedPreferences("FreshUser", Context.MODE_PRIVATE).edit();
                edit.putString("mobile", phone);
                edit.commit();
                Intent intent = new Intent(action);
                intent.putExtra("success", phone);
                sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * Counts the 60 s before another code may be asked for; the button is disabled meanwhile.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, so 59400 ms shows "获取(59)". The button is
            // disabled again on every tick.
            btnVerfy.setText("获取(" + millisUntilFinished / 1000 + ")");
            btnVerfy.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // After the last tick the button is enabled again with the retry text, so a new code
            // can be asked for.
            btnVerfy.setText("重新获取");
            btnVerfy.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching the button after the activity is gone. The
        // null check covers a destroy that comes before initData2 ran.
        if (timer != null) {
            timer.cancel();
        }
    }
}
