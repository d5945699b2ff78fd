/*
 * Receives WeChat Pay and mini-program results and passes payment outcomes to the rest of the app
 * by broadcast. onCreate creates the WeChat API object and gives it the launching intent, and
 * onNewIntent does the same for later intents. The SDK then calls onResp, which broadcasts payment
 * success or user cancellation under the action "weixinpay" with a "success" or "fail" extra.
 */
package conn.com.goodfresh.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import conn.com.goodfresh.R;
import conn.com.tool.StatusBarUtil;
import conn.com.tool.ToastUtils;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    private Context mContext;

    /**
     * Intent action of the payment-result broadcasts sent from onResp.
     */
    public static final String action = "weixinpay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        mContext = this;

        StatusBarUtil.StatusBarLightMode(this,true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Storing the new intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // An errCode of 0 broadcasts success only when the weixinPay preferences hold a
            // non-empty "success" entry. If that entry is empty, the activity neither broadcasts
            // nor finishes.
            if (resp.errCode == 0) {
                SharedPreferences sharedPreferences = getSharedPreferences("weixinPay", MODE_PRIVATE);
                String isSuccess = sharedPreferences.getString("success", "");
                if(!TextUtils.isEmpty(isSuccess)) {
                    Intent intent = new Intent(action);
                    intent.putExtra("success", "success");
                    sendBroadcast(intent);
                    finish();
                }
            } else if(resp.errCode == -1) {
                ToastUtils.showRoundRectToast("配置错误");
                finish();
            } else if(resp.errCode == -2) {
                Intent intent = new Intent(action);
                intent.putExtra("fail", "fail");
                sendBroadcast(intent);
                finish();
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The mini-program reply carries extMsg, which is only printed to standard output
            // here.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProResp.extMsg;

            System.out.println("sfdgsdggsdgsgsdgsdgds" + extraData);

        } else {
            ToastUtils.showRoundRectToast(resp.errStr);
        }
    }
}
