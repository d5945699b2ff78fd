/*
 * Shows and edits a signed-in user's profile: avatar, nickname, phone, sex, birthday and WeChat
 * link. initData2 fills the views from the "FreshUser" shared preferences and wires the rows to
 * onClick, which opens a picker, another screen, a photo-source dialog or the WeChat authorization
 * flow. Sex and birthday choices are first written into the sex field or the birthday view, then
 * sent by modifyUser, which posts every profile value together with a set_type naming the one that
 * changed. Avatar files go through uploadAvatar as a multipart request, and WeChat results go
 * through bindWeiXin. After any request that succeeds, the code toasts the server message,
 * broadcasts "userinfosafh" with a success extra and finishes the activity; the receiver feeds
 * nickname and phone changes made on other screens back into the same path.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.base.BaseActivity;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.BitmapUtils;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.ActionSheetDialog;
import conn.com.widgt.MyTimePickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Activity that is also the click listener for the six profile rows; the back arrow gets its own
 * listener in initData2.
 */
public class UserInformationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.civIcon)
    CircleImageView civIcon;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.rlNickName)
    RelativeLayout rlNickName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llPhoneNumber)
    RelativeLayout llPhoneNumber;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.rlSex)
    RelativeLayout rlSex;
    @BindView(R.id.tvBirthDay)
    TextView tvBirthDay;
    @BindView(R.id.llBirthDay)
    RelativeLayout llBirthDay;
    @BindView(R.id.tvWeiXin)
    TextView tvWeiXin;
    @BindView(R.id.rlWeiXin)
    RelativeLayout rlWeiXin;
    @BindView(R.id.llIcon)
    RelativeLayout llIcon;
    /**
     * Set by camera() before the capture intent is launched and read back in onActivityResult to
     * find the full-size photo; photoPath stays null until the camera has been used once.
     */
    Uri photoUri;
    String photoPath;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult to tell a
     * gallery pick from a camera shot.
     */
    public static final int PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    public static final int PHOTO_REQUEST_CAREMA = 2;// 从相机拍照
    /**
     * Same literal that every successful change broadcasts with a success extra, so receivers of
     * it learn that profile data changed.
     */
    public static final String action = "userinfosafh";
    private static final String OSS_ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";//地域节点
    /**
     * Assigned only in initData2; each request method calls getUserId_2 again rather than reading
     * this field.
     */
    String userId;
    /**
     * Filled only by the broadcast receiver, and sent as username by modifyUser when it is not
     * empty.
     */
    String nickName;
    /**
     * The wx fields are copied from the WeChat user-info map in weiXinBind; only the union and
     * open ids are forwarded to bindWeiXin.
     */
    String wxOpenId;
    String wxNickName;
    String wxHeadImgUrl;
    String wxSex;
    String wxUnionId;
    /**
     * Sex code sent to the server as a string: 0 for 保密, 1 for 男, 2 for anything else; kept in
     * step with the text in tvSex.
     */
    int sex;
    /**
     * One client shared by the background threads in modifyUser and bindWeiXin.
     */
    OkHttpClient httpClient = new OkHttpClient();
    private static final int IMAGE = 0x01;


    //    申明满上传的路径
    List<String> imagePaths = new ArrayList<>();
    //    申明加载到内存中的文件列表
    List<File> imageFiles = new ArrayList<>();


    @Override
    public void onDestroy() {
        // The receiver was registered in initData2 and must be unregistered here, or it would keep
        // a reference to this finished activity.
        super.onDestroy();
        if (userInfoReceiver != null) {
            unregisterReceiver(userInfoReceiver);//注销广播接收者
        }
    }

    /**
     * Handles the "userinfos" and "userinfofas" actions registered in initData2; one intent may
     * carry a nickname, a phone number, or both.
     */
    BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new nickname is stored in the field before modifyUser(1) runs, because
            // modifyUser reads the field and not the intent.
            nickName = intent.getExtras().getString("nickName");
            if (!TextUtils.isEmpty(nickName)) {
                cloudProgressDialog.show();
                modifyUser(1);
            }
            // A non-empty success extra holds the new phone number; it is shown, then announced
            // again under userinfosafh with the fixed value success.
            String phoneNumber = intent.getExtras().getString("success");
            if (!TextUtils.isEmpty(phoneNumber)) {
                tvPhone.setText(phoneNumber);
                intent = new Intent("userinfosafh").putExtra("success", "success");
                sendBroadcast(intent);
            }
        }
    };

    /**
     * Opens a wheel date picker limited to the years between Util.getCurrentYear and
     * Util.getEndYear, and saves the chosen day as the birthday.
     */
    private void showTime() {
        int startYearAll = Util.getCurrentYear();
        int checkYear = Util.getEndYear();
        MyTimePickerView pvTime = new MyTimePickerView.Builder(context, new MyTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The yyyy-MM-dd pattern gives a ten-character string with zero-padded month and
                // day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String times = format.format(date);
                // The view text must be set before modifyUser(3), since modifyUser takes the
                // birthday from tvBirthDay.
                tvBirthDay.setText(times);
                cloudProgressDialog.show();
                modifyUser(3);
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择时间")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .setRange(startYearAll, checkYear)//起始终止年
                .build();
        pvTime.show();
    }

    /**
     * Starts WeChat authorization through ShareSDK; type 1 is passed when the row already shows
     * 已绑定 and 0 otherwise, and is forwarded unchanged to bindWeiXin.
     */
    private void weiXinBind(final int type) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(false);
        platform.showUser(null);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Picks the five known keys out of the user-info map; any key missing from the map
                // leaves its field as it was.
                Set<String> set = hashMap.keySet();
                for (String key : set) {
                    if ("nickname".equals(key)) {
                        wxNickName = hashMap.get(key).toString();
                    } else if ("sex".equals(key)) {
                        wxSex = hashMap.get(key).toString();
                    } else if ("headimgurl".equals(key)) {
                        wxHeadImgUrl = hashMap.get(key).toString();//头像地址
                    } else if ("unionid".equals(key)) {
                        wxUnionId = hashMap.get(key).toString();
                    } else if ("openid".equals(key)) {
                        wxOpenId = hashMap.get(key).toString();
                    }
                }
                // Runs even if no ids arrived; bindWeiXin then just leaves out the empty ids and
                // sends user_id alone.
                bindWeiXin(wxUnionId, wxOpenId, type);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        }); // 设置授权事件回调
        platform.authorize();
    }

    /**
     * Posts user_id, the open id and, only for type 0, the union id to the unBindWeiXin endpoint
     * on a new thread.
     */
    private void bindWeiXin(String unionid, String openid, final int type) {
        final Map<String, String> requestParams = new HashMap<>();
        String uid = getUserId_2();
        requestParams.put("user_id", uid);
        // Type 1 never sends unionid; type 0 sends it only when it is not empty.
        if (type == 0) {
            if (!TextUtils.isEmpty(unionid)) {
                requestParams.put("unionid", unionid);
            }
        }
        if (!TextUtils.isEmpty(openid)) {
            requestParams.put("openid", openid);
        }
        // The request runs on its own thread so the network call does not block the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.unBindWeiXin, requestParams, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // Toasts and dialog calls are posted with runOnUiThread so they run on the
                        // main thread, whichever thread delivers this callback.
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
                        // The body can be read only once, so it is kept in result for both the
                        // JSON check and the parse.
                        String result = response.body().string();
                        // A reply that is not JSON, or JSON lacking an int code or a msg, ends in
                        // the data_error toast.
                        if (Util.isJson(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                // Only code 200 counts as success; any other code just toasts the
                                // server's msg and leaves the screen open.
                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showRoundRectToast(msg);
                                            Intent intent = new Intent("userinfosafh");
                                            intent.putExtra("success", "success");
                                            sendBroadcast(intent);
                                            finish();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showRoundRectToast(getString(R.string.data_error));
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
     * Saves one profile change. type 1 is the nickname, type 2 the sex, and any other value the
     * birthday. All fields are still sent on each call, and set_type tells the server which field
     * changed.
     */
    private void modifyUser(final int type) {
        final String uid = getUserId_2();
        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", uid);
        // The username is only included when a nickname has arrived through the receiver.
        if (!TextUtils.isEmpty(nickName)) {
            requestParams.put("username", nickName);
        }
        // The int is turned into its digit string, so sex 2 is sent as "2".
        requestParams.put("sex", sex + "");
        // The birthday is read from the view text, so a date picked in showTime reaches the server
        // through this line.
        String birth = tvBirthDay.getText().toString().trim();
        requestParams.put("birthday", birth);
        // Example: showSexPicker calls modifyUser(2), which gives set_type sex; showTime calls
        // modifyUser(3), which falls to the else branch and gives birthday.
        if (type == 1) {
            requestParams.put("set_type", "username");
        } else if (type == 2) {
            requestParams.put("set_type", "sex");
        } else {
            requestParams.put("set_type", "birthday");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.EditInformation, requestParams, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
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
                        String result = response.body().string();
                        if (Util.isJson(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showRoundRectToast(msg);
                                            // The dialog was shown by the caller just before
                                            // modifyUser; each branch of this callback dismisses
                                            // it.
                                            cloudProgressDialog.dismiss();
                                            Intent intent = new Intent("userinfosafh");
                                            intent.putExtra("success", "success");
                                            sendBroadcast(intent);
                                            finish();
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
     * Opens a one-column wheel with three sex labels and saves the chosen one through
     * modifyUser(2).
     */
    private void showSexPicker() {
        final ArrayList<String> sexOptions = new ArrayList<>();
        sexOptions.add("保密");
        sexOptions.add("男");
        sexOptions.add("女");
        OptionsPickerView sexPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = sexOptions.get(options1);
                // The label is mapped back to the code, so picking index 2, 女, sets sex to 2
                // before the request reads it.
                if ("保密".equals(tx)) {
                    sex = 0;
                } else if ("男".equals(tx)) {
                    sex = 1;
                } else {
                    sex = 2;
                }
                // The view is updated at once, before the server answers; a failed request leaves
                // the new label on screen.
                tvSex.setText(tx);
                cloudProgressDialog.show();
                modifyUser(2);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("服务方式")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Gives the single options list to the wheel; no second or third level is set.
        sexPicker.setPicker(sexOptions);
        sexPicker.show();
    }

    /**
     * Wires all clicks, fills the views from the FreshUser preferences saved elsewhere, and
     * registers the receiver.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen directly, without the slide-out used by
                // onBackPressed.
                finish();
            }
        });
        userId = getUserId_2();
        rlNickName.setOnClickListener(this);
        llPhoneNumber.setOnClickListener(this);
        llBirthDay.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        llIcon.setOnClickListener(this);
        rlWeiXin.setOnClickListener(this);
        // Mode 0 is Context.MODE_PRIVATE; the keys read here are the ones this class and its
        // callers write.
        SharedPreferences sharedPreferences = getSharedPreferences("FreshUser", 0);
        String Headimg = sharedPreferences.getString("Headimg", "");
        String mobile = sharedPreferences.getString("mobile", "");
        String user_name = sharedPreferences.getString("user_name", "");
        String savedSex = sharedPreferences.getString("sex", "");
        String birthday = sharedPreferences.getString("birthday", "");
        String wxLogin = sharedPreferences.getString("wx_login", "");
        // no_banner is shown while the avatar loads; centerCrop fills the round view without
        // stretching.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.no_banner)
                .centerCrop();
        Glide.with(context).load(Headimg).apply(options).into(civIcon);
        tvNickname.setText(user_name);
        tvSex.setText(savedSex);
        tvPhone.setText(mobile);
        tvBirthDay.setText(birthday);
        tvWeiXin.setText(wxLogin);
        // Rebuilds the numeric code from the saved label; any other text, including an empty one,
        // gives 2.
        if ("保密".equals(savedSex)) {
            sex = 0;
        } else if ("男".equals(savedSex)) {
            sex = 1;
        } else {
            sex = 2;
        }
        // The same receiver instance is registered twice, once for each action, so it reacts to
        // either one.
        registerReceiver(userInfoReceiver, new IntentFilter("userinfos"));
        registerReceiver(userInfoReceiver, new IntentFilter("userinfofas"));
    }

    @Override
    protected int getLayoutId() {
        // Layout holding every view bound by the @BindView fields.
        return R.layout.activity_user_information;
    }

    //拍照
    public void camera() {
        // Launches the system camera and asks it to write the full image to a fixed file on
        // external storage.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name is fixed, so each new shot overwrites the one before.
            photoPath = Environment.getExternalStorageDirectory().getPath() + "/zizhi.png";
            // From API 23 a content Uri is built through FileProvider, whose authority must match
            // the provider declared for this app; older versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                photoUri = FileProvider.getUriForFile(context, "conn.com.goodfresh.FileProvider", new File(photoPath));
            } else {
                photoUri = Uri.fromFile(new File(photoPath));
            }
            // With EXTRA_OUTPUT set, the full image goes to photoPath, and onActivityResult looks
            // there first.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        } else {
            Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
        }
    }


    //选择相册
    private void pickFromGallery() {
        // Lets the user pick one image from the shared media store; onActivityResult receives its
        // content Uri.
        startActivityForResult(new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                PHOTO_REQUEST_GALLERY);
    }

    //    相机相册选择后的结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_GALLERY) {//相册
            if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK) {
                if (data != null) {
                    // The content Uri is turned into a file path by BitmapUtils, because
                    // uploadAvatar builds a File from a path string.
                    Uri uri = data.getData();
                    String realFilePath = BitmapUtils.getRealFilePath(context, uri);
                    changeHead(realFilePath);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {//照相机
            if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK) {
                // Normal camera path: the file written through EXTRA_OUTPUT exists and is uploaded
                // as it is.
                if (photoPath != null && new File(photoPath).exists()) {
                    changeHead(photoPath);
                } else if (data != null) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ToastUtil.showShort(context, "SD卡不可用");
                        return;
                    }
                    //存储路径
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // The file name is the current time in milliseconds plus .jpg, so fallback
                    // shots do not overwrite each other.
                    String imagName = System.currentTimeMillis() + ".jpg";
                    if (bitmap != null) {
                        civIcon.setImageBitmap(bitmap);
                        BitmapUtils.saveImageToBenDiAll(context, bitmap, imagName, "cameraPhotos");
                    }
                    // Built from the same folder and file name given to saveImageToBenDiAll, so it
                    // should point at the image just saved.
                    String filepath = Environment.getExternalStorageDirectory().getPath() + "/" + "cameraPhotos" + "/" + imagName;
                    changeHead(filepath);
                }
            }
        }

    }

    /**
     * Shows the progress dialog before the upload starts; uploadAvatar's callbacks dismiss it.
     */
    private void changeHead(String realFilePath) {
        final String uid = getUserId_2();
        cloudProgressDialog.show();
        uploadAvatar(realFilePath, uid);
    }

    @Override
    public void onBackPressed() {
        // The back key uses the base class's slide-to-finish instead of an instant close.
        scrollToFinishActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llIcon:
                // The avatar row first asks for the audio, storage and camera permissions; the
                // photo-source dialog only opens once all are granted.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(
                                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                                ).build()
                        , new AcpListener() {
                            @Override
                            public void onGranted() {
                                // 动态申请权限的结果回调，已同意
                                showDiglog();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // The denied permission names are shown in list form, followed by
                                // the perssion_no_toast text.
                                ToastUtils.showRoundRectToast(permissions.toString() + getString(R.string.perssion_no_toast));
                            }
                        });
                break;
            case R.id.rlNickName:
                // The nickname and phone screens report their results back through the broadcast
                // handled by userInfoReceiver.
                startActivity(new Intent(context, NickNameActivity.class));
                break;
            case R.id.rlSex:
                showSexPicker();
                break;
            case R.id.llBirthDay:
                showTime();
                break;
            case R.id.llPhoneNumber:
                startActivity(new Intent(context, AlterPhoneActivity.class));
                break;
            case R.id.rlWeiXin:
                // The row's text decides the type: 已绑定 passes 1, and any other text, including an
                // empty one, passes 0.
                String wx = tvWeiXin.getText().toString().trim();
                if ("已绑定".equals(wx)) {
                    weiXinBind(1);
                } else {
                    weiXinBind(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers two choices, camera or gallery; each result returns through onActivityResult and ends
     * in changeHead.
     */
    public void showDiglog() {
        new ActionSheetDialog(context).builder().setTitle("选择方式").setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                camera();
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                pickFromGallery();
                            }
                        })
                .show();
    }

    /**
     * Adds nothing; view setup happens in initData2, which the base class is expected to call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //上传头像图片
    private void uploadAvatar(String filepath, String uid) {
        // The lists are cleared on every call, so one request carries exactly one file even if the
        // user uploads again.
        imagePaths.clear();
        //                        添加到imagePaths里面去
        imagePaths.add(filepath);

        // Plain-text form fields, keyed by name, sent next to the file part.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("user_id", convertToRequestBody(uid));

        // One slot per path; with the single path above, the array has length 1 and the loop fills
        // index 0.
        MultipartBody.Part[] partsNull = new MultipartBody.Part[imagePaths.size()];

//                        存储最终上传文件的集合
        imageFiles.clear();
        int i = 0;
        for (String path : imagePaths) {
            File file = new File(path);
            imageFiles.add(file);

            // Every file is labelled image/jpeg, whatever its real format.
            RequestBody fileType = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // The server gets the image under the form field headimg, with the file's own name.
            partsNull[i] = MultipartBody.Part.createFormData("headimg", file.getName(), fileType);
            i++;
        }

        // The uploadImages observer receives the reply or an error; only onNext and onError act.
        RequestUtils.uploadImages(params, partsNull, new Observer<ResponseBody>() {
            //            onNext 上传并添加成功
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    cloudProgressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("msg");
                    if (code == 200) {
//                        "headimg":"保存上传文件的路径"
                        final String headimg = jsonObject.getString("headimg");
                        UserInformationActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showRoundRectToast(msg);
                                cloudProgressDialog.dismiss();
                                SharedPreferences.Editor editor = context.getSharedPreferences(
                                        "FreshUser", 0).edit();
                                // Saved under the same Headimg key that initData2 loads into the
                                // avatar view the next time this screen opens.
                                editor.putString("Headimg", headimg);
                                editor.commit();
                                Intent intent = new Intent("userinfosafh");
                                intent.putExtra("success", "success");
                                sendBroadcast(intent);
                                finish();
                            }
                        });
                    } else {
                        UserInformationActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showRoundRectToast(msg);
                                cloudProgressDialog.dismiss();
                            }
                        });
                    }

                } catch (Exception e) {
                    // A body that is not JSON, or that lacks a code, a msg or a success headimg,
                    // ends here with the data_error toast.
                    e.printStackTrace();
                    ToastUtils.showRoundRectToast(getString(R.string.data_error));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A transport or server error hides the progress dialog and shows the generic
                // data_error message.
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error));
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    //    将字符串转换成text/plain类型的请求体
    private RequestBody convertToRequestBody(String param) {
        // Wraps a string as a text/plain body so it can go in the multipart params map next to the
        // image part.
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }


}
