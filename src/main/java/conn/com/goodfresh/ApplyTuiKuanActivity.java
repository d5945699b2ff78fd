/*
 * Lets a user request a refund for goods in an order: it loads the refundable goods and amount,
 * takes a reason, an optional description and up to three photos, then submits the request.
 * initData2 reads the order, goods and number extras, shows the loading state and calls getData. A
 * successful load is posted to handler, which fills the goods list and total and only then
 * attaches the submit listener. Picked photos arrive in onActivityResult and go to refreshAdapter,
 * which uploads each one and counts pending uploads in uploading. Submit calls tuikuan, which on
 * success broadcasts action and calls ActivityCollector.finishAll.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.adapter.GridAdapter;
import conn.com.adapter.TuiKuanViewAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.TuiKuanViewBean;
import conn.com.request.RequestUtils;
import conn.com.tool.ActivityCollector;
import conn.com.tool.DiglogUtils;
import conn.com.tool.MissionToos;
import conn.com.tool.PictureSelectorConfig;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;
import conn.com.widgt.MultipleLayout;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ApplyTuiKuanActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tvReson)
    TextView tvReson;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.rlTuiReson)
    RelativeLayout rlTuiReson;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.recyViewGoods)
    RecyclerView recyViewGoods;
    @BindView(R.id.multipleLayout)
    MultipleLayout multipleLayout;

    @BindView(R.id.btnAddCart)
    Button btnAddCart;

    private GridAdapter gridAdapter;
    /**
     * Local paths of the chosen photos, backing gridAdapter. The picker is opened for 3 -
     * imagePaths.size() more, and only while fewer than three are held. With one photo chosen, up
     * to two more can be picked.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Remote URLs of uploads that have finished, in the order they finished. On submit they are
     * joined into the image parameter. The list can be shorter than imagePaths while uploads are
     * running or after one has failed.
     */
    private ArrayList<String> images = new ArrayList<>();
    /** Uploads started and not yet finished or failed. */
    private int uploading;
    /**
     * Each request method, getData and tuikuan, puts a new map here, so keys from one request
     * never carry into the other.
     */
    Map<String, String> params;
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * orderId, goodsId and goodsNumber come from the launching intent in initData2, and userId
     * from getUserId_2. reason is written only by the reason dialog's submit button.
     */
    String orderId, goodsId, goodsNumber, reason, userId;
    // 阿里云的OSS的ENDPOINT
    private static final String OSS_ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * A no-argument Handler created during field initialization is tied to the main thread's
     * Looper. Views are therefore touched on the main thread, whatever thread getData's onNext
     * runs on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 carries the TuiKuanViewBean from getData. The submit listener is
                // attached only here, so the button does nothing until the view data has loaded.
                case 1:
                    TuiKuanViewBean bean = (TuiKuanViewBean) msg.obj;
                    final List<TuiKuanViewBean.TuiKuanViewGoodsInfo> beans = bean.getData().getGoods();
                    TuiKuanViewAdapter adapter = new TuiKuanViewAdapter(context, beans);
                    LinearLayoutManager mgr = new LinearLayoutManager(context);
                    recyViewGoods.setLayoutManager(mgr);
                    recyViewGoods.setAdapter(adapter);
                    // Turning off nested scrolling lets the goods list scroll with its parent
                    // rather than on its own.
                    recyViewGoods.setNestedScrollingEnabled(false);
                    String money = bean.getData().getRefund_money();
                    tvAllMoney.setText(money);
                    btnAddCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The reason check runs before the upload check, so a missing reason
                            // is reported first even while photos are still uploading.
                            String reson = tvReson.getText().toString().trim();
                            if (TextUtils.isEmpty(reson)) {
                                ToastUtils.showRoundRectToast("请选择原因");
                                return;
                            }
                            String content = etContent.getText().toString().trim();
                            // Only uploads that have already finished are in images, so submit
                            // waits while a chosen photo is still uploading.
                            if (uploading > 0) {
                                ToastUtils.showRoundRectToast("图片上传中,请稍候");
                                return;
                            }
                            // The joined string goes to tuikuan, which leaves out the image
                            // parameter when it is empty. That happens when no upload has
                            // finished.
                            String imgs = Util.ListToString(images);
                            // The dialog is dismissed in both onNext and onError of tuikuan.
                            cloudProgressDialog.show();
                            tuikuan(reson, content, imgs);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Intent action of the broadcast that tuikuan sends after a refund request succeeds; the
     * broadcast carries the extra "success".
     */
    public static final String action = "jasodfghghgknhjgh";

    /**
     * Sends the user, order and goods ids to RequestUtils.tuikuanView. A code of 200 passes the
     * bean to handler and shows the content state. Any other code shows the empty state and the
     * server's msg, and a transport error shows the error state with the exception message.
     */
    private void getData(String orderId, String goods_id, String user_id) {
        params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("order_id", orderId);
        params.put("goods_id", goods_id);
        RequestUtils.tuikuanView(params, new Observer<TuiKuanViewBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull TuiKuanViewBean value) {
                if (value.getCode() == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = value;
                    handler.sendMessage(message);
                    multipleLayout.showContent();
                } else {
                    multipleLayout.showEmpty();
                    ToastUtils.showRoundRectToast(value.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                multipleLayout.showError();
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The grid shows imagePaths through GridAdapter. A tap on the last visible child opens the
     * picker while fewer than three paths are held. With three paths held, every tap previews,
     * including a tap on the last child.
     */
    private void initGridView() {
        gridAdapter = new GridAdapter(imagePaths, context);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == parent.getChildCount() - 1) {
                    if (imagePaths.size() == 3) {    // 已经选择三张图片
                        viewPluImg(position);
                    } else {    // 选择图片
                        // 选择图片之前申请权限
                        Acp.getInstance(context).request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        PictureSelectorConfig.initMultiConfig(ApplyTuiKuanActivity.this, 3 - imagePaths.size());
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        ToastUtil.showLong(context, permissions.toString() + getString(R.string.perssion_no_toast));
                                    }
                                });
                    }
                } else {    // 查看
                    viewPluImg(position);
                }
            }
        });
    }

    /**
     * 刷新图片
     */
    private void refreshAdapter(List<LocalMedia> list) {
        // Only media marked as compressed are used; any others in the list are skipped and never
        // shown or uploaded. For each one, uploading goes up before any callback can bring it
        // down. The local path is added to imagePaths at once, and the remote URL is added to
        // images only when that upload reports success.
        for (LocalMedia media : list) {
            if (media.isCompressed()) {
                String path = media.getCompressPath();
                MissionToos uploader = MissionToos.getInstance(context);
                MissionToos.uploadPhotoComment(context, path, OSS_ENDPOINT, this, userId);
                uploading++;
                imagePaths.add(path);
                // The listeners are set on the instance returned by
                // MissionToos.getInstance(context), after the upload call. Success appends the URL
                // and redraws the grid. Failure only lowers the counter and shows a toast, and the
                // local path stays in imagePaths.
                uploader.setLoadFirstImgClickListener(new MissionToos.OnUploadFirstImgListener() {
                    @Override
                    public void onUploaded(String url, String localPath) {
                        images.add(url);
                        uploading--;
                        gridAdapter.notifyDataSetChanged();
                    }
                });
                uploader.setLoadFailListener(new MissionToos.OnUploadFailListener() {
                    @Override
                    public void onUploadFailed(String s) {
                        uploading--;
                        ToastUtils.showRoundRectToast("上传失败:" + s);
                    }
                });
            }
        }
    }

    /**
     * The five rows in the bottom sheet work as a single-choice group: tapping a row checks its
     * own box and clears the other four. Submit copies the checked row's label into reason and
     * tvReson, then closes the sheet.
     */
    private void showBottomDiglog() {
        View view = View.inflate(context, R.layout.tuikuan_reson_bottom, null);
        final Dialog dialog = DiglogUtils.showBottomDiglog(context, view);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        final RelativeLayout rlZhiLiang = view.findViewById(R.id.rlZhiLiang);
        final CheckBox cbZhiLiang = view.findViewById(R.id.cbZhiLiang);
        final TextView tvZhiLiang = view.findViewById(R.id.tvZhiLiang);
        final RelativeLayout rlMeiShouDao = view.findViewById(R.id.rlMeiShouDao);
        final CheckBox cbNo = view.findViewById(R.id.cbNo);
        final TextView tvNo = view.findViewById(R.id.tvNo);
        final RelativeLayout rlCuoLe = view.findViewById(R.id.rlCuoLe);
        final CheckBox cbFaCuo = view.findViewById(R.id.cbFaCuo);
        final TextView tvFaCuo = view.findViewById(R.id.tvFaCuo);
        final RelativeLayout rlBuFu = view.findViewById(R.id.rlBuFu);
        final CheckBox cbBuFu = view.findViewById(R.id.cbBuFu);
        final TextView tvBuFu = view.findViewById(R.id.tvBuFu);
        final RelativeLayout rlOther = view.findViewById(R.id.rlOther);
        final CheckBox cbOther = view.findViewById(R.id.cbOther);
        final TextView tvOther = view.findViewById(R.id.tvOther);
        Button btnSubmit = view.findViewById(R.id.btnSubmit);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rlZhiLiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZhiLiang.setChecked(true);
                cbNo.setChecked(false);
                cbFaCuo.setChecked(false);
                cbBuFu.setChecked(false);
                cbOther.setChecked(false);
            }
        });

        rlMeiShouDao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZhiLiang.setChecked(false);
                cbNo.setChecked(true);
                cbFaCuo.setChecked(false);
                cbBuFu.setChecked(false);
                cbOther.setChecked(false);
            }
        });

        rlCuoLe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZhiLiang.setChecked(false);
                cbNo.setChecked(false);
                cbFaCuo.setChecked(true);
                cbBuFu.setChecked(false);
                cbOther.setChecked(false);
            }
        });

        rlBuFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZhiLiang.setChecked(false);
                cbNo.setChecked(false);
                cbFaCuo.setChecked(false);
                cbBuFu.setChecked(true);
                cbOther.setChecked(false);
            }
        });
        rlOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZhiLiang.setChecked(false);
                cbNo.setChecked(false);
                cbFaCuo.setChecked(false);
                cbBuFu.setChecked(false);
                cbOther.setChecked(true);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order, and a later checked box overwrites an earlier
                // one. If no box is checked, reason keeps its earlier value, which starts out
                // null. A null reason leaves tvReson empty, so the screen's submit check still
                // rejects it.
                if (cbZhiLiang.isChecked()) {
                    reason = tvZhiLiang.getText().toString().trim();
                }
                if (cbNo.isChecked()) {
                    reason = tvNo.getText().toString().trim();
                }
                if (cbFaCuo.isChecked()) {
                    reason = tvFaCuo.getText().toString().trim();
                }
                if (cbBuFu.isChecked()) {
                    reason = tvBuFu.getText().toString().trim();
                }
                if (cbOther.isChecked()) {
                    reason = tvOther.getText().toString().trim();
                }
                tvReson.setText(reason);
                dialog.dismiss();
            }
        });

    }

    /**
     * user_id, order_id, goods_id, number and refund_reason are always sent. refund_desc and image
     * are added only when they are non-empty. The progress dialog shown by the submit button is
     * dismissed first in both onNext and onError.
     */
    private void tuikuan(String refund_reason, String refund_desc, String image) {
        params = new HashMap<>();
        params.put("user_id", userId);
        params.put("order_id", orderId);
        params.put("goods_id", goodsId);
        params.put("number", goodsNumber);
        params.put("refund_reason", refund_reason);
        if (!TextUtils.isEmpty(refund_desc))
            params.put("refund_desc", refund_desc);
        if (!TextUtils.isEmpty(image))
            params.put("image", image);
        RequestUtils.tuikuan(params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                cloudProgressDialog.dismiss();
                try {
                    // The body is read once as JSON with the fields code and msg. A missing field
                    // or invalid JSON lands in the catch block, which shows the exception message.
                    JSONObject jsonObject = new JSONObject(body.string());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        Intent i = new Intent(action);
                        i.putExtra("success", "success");
                        sendBroadcast(i);
                        ToastUtils.showRoundRectToast(msg);
                        // finishAll closes the activities registered through
                        // ActivityCollector.addActivity, which includes this one, since initData2
                        // registers it.
                        ActivityCollector.finishAll();
                    } else {
                        ToastUtils.showRoundRectToast(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showRoundRectToast(e.getMessage());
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
     * 再次查看图片
     */
    private void viewPluImg(int position) {
        // The preview gets both imagePaths and images together with the tapped position.
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imagePaths);
        intent.putStringArrayListExtra("img_list1", images);
        intent.putExtra("position", position);
        // Request 0x0a pairs with RESULT_IMAGES checked in onActivityResult, and both image
        // lists are sent so the preview can return them.
        startActivityForResult(intent, 0x0a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_tui_kuan;
    }

    /**
     * The back button and the reason row are wired first, then the photo grid. Next the extras are
     * read and the goods load begins. The extras are passed on as read, even when absent.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlTuiReson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomDiglog();
            }
        });
        initGridView();
        orderId = getIntent().getStringExtra("order_id");
        goodsId = getIntent().getStringExtra("goods_id");
        goodsNumber = getIntent().getStringExtra("number");
        userId = getUserId_2();
        multipleLayout.showLoading();
        getData(orderId, goodsId, userId);
        // This screen is registered so that a successful refund, through finishAll, also closes
        // it.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A result with request code 188 is read as a picker selection through
                // PictureSelector.obtainMultipleResult.
                case 188:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(images);
                    break;
                default:
                    break;
            }
        }
        // This is checked outside the RESULT_OK block because RESULT_IMAGES is a custom result code.
        // Both lists are replaced wholesale with what the preview returned.
        if (requestCode == 0x0a && resultCode == PlusImageActivity.RESULT_IMAGES) {
            ArrayList<String> paths = data.getStringArrayListExtra("img_list");
            ArrayList<String> images = data.getStringArrayListExtra("img_list1");
            imagePaths.clear();
            imagePaths.addAll(paths);
            gridAdapter.notifyDataSetChanged();
            ApplyTuiKuanActivity.this.images.clear();
            ApplyTuiKuanActivity.this.images.addAll(images);
        }

    }

    /**
     * Back goes through BaseActivity's scrollToFinishActivity instead of the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }
}
