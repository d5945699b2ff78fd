package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import conn.com.base.BaseActivity;
import conn.com.net.NetWork;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Feedback: the text (required) is posted to User/user_feedback with the user id. The server's msg
 * is shown; the screen closes on code 200 and stays open otherwise.
 */
public class IdeaActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    OkHttpClient httpClient = new OkHttpClient();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idea;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showRoundRectToast("请输入反馈内容");
                } else {
                    sendIdea(getUserId_2(), content);
                }
            }
        });
    }

    private void sendIdea(String userId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("content", content);
        cloudProgressDialog.show();
        NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.ideaKui, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloudProgressDialog.dismiss();
                        ToastUtils.showRoundRectToast("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloudProgressDialog.dismiss();
                        if (!Util.isJson(result)) {
                            ToastUtils.showRoundRectToast("数据异常");
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            ToastUtils.showRoundRectToast(object.getString("msg"));
                            if (code == 200) {
                                finish();
                            }
                        } catch (Exception e) {
                            ToastUtils.showRoundRectToast("数据异常");
                        }
                    }
                });
            }
        });
    }
}
