/*
 * Lets a customer rate the rider and each item of one order, attach up to three photos per item,
 * and submit the result. initData2 fetches the order's rider and goods, and the handler fills the
 * header and builds three row lists (datas, inputDatas, realdatas) that share goodsList's index
 * order. The goods adapter's callbacks, the photo picker and upload results, and the
 * photo-deletion screen all keep those lists and the imgs map in step. Each change re-serializes
 * inputDatas into goodsJson. Submit sends the rider fields plus goodsJson on a background thread,
 * and on success it broadcasts and closes every collected activity.
 */
package conn.com.goodfresh;

import conn.com.net.HttpUrlTool;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import conn.com.adapter.StayAddPingJiaGoodsAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.JsonBean;
import conn.com.bean.JsonMapBean;
import conn.com.bean.StayAddPingJiaBean;
import conn.com.net.NetWork;
import conn.com.request.RequestUtils;
import conn.com.tool.ActivityCollector;
import conn.com.tool.MissionToos;
import conn.com.tool.PictureSelectorConfig;
import conn.com.tool.ToastUtil;
import conn.com.tool.ToastUtils;
import conn.com.tool.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 给骑手评价+给商品评价
 */
public class StayAddPingJiaActivity extends BaseActivity {
    /**
     * Endpoint host passed to MissionToos.uploadPhotoComment for every photo upload in
     * refreshAdapter.
     */
    private final static String OSS_ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivImg)
    CircleImageView ivImg;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvSatisfied)
    TextView tvSatisfied;
    @BindView(R.id.etPingJia)
    EditText etPingJia;
    @BindView(R.id.recyView)
    RecyclerView recyView;

    //自定义广播的标识符
    public static final String action = "jasodfghghgknhjgh";

    /**
     * Used by getPingJia, which replaces it with a new map; goCommet builds its own.
     */
    Map<String, String> params;
    /**
     * Goods ratings as JSON, sent as the "goods" field. It stays null until a rating, comment or
     * photo change builds it, and submit fills it with default rows in that case.
     */
    JSONArray goodsJson;
    String orderId;
    String userId;

    /**
     * Goods row whose add-photo button was tapped last. It is 0 until then and is read later by
     * the upload callbacks.
     */
    int selectedPosition;
    /**
     * Index of the tapped photo inside its row, forwarded to PlusImageActivity as "position".
     */
    int imagePosition;
    /**
     * Goods row being edited on the deletion screen, kept so onActivityResult request 10 knows
     * which row to update.
     */
    int deletePosition;
    StayAddPingJiaGoodsAdapter goodsAdapter;

    /**
     * One client reused for the submit request.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Rider score from 1 to 5; it stays 5 if the rating bar is never moved.
     */
    int riderCommentRank = 5;

    /**
     * Display image lists, one per goods row, holding the uploaded photos' local paths. Each ends
     * with a "" entry, and the adapter reads them from here.
     */
    private List<JsonBean> datas = new ArrayList<>();
    /**
     * Same rows as datas, but holding the photos' uploaded URLs. It has no "" entry after
     * an image is added, and its paths go into imgs.
     */
    private List<JsonBean> realdatas = new ArrayList<>();
    /**
     * Submission rows, one per goods item, carrying comment, rank and an image map. Each starts
     * with an empty map, which is replaced by the shared imgs map once the row is rated or its
     * photos change.
     */
    private List<JsonMapBean> inputDatas = new ArrayList<>();
    /**
     * Fallback rows built at submit time when goodsJson is still null: empty comment, rank 5, and
     * a map from goods id to an empty URL list.
     */
    private List<JsonMapBean> morenDatas = new ArrayList<>();
    /**
     * Goods id to uploaded URL list. The same map object is set on every inputDatas row it
     * touches, so each of those rows holds the URLs of all goods.
     */
    private Map<Integer, ArrayList<String>> imgs = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_add_ping_jia;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        orderId = getIntent().getStringExtra("order_id");
        userId = getUserId_2();

        // Dismissed by getPingJia's onNext or onError.
        cloudProgressDialog.show();
        getPingJia(orderId,userId);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The float is matched as text. For example 3.0 gives "3.0", rank 3 and "一般". Only
                // the whole values 1 to 4 have their own branch; any other value, such as 2.5,
                // lands in the else branch and gives rank 5.
                String evaluate = String.valueOf(v);
                if ("1.0".equals(evaluate)) {
                    riderCommentRank = 1;
                    tvSatisfied.setText("很差");
                } else if ("2.0".equals(evaluate)) {
                    riderCommentRank = 2;
                    tvSatisfied.setText("差");
                } else if ("3.0".equals(evaluate)) {
                    riderCommentRank = 3;
                    tvSatisfied.setText("一般");
                } else if ("4.0".equals(evaluate)) {
                    riderCommentRank = 4;
                    tvSatisfied.setText("满意");
                } else {
                    riderCommentRank = 5;
                    tvSatisfied.setText("很满意");
                }
            }
        });
        ActivityCollector.addActivity(StayAddPingJiaActivity.this);
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views. Only what == 1, sent by getPingJia with the fetched bean, is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    StayAddPingJiaBean bean = (StayAddPingJiaBean) msg.obj;
                    // Kept for the submit listener below, which passes it to goCommet as the rider
                    // id.
                    String rid = bean.getData().getRider().getRid();

                    String headimg = bean.getData().getRider().getHeadimg();
                    String rider_name = bean.getData().getRider().getRider_name();
                    String finish_time = bean.getData().getRider().getFinish_time();
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.no_banner)
                            .centerCrop();
                    Glide.with(context).load(headimg).apply(options).into(ivImg);
                    tvName.setText(rider_name);
                    tvTime.setText("送达时间 " + finish_time);

                    final List<StayAddPingJiaBean.StayPingJiaGoodsInfo> goodsList = bean.getData().getGoods();
                    // Cleared first so that a repeated fetch replaces the rows instead of
                    // appending a second set.
                    datas.clear();
                    inputDatas.clear();
                    realdatas.clear();

                    // The three loops build lists index-aligned with goodsList, because the
                    // adapter reports a single position that is then used on all of them. A
                    // non-numeric goods_id makes Integer.parseInt throw NumberFormatException
                    // here.
                    for (int k = 0; k < goodsList.size(); k++) {
                        String goods_id = goodsList.get(k).getGoods_id();
                        String goods_name = goodsList.get(k).getGoods_name();
                        JsonBean jsonBean = new JsonBean();
                        ArrayList<String> list = new ArrayList<>();
                        list.add("");
                        if (!TextUtils.isEmpty(goods_id)) {
                            jsonBean.setGoods_id(Integer.parseInt(goods_id));
                        }
                        if (!TextUtils.isEmpty(goods_name)) {
                            jsonBean.setGoods_name(goods_name);
                        }
                        jsonBean.setComment("");
                        jsonBean.setComment_rank(5);
                        jsonBean.setImage(list);
                        datas.add(jsonBean);
                    }
                    for (int k = 0; k < goodsList.size(); k++) {
                        String goods_id = goodsList.get(k).getGoods_id();
                        String goods_name = goodsList.get(k).getGoods_name();
                        JsonMapBean jsonBean = new JsonMapBean();
                        // Placeholder map; onItemClick or a photo change swaps in the shared imgs
                        // map.
                        Map<Integer, ArrayList<String>> maps = new HashMap<>();
                        if (!TextUtils.isEmpty(goods_id)) {
                            jsonBean.setGoods_id(Integer.parseInt(goods_id));
                        }
                        if (!TextUtils.isEmpty(goods_name)) {
                            jsonBean.setGoods_name(goods_name);
                        }
                        jsonBean.setComment("");
                        jsonBean.setComment_rank(5);
                        jsonBean.setImage(maps);
                        inputDatas.add(jsonBean);
                    }
                    for (int k = 0; k < goodsList.size(); k++) {
                        String goods_id = goodsList.get(k).getGoods_id();
                        String goods_name = goodsList.get(k).getGoods_name();
                        JsonBean jsonBean = new JsonBean();
                        ArrayList<String> list = new ArrayList<>();
                        list.add("");
                        if (!TextUtils.isEmpty(goods_id)) {
                            jsonBean.setGoods_id(Integer.parseInt(goods_id));
                        }
                        if (!TextUtils.isEmpty(goods_name)) {
                            jsonBean.setGoods_name(goods_name);
                        }
                        jsonBean.setComment("");
                        jsonBean.setComment_rank(5);
                        jsonBean.setImage(list);
                        realdatas.add(jsonBean);
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    // The adapter gets the same datas list object, so in-place changes followed by
                    // notifyItemChanged show up on screen.
                    goodsAdapter = new StayAddPingJiaGoodsAdapter(context, goodsList, datas);
                    recyView.setLayoutManager(layoutManager);
                    recyView.setAdapter(goodsAdapter);
                    recyView.setNestedScrollingEnabled(false);
                    goodsAdapter.setOnStatusListener(new StayAddPingJiaGoodsAdapter.OnStatusListener() {
                        @Override
                        public void onDeleteListener(int goodsPosition, int imgsPosition) {
                            // Both positions are stored in fields because the edited lists come
                            // back later in onActivityResult with request code 10.
                            imagePosition = imgsPosition;
                            deletePosition = goodsPosition;
                            viewPluImg(deletePosition);
                        }

                        @Override
                        public void onSetStatusListener(int position) {
                            // Stored before the permission prompt because onGranted and the later
                            // upload callbacks read the row from this field.
                            selectedPosition = position;
                            Acp.getInstance(context).request(new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission
                                                    .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                            .build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {
                                            // The picker opens only when the row's display list
                                            // has at most three entries, and 3 is passed as the
                                            // selection limit.
                                            if (datas.get(selectedPosition).getImage().size() <= 3) {
                                                PictureSelectorConfig.initMultiConfig(StayAddPingJiaActivity.this,3);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {
                                            ToastUtil.showLong(context, permissions.toString() + getString(R.string
                                                    .perssion_no_toast));
                                        }
                                    });
                        }
                    });
                    //给商品评价
                    goodsAdapter.setOnItemClickListener(new StayAddPingJiaGoodsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentRank, String comment, int position) {
                            // Updates comment and rank in the submission row, but only the rank in
                            // the display row; datas never receives the comment text.
                            String goods_id = goodsList.get(position).getGoods_id();
                            String goods_name = goodsList.get(position).getGoods_name();
                            JsonMapBean jsonBean = inputDatas.get(position);
                            if (!TextUtils.isEmpty(goods_name)) {
                                jsonBean.setGoods_name(goods_name);
                            }
                            if (!TextUtils.isEmpty(goods_id)) {
                                jsonBean.setGoods_id(Integer.parseInt(goods_id));
                            }
                            jsonBean.setComment(comment);
                            jsonBean.setComment_rank(commentRank);
                            // Puts the shared imgs map on this row, so the row carries every goods
                            // item's uploaded URLs known so far.
                            jsonBean.setImage(imgs);
                            inputDatas.set(position, jsonBean);
                            // goodsJson is rebuilt after every rating or comment change, with
                            // or without images.
                            goodsJson = Util.listToJson(inputDatas, position);
                            JsonBean jsonBean1 = datas.get(position);
                            jsonBean1.setComment_rank(commentRank);
                            datas.set(position, jsonBean1);
                        }
                    });
                    tvSubmit.setOnClickListener(new View.OnClickListener() {//提交评价
                        @Override
                        public void onClick(View view) {
                            // A rider comment is required; goods comments are optional.
                            String comment = etPingJia.getText().toString().trim();
                            if (TextUtils.isEmpty(comment)) {
                                ToastUtils.showRoundRectToast("说说您对小哥的评价吧");
                                return;
                            }
                            //未评价商品时使用默认评价
                            if (goodsJson == null) {
                                morenDatas.clear();
                                for (int j = 0; j < goodsList.size(); j++) {
                                    String goods_id = goodsList.get(j).getGoods_id();
                                    String goods_name = goodsList.get(j).getGoods_name();

                                    JsonMapBean jsonBean = new JsonMapBean();
                                    Map<Integer, ArrayList<String>> image = new HashMap<>();
                                    ArrayList<String> strings = new ArrayList<>();
                                    if (!TextUtils.isEmpty(goods_id)) {
                                        image.put(Integer.parseInt(goods_id), strings);
                                    }
                                    jsonBean.setComment("");
                                    jsonBean.setImage(image);

                                    if (!TextUtils.isEmpty(goods_id)) {
                                        jsonBean.setGoods_id(Integer.parseInt(goods_id));
                                    }
                                    jsonBean.setGoods_name(goods_name);
                                    jsonBean.setComment_rank(5);
                                    morenDatas.add(jsonBean);
                                }
                                // selectedPosition is 0 here unless an add-photo tap changed it.
                                goodsJson = Util.listToJson(morenDatas, selectedPosition);
                            }

                            cloudProgressDialog.show();
                            goCommet(userId, orderId, rid, comment, goodsJson);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Asks for the order's rider and goods. A code of 200 hands the bean to the handler, and any
     * other code shows the server message; the progress dialog is dismissed on every outcome.
     */
    private void getPingJia(final String orderId, final String user_id) {//获取订单评价
        params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("order_id", orderId);

        RequestUtils.orderPingJia(params, new Observer<StayAddPingJiaBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull StayAddPingJiaBean bean) {
                cloudProgressDialog.dismiss();
                int code = bean.getCode();
                if (code == 200) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = bean;
                    handler.sendMessage(message);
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
     * Builds the form fields. rid and rider_comment are left out when empty. The rank check always
     * passes, because riderCommentRank only ever holds 1 to 5. goods is the JSON array as a
     * string.
     */
    private void goCommet(final String user_id, final String orderId, final String rid, final String rider_comment, final JSONArray goodsArray) {//提交骑手和商品评价
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("order_id", orderId);
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
        if (!TextUtils.isEmpty(rider_comment)) {
            params.put("rider_comment", rider_comment);
        }
        if (riderCommentRank != 0) {
            params.put("rider_comment_rank", "" + riderCommentRank);
        }
        if (goodsArray != null) {
            params.put("goods", goodsArray.toString());
        }
        // Runs the request off the main thread; each callback posts its dialog and toast work back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWork.doPost(httpClient, HttpUrlTool.BASE_URL + HttpUrlTool.orderComment, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        StayAddPingJiaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cloudProgressDialog.dismiss();
                                ToastUtils.showRoundRectToast(getString(R.string.data_error));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read in full and checked with Util.isJson. Non-JSON text,
                        // and JSON that lacks an int "code" or a string "msg" (which throws
                        // JSONException and is caught below), both end in showSubmitError.
                        String string = response.body().string();
                        boolean json = Util.isJson(string);
                        try {
                            if (json) {
                                JSONObject jsonObject = new JSONObject(string);
                                final int code = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");
                                if (code == 200) {
                                    StayAddPingJiaActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            //1,该对象的实例,代表一条广播消息
                                            Intent intent = new Intent(action);
                                            //2,具体发送出去的内容:
                                            intent.putExtra("success", msg);
                                            //3,在当前页面,发送该广播
                                            sendBroadcast(intent);
                                            // Finishes every activity registered with
                                            // ActivityCollector, this one included, so the
                                            // broadcast is sent before the screens close.
                                            ActivityCollector.finishAll();
                                        }
                                    });
                                } else {
                                    StayAddPingJiaActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cloudProgressDialog.dismiss();
                                            ToastUtils.showRoundRectToast(msg);
                                        }
                                    });
                                }
                            } else {
                                showSubmitError();
                            }
                        } catch (Exception e) {
                            showSubmitError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shared error path for an unreadable submit response: it hides the dialog and shows the
     * generic data-error text on the UI thread.
     */
    private void showSubmitError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cloudProgressDialog.dismiss();
                ToastUtils.showRoundRectToast(getString(R.string.data_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 188://选择图片
                    selectList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectList);
                    break;
            }
        }
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMAGES) {//删除图片
            ArrayList<String> localPaths = data.getStringArrayListExtra("img_list");
            ArrayList<String> uploadedUrls = data.getStringArrayListExtra("img_list1");

            JsonBean jsonBean = datas.get(deletePosition);
            // viewPluImg stripped the "" placeholder before opening the deletion screen, so it is
            // restored here. For example, ["a"] comes back as ["a", ""].
            if (!localPaths.contains("")) {
                localPaths.add("");
            }
            jsonBean.setImage(localPaths);
            datas.set(deletePosition, jsonBean);

            JsonBean jsonBean1 = realdatas.get(deletePosition);
            jsonBean1.setImage(uploadedUrls);
            // The goods id is taken from the display row and mapped to the remaining URLs. For
            // example, goods 7 left with ["u2"] gives imgs {7: ["u2"]}, which is then put back on
            // that submission row.
            int goods_id = jsonBean.getGoods_id();
            ArrayList<String> image = jsonBean1.getImage();
            imgs.put(goods_id, image);
            JsonMapBean jsonMapBean = inputDatas.get(deletePosition);
            jsonMapBean.setImage(imgs);
            inputDatas.set(deletePosition, jsonMapBean);

            //局部刷新
            goodsAdapter.notifyItemChanged(deletePosition);
            goodsJson = Util.listToJson(inputDatas, selectedPosition);//删除的时候实时更新
        }
    }

    /**
     * 删除图片
     */
    private void viewPluImg(int goodsPosition) {
        ArrayList<String> localPaths = datas.get(goodsPosition).getImage();
        for (int i = 0; i < localPaths.size(); i++) {//移除空数据
            if ("".equals(localPaths.get(i))) {
                localPaths.remove(i);
            }
        }
        ArrayList<String> uploadedUrls = realdatas.get(goodsPosition).getImage();
        for (int i = 0; i < uploadedUrls.size(); i++) {//移除空数据
            if ("".equals(uploadedUrls.get(i))) {
                uploadedUrls.remove(i);
            }
        }
        Intent mIntent = new Intent(context, PlusImageActivity.class);
        mIntent.putStringArrayListExtra("img_list", localPaths);
        mIntent.putStringArrayListExtra("img_list1", uploadedUrls);
        mIntent.putExtra("isdelete", "1");
        mIntent.putExtra("position", imagePosition);
        startActivityForResult(mIntent, 10);
    }

    /**
     * Uploads only photos that have a compressed path; any others are skipped. Each upload reports
     * its URL and local path through the listener set on the MissionToos instance, and rows are
     * updated from there.
     */
    private void refreshAdapter(final List<LocalMedia> selectList) {
        for (LocalMedia localMedia : selectList) {
            if (localMedia.isCompressed()) {//只处理压缩过的图片
                String path = localMedia.getCompressPath();
                MissionToos instance = MissionToos.getInstance(context);
                MissionToos.uploadPhotoComment(context, path, OSS_ENDPOINT, StayAddPingJiaActivity.this, userId);
                instance.setLoadFirstImgClickListener(new MissionToos.OnUploadFirstImgListener() {
                    @Override
                    public void onUploaded(String url, String localPath) {
                        // Below three entries, the new photo is inserted first and the ""
                        // placeholder stays last. Tracing from [""]: photo a gives ["a", ""], then
                        // photo b gives ["b", "a", ""]. The URL list drops its "" and receives the
                        // URL at index 0, keeping the same order.
                        if (datas.get(selectedPosition).getImage().size() < 3) {
                            JsonBean jsonBean = datas.get(selectedPosition);
                            ArrayList<String> localPaths = jsonBean.getImage();
                            localPaths.add(0, localPath);
                            jsonBean.setImage(localPaths);

                            JsonBean jsonBean1 = realdatas.get(selectedPosition);
                            ArrayList<String> uploadedUrls = jsonBean1.getImage();
                            uploadedUrls.remove("");
                            uploadedUrls.add(0, url);
                            jsonBean1.setImage(uploadedUrls);
                            int goods_id = jsonBean1.getGoods_id();
                            ArrayList<String> image = jsonBean1.getImage();
                            imgs.put(goods_id, image);
                            JsonMapBean jsonMapBean = inputDatas.get(selectedPosition);
                            jsonMapBean.setImage(imgs);
                            inputDatas.set(selectedPosition, jsonMapBean);
                            goodsJson = Util.listToJson(inputDatas, selectedPosition);//添加的时候实时更新

                            goodsAdapter.notifyItemChanged(selectedPosition);
                        } else if (datas.get(selectedPosition).getImage().size() == 3) {
                            JsonBean jsonBean = datas.get(selectedPosition);
                            ArrayList<String> localPaths = jsonBean.getImage();
                            localPaths.set(localPaths.size() - 1, localPath);
                            jsonBean.setImage(localPaths);

                            JsonBean jsonBean1 = realdatas.get(selectedPosition);
                            ArrayList<String> uploadedUrls = jsonBean1.getImage();
                            // The photo took the last on-screen slot, so its URL goes last too.
                            uploadedUrls.add(url);
                            jsonBean1.setImage(uploadedUrls);
                            int goods_id = jsonBean1.getGoods_id();
                            ArrayList<String> image = jsonBean1.getImage();
                            imgs.put(goods_id, image);
                            JsonMapBean jsonMapBean = inputDatas.get(selectedPosition);
                            jsonMapBean.setImage(imgs);
                            inputDatas.set(selectedPosition, jsonMapBean);
                            goodsJson = Util.listToJson(inputDatas, selectedPosition);//添加的时候实时更新

                            datas.set(selectedPosition, jsonBean);
                            goodsAdapter.notifyItemChanged(selectedPosition);
                        }
                    }
                });
                // A failed upload only shows a toast with the reported info and leaves every list
                // unchanged.
                instance.setLoadFailListener(new MissionToos.OnUploadFailListener() {
                    @Override
                    public void onUploadFailed(String info) {
                        ToastUtils.showRoundRectToast("上传失败: " + info);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {//滑动返回
        // The back key goes to scrollToFinishActivity instead of the default back handling.
        scrollToFinishActivity();
    }
}
