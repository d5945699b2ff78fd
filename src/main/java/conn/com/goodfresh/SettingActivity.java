/*
 * Runs the settings screen, which shows the cache size, clears the cache, opens an about page,
 * checks the server for a newer app version and logs the user out. initData2 wires the click
 * listeners, and onClick sends taps on the three rows to the about page, getVersion or showDiglog.
 * A version check goes getVersion → showUpDigLog → storage permission → upData → installApk, and
 * every network outcome hops back with runOnUiThread to dismiss cloudProgressDialog. Logout wipes
 * the "FreshUser" preferences before starting LoginActivity. The view fields are filled by
 * SettingActivity_ViewBinding, and initData2 uses them directly, so they must be assigned before
 * it runs.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.maning.updatelibrary.InstallUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.base.BaseActivity;
import conn.com.diglog.MyAlertDialog;
import conn.com.net.NetWork;
import conn.com.tool.DataCleanManager;
import conn.com.tool.DensityUtil;
import conn.com.tool.DiglogUtils;
import conn.com.tool.ToastUtil;
import conn.com.tool.Util;
import conn.com.tool.VersionUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.rlAbout)
    RelativeLayout rlAbout;
    @BindView(R.id.rlClear)
    RelativeLayout rlClear;
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.rlVersion)
    RelativeLayout rlVersion;
   @BindView(R.id.btnExitLogin)
   Button btnExitLogin;
    /**
     * One client per activity instance, handed to NetWork.doPost on every version check.
     */
    OkHttpClient httpClient = new OkHttpClient();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Registers the listeners and fills the cache label once. The size is computed on the calling
     * thread, so a large cache delays this method.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlAbout.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        // If computing the size throws, only the stack trace is printed and tvCache keeps whatever
        // text the layout gave it.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(context);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLogin();
            }
        });

    }
    
    /**
     * Logout only happens from the positive button. The negative button's listener is empty, so
     * choosing it leaves all stored data untouched.
     */
    private  void exitLogin(){
        new MyAlertDialog(this).builder()
                .setMsg(getString(R.string.exit_login))
                .setTitle(getString(R.string.wenxi_text))
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clear() removes every key in the "FreshUser" file. commit() writes it
                        // synchronously, so the data is already gone before LoginActivity is
                        // started.
                        SharedPreferences sp = getSharedPreferences("FreshUser", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.clear();
                        edit.commit();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // The "exit" extra tells LoginActivity this launch came from logout.
                        // finish() then takes the settings screen off the back stack.
                        intent.putExtra("exit", "exit");
                        startActivity(intent);
                        finish();
                    }
                }).show();
    }
    
    /**
     * Back presses go through the base class's scrollToFinishActivity instead of the platform
     * default.
     */
    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }

    @Override
    public void onClick(View view) {
        // Only rlAbout, rlClear and rlVersion use this listener. tvCallBack and btnExitLogin have
        // their own anonymous listeners and never reach this switch.
        switch (view.getId()) {
            case R.id.rlAbout:
                // HomeBannerActivity gets the page address under "url" and a title string under
                // "xieyi".
                Intent intent = new Intent(context, HomeBannerActivity.class);
                intent.putExtra("url", "http://store.freshshop.example/Home/h5/aboutus");
                intent.putExtra("xieyi", "关于我们");
                startActivity(intent);
                break;
            case R.id.rlVersion:
                // The dialog is shown before the request starts. Each branch in getVersion's
                // callbacks dismisses it: the failure, JSON, non-JSON and exception paths.
                cloudProgressDialog.show();
                getVersion();
                break;
            case R.id.rlClear:
                showDiglog();
                break;
            default:
                break;
        }
    }
    /**
     * Wraps the POST in a new thread. The callback's thread is not assumed to be the UI thread, so
     * every toast and dialog change is posted with runOnUiThread.
     */
    private void getVersion() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.VersionUpdate, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong(context, getString(R.string.loading_error));
                                cloudProgressDialog.dismiss();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so it is kept as a string for both the
                        // JSON check and the parse.
                        String resultData = response.body().string();
                        // A reply that is not JSON takes the else branch and shows data_error
                        // instead of being parsed.
                        boolean json = Util.isJson(resultData);
                        if (json) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultData);
                                final String versionName = jsonObject.getString("versionName");
                                final int versionCode = jsonObject.getInt("versionCode");
                                // The installed version code comes back as a double and is
                                // truncated to int for the comparison. For example, a local 11.0
                                // becomes 11, and a server versionCode of 12 makes 11 < 12 true,
                                // so the update dialog appears. If the server returns 11 or lower,
                                // only the progress dialog is dismissed.
                                double versionCodes = VersionUtil.getVersionCode(context);
                                int aLong = new Double(versionCodes).intValue();
                                final String content = jsonObject.getString("content");
                                if (aLong < versionCode) {
                                    // 提示
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            showUpDigLog(content, versionName);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showLong(context, getString(R.string.data_error));
                                        cloudProgressDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLong(context, getString(R.string.data_error));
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
     * Hands the downloaded file path to InstallUtils. The callbacks only show toasts; nothing else
     * on the screen changes.
     */
    private void installApk(String file) {
        InstallUtils.installAPK(this, file, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                ToastUtil.showLong(context, "正在安装程序");
            }

            @Override
            public void onFail(Exception e) {
                ToastUtil.showLong(context, "安装失败");
            }
        });
    }

    /**
     * Asks for confirmation before clearing. On confirm, the label is set to the fixed text
     * "0.0KB" rather than being measured again with getTotalCacheSize.
     */
    private void showDiglog() {
        final MyAlertDialog dialog = DiglogUtils.diglogInstance(context, getString(R.string.clear_cache));
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               DataCleanManager.clearAllCache(context);
                tvCache.setText("0.0KB");
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Builds the update prompt from the version_upload layout. builder.show() returns the dialog
     * that is configured next. Touching outside the prompt does not close it. The window is
     * resized only after show(), once the dialog's window exists.
     */
    private void showUpDigLog(String content, String versionname) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.UpdateDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.version_upload, null);
        builder.setView(inflate);
        builder.create();
        android.app.AlertDialog alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(false);
        DensityUtil.setWindowSize(context, alertDialog);
        TextView tvDesc = (TextView) inflate.findViewById(R.id.tv_description);
        Button btnUpdate = (Button) inflate.findViewById(R.id.btn_update);
        TextView tvVersion = (TextView) inflate.findViewById(R.id.tvVersion);

        tvDesc.setText(content);
        // Adds a "V" in front of the server's version name, so "1.2.0" is shown as "V1.2.0".
        tvVersion.setText("V" + versionname);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download needs external storage, so upData starts only after
                // WRITE_EXTERNAL_STORAGE is granted. If it is denied, the toast lists the
                // permissions that were refused.
                Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        //权限获取成功
                        upData();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        //权限获取失败
                        ToastUtil.showLong(context, permissions.toString() + getString(R.string.perssion_no_toast));
                    }
                });
            }
        });
    }

    /**
     * Shows a progress dialog and downloads the APK from HOST_URL plus "apk/freshshop.apk" into
     * the same relative path under external storage. The download callbacks update the progress
     * views and close the dialog.
     */
    public void upData() {
        View inflate = View.inflate(context, R.layout.verion_update_item_diglog, null);
      final AlertDialog dialog   = DiglogUtils.showDiglogs(context, inflate);
        final TextView progressValue = (TextView)inflate.findViewById(R.id.progressValue);
        final  ProgressBar progesss1 = (ProgressBar) inflate.findViewById(R.id.progesss1);
        String file = Environment.getExternalStorageDirectory().getAbsolutePath()+"/apk/freshshop.apk";
        InstallUtils.with(context)
                //下载地址
                .setApkUrl(HttpUrlTool.HOST_URL + "apk/freshshop.apk")
                //下载保存的文件的完整路径+文件名
                .setApkPath(file)
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onComplete(String path) {
                        //下载完成后进行安装
                        installApk(path);
                        // Installation is started first, and only then is the progress dialog
                        // dismissed.
                        dialog.dismiss();
                    }
                    @Override
                    public void onLoading(long total, long current) {
                      // The multiplication is done in long before dividing, so large byte counts
                      // do not overflow. For example, current 500000 of total 2000000 gives
                      // 50000000 / 2000000 = 50. The text is read back from the bar, so it shows
                      // the value the ProgressBar actually holds, limited to its range.
                      int progress  = (int) ((current * 100) / total);
                      progesss1.setProgress(progress);
                       progressValue.setText(new StringBuffer().append(progesss1.getProgress()).append("%"));
                    }
                    // A failed download and a cancelled one both close the progress dialog. Only a
                    // failure also shows a toast.
                    @Override
                    public void onFail(Exception e) {
                        ToastUtil.showLong(context,"下载失败");
                        dialog.dismiss();
                    }
                    @Override
                    public void cancle() {
                        dialog.dismiss();
                    }
                })
                //开始下载
                .startDownload();
    }
}
