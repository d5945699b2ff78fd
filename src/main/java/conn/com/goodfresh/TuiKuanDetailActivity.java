/*
 * Detail screen for a single record picked by the "refund_id" extra. initData2 shows the progress
 * dialog and getData asks RequestUtils.tuikuanDetail for the record with the user id, delivering
 * the result to an Observer. A reply with code 200 is wrapped in a Message (what = 1) and sent to
 * the Handler, which fills the text views, shows only the newest progress entry and loads the
 * images into a horizontal list. Tapping an image opens showPhotosActivity with the whole list and
 * the tapped position.
 */
package conn.com.goodfresh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import conn.com.adapter.RecyShowImgAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.TuiKuanDetailBean;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class TuiKuanDetailActivity extends BaseActivity
{

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvTuiKuanType)
    TextView tvTuiKuanType;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvTuiKuanStateTime)
    TextView tvTuiKuanStateTime;
    @BindView(R.id.tvQuestionText)
    TextView tvQuestionText;
    @BindView(R.id.recyViewImg)
    RecyclerView recyViewImg;
    /**
     * Rebuilt on each getData call with only user_id and refund_id.
     */
    Map<String, String> params;
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Intent extra keys used when opening showPhotosActivity: the image list and the index that
     * was tapped.
     */
    private static final String EXTRA_PHOTOS = "extra_photos";
    private static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_tui_kuan_detail;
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
        // Null when the starting intent has no "refund_id" extra; it is passed on to the request
        // as it is.
        final String id = getIntent().getStringExtra("refund_id");
        final String user_id = getUserId_2();
        // onNext and onError both dismiss this dialog; onComplete does not touch it.
        cloudProgressDialog.show();
        getData(id, user_id);

    }

    private void getData(String id, String user_id)
    {
        params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("refund_id", id);
        RequestUtils.tuikuanDetail(params, new Observer<TuiKuanDetailBean>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            // The dialog is dismissed before the code check, so a non-200 reply clears it too and
            // only shows the server's msg.
            @Override
            public void onNext(@NonNull TuiKuanDetailBean tuiKuanDetailBean)
            {
                cloudProgressDialog.dismiss();
                if (tuiKuanDetailBean.getCode() == 200) {
                    // Message.obtain takes a message from the shared pool; what = 1 matches the
                    // only case the Handler handles.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = tuiKuanDetailBean;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showRoundRectToast(tuiKuanDetailBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                cloudProgressDialog.dismiss();
                // The throwable's message is appended straight after the data_error text in a
                // single toast.
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete()
            {

            }

        });
    }

    /**
     * Created with no Looper argument during activity construction, so handleMessage runs on the
     * main thread where the views may be changed.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Any what value other than 1 is ignored.
            switch (msg.what) {
                case 1:
                    TuiKuanDetailBean tuiKuanDetailBean = (TuiKuanDetailBean) msg.obj;
                    final String refund_sn = tuiKuanDetailBean.getData().getRefund_sn();
                    String date_added = tuiKuanDetailBean.getData().getDate_added();
                    String refund_money = tuiKuanDetailBean.getData().getRefund_money();
                    List<TuiKuanDetailBean.TuiKuanDetailSpeedInfo> refund_speed = tuiKuanDetailBean
                            .getData().getRefund_speed();
                    final String refund_reason = tuiKuanDetailBean.getData().getRefund_reason();
                    String refund_desc = tuiKuanDetailBean.getData().getRefund_desc();
                    // Final so the item click listener below can hand the same list to the photo
                    // viewer.
                    final ArrayList<String> images = tuiKuanDetailBean.getData().getRefund_image();
                    tvOrderSn.setText("退款单号：" + refund_sn);
                    tvTime.setText(date_added);
                    tvMoney.setText("退款金额 ¥ " + refund_money);
                    tvTuiKuanType.setText(refund_reason);
                    tvQuestionText.setText(refund_desc);

                    // Only the last entry is shown, taken as the current state: with three
                    // entries, index 2 supplies the status, description and time. A null or empty
                    // list leaves those three views as the layout set them.
                    if (refund_speed != null && refund_speed.size() > 0) {
                        String desc = refund_speed.get(refund_speed.size() - 1).getDesc();
                        String desc_info = refund_speed.get(refund_speed.size() - 1).getDesc_info();
                        String time = refund_speed.get(refund_speed.size() - 1).getTime();
                        tvState.setText(desc);
                        tvDesc.setText(desc_info);
                        tvTuiKuanStateTime.setText(time);
                    }
                    RecyShowImgAdapter recyShowImgAdapter = new RecyShowImgAdapter(context, images);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    // Horizontal so the images scroll sideways in a single row.
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyViewImg.setLayoutManager(manager);
                    recyViewImg.setAdapter(recyShowImgAdapter);
                    recyShowImgAdapter.setOnItemClickListener(new RecyShowImgAdapter.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View view, int position)
                        {
                            Intent intent = new Intent(context, showPhotosActivity.class);
                            // The full list and the tapped position are both passed so the viewer
                            // can open on the chosen image; e.g. tapping the second image sends
                            // position 1.
                            intent.putStringArrayListExtra(EXTRA_PHOTOS, images);
                            intent.putExtra(EXTRA_CURRENT_ITEM, position);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }

    };

    /**
     * Back closes the screen through BaseActivity's scrollToFinishActivity instead of the default
     * handling.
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
