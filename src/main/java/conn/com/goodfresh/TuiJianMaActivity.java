/*
 * Screen for submitting a code the user types, optionally tied to a store, and reporting the
 * server's answer. The submit button reads and trims the input, shows the progress dialog, then
 * sendMa POSTs the user id, code and any store id on a new thread through NetWork.doPost. Every
 * callback branch hops back with runOnUiThread, dismisses the same dialog and shows a toast. Only
 * a JSON reply whose code is 200 also broadcasts the action constant with a "success" extra and
 * closes the screen; every other outcome leaves it open so the user can try again.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.content.Intent;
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

public class TuiJianMaActivity extends BaseActivity
{

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.etTuiJian)
    EditText etTuiJian;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * One client per activity instance, reused for every submit made from this screen.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Rebuilt from scratch on each sendMa call, so values from an earlier attempt never carry
     * over.
     */
    Map<String, String> params;
    /**
     * Intent action broadcast after a successful submit; receivers elsewhere match on this exact
     * string.
     */
    public static final String action = "jasonghkjhhjll";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_tui_jian_ma;
    }

    @Override
    protected void initData2(Bundle savedInstanceState)
    {
        tvCallBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Read once when the screen is set up and captured as finals for the listener, so every
        // submit from this screen sends the same user and store; storeId is null when the starting
        // intent has no "store_id" extra.
        final String userId = getUserId_2();
        final String storeId = getIntent().getStringExtra("store_id");

        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trimmed so input made only of spaces counts as empty: "  " becomes "", the toast
                // is shown and no request is sent.
                String reCode = etTuiJian.getText().toString().trim();
                if (TextUtils.isEmpty(reCode)) {
                    ToastUtils.showRoundRectToast("请输入推荐码");
                } else {
                    // Shown before the request starts; each of the four callback branches below
                    // dismisses it.
                    cloudProgressDialog.show();
                    sendMa(userId, storeId, reCode);
                }
            }
        });

    }

    /**
     * Builds the parameter map and POSTs it to BASE_URL + tuijianma; the response decides between
     * success (broadcast and finish) and an error toast.
     */
    private void sendMa(String userId, String storeId, String code)
    {
        params = new HashMap<>();
        params.put("user_id", userId);       //用户id
        params.put("code", code); //推荐码
        // A null or empty store id leaves the key out of the request entirely rather than sending
        // it blank.
        if (!TextUtils.isEmpty(storeId)) {
            params.put("store_id", storeId);       //门店id
        }
        // The request is started from a worker thread, and each outcome below posts its dialog and
        // toast work with runOnUiThread so views are only touched on the main thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.tuijianma, params,
                        new Callback()
                        {
                            @Override
                            public void onFailure(Call call, IOException e)
                            {
                                // Transport failure (no connection, timeout and the like) shows
                                // the generic data_error text.
                                TuiJianMaActivity.this.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        cloudProgressDialog.dismiss();
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException
                            {
                                // The body can be read only once, so it is kept in json for both
                                // the JSON check and the parse.
                                String json = response.body().string();
                                // A body that is not JSON skips parsing and falls through to the
                                // data_error toast at the bottom.
                                if (Util.isJson(json)) {
                                    try {
                                        JSONObject object = new JSONObject(json);
                                        // getInt and getString throw when "code" or "msg" is
                                        // absent or the wrong type; the catch below then shows the
                                        // exception's message instead.
                                        final int code = object.getInt("code");
                                        final String msg = object.getString("msg");
                                        // Only 200 counts as success; any other code shows the
                                        // server's msg and keeps the screen open.
                                        if (code == 200) {
                                            TuiJianMaActivity.this.runOnUiThread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                            cloudProgressDialog.dismiss();
                                                    ToastUtils.showRoundRectToast(msg);
                                                    //关闭当前页发送广播刷新页面刷新数据

                                                    Intent intent = new Intent(action);
                                                    // The broadcast is sent before finish so listeners
                                                    // can refresh while this screen closes.
                                                    intent.putExtra("success", "success");
                                                    //发送广播
                                                    sendBroadcast(intent);
                                            finish();
                                                }
                                            });

                                        } else {
                                            TuiJianMaActivity.this.runOnUiThread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    cloudProgressDialog.dismiss();
                                                    ToastUtils.showRoundRectToast(msg);
                                                }
                                            });
                                        }
                                    } catch (final Exception e) {
                                        TuiJianMaActivity.this.runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                cloudProgressDialog.dismiss();
                                                ToastUtils.showRoundRectToast(e.getMessage());
                                            }
                                        });
                                    }
                                } else {
                                    // Reached when the body failed the Util.isJson check.
                                    TuiJianMaActivity.this.runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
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

    /**
     * Back closes the screen through BaseActivity's scrollToFinishActivity rather than the default
     * back handling.
     */
    @Override
    public void onBackPressed()
    {
        scrollToFinishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

}
