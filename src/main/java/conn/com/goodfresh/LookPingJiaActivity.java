/*
 * Shows the review left for one order: the rider's name, avatar, delivery time, star rank and
 * comment, followed by a list of per-goods comments. initData2 reads the order id from the intent
 * and the user id from the base class, shows the progress dialog and calls getData. Every outcome
 * of getData's observer dismisses the dialog before it fills the views or shows the error, so
 * nothing is drawn until the response arrives.
 */
package conn.com.goodfresh;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.adapter.LookCommentGoodsAdapter;
import conn.com.base.BaseActivity;
import conn.com.bean.LookOrderCommentBean;
import conn.com.request.RequestUtils;
import conn.com.tool.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookPingJiaActivity extends BaseActivity {

    @BindView(R.id.tvCallBack)
    ImageView tvCallBack;
    @BindView(R.id.ivImg)
    CircleImageView ivImg;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ratingBar)
    RatingBar RatingBarRider;
    @BindView(R.id.tvSatisfied)
    TextView tvSatisfied;
    @BindView(R.id.tvPingJia)
    TextView tvPingJia;
    @BindView(R.id.recyView)
    RecyclerView recyView;
    /**
     * Request parameters, replaced with a new map on each getData call.
     */
    Map<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the base class's scrollToFinishActivity instead of the default finish,
        // while the back icon calls finish directly.
        scrollToFinishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_ping_jia;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String user_id = getUserId_2();
        // order_id comes from the launching intent's "order_id" extra and is sent together with
        // the current user id.
        String order_id = getIntent().getStringExtra("order_id");
        cloudProgressDialog.show();
        getData(order_id, user_id);
    }

    private void getData(String order_id, String user_id) {
        params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("user_id", user_id);
        RequestUtils.lookPingJia(params, new Observer<LookOrderCommentBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull LookOrderCommentBean bean) {
                cloudProgressDialog.dismiss();
                // On code 200, the rider block and the goods list are both filled from this
                // response. Otherwise the server's msg is toasted and the views keep their layout
                // defaults.
                if (bean.getCode() == 200) {
                    String rider_name = bean.getData().getRider().getRider_name();
                    // The variable named rider_mobile holds the rider's comment text, which ends
                    // up in tvPingJia.
                    String rider_mobile = bean.getData().getRider().getComment();
                    String rider_mobile_time = bean.getData().getRider().getFinish_time();
                    String rider_headimg = bean.getData().getRider().getHeadimg();
                    // The whole-number rank becomes the bar's rating, so 4 gives a rating of 4.0.
                    int rider_rank = bean.getData().getRider().getComment_rank();
                    List<LookOrderCommentBean.LookOrderCommentGoodsInfo> goods_comment = bean.getData().getGoods_comment();
                    tvName.setText(rider_name);
                    // no_banner is shown while the avatar loads and if it fails. centerCrop fills
                    // the circular view.
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.no_banner).error(R.drawable.no_banner).centerCrop();
                    Glide.with(context).load(rider_headimg).apply(options).into(ivImg);
                    tvTime.setText("送达时间：" + rider_mobile_time);
                    RatingBarRider.setRating(rider_rank);
                    tvPingJia.setText(rider_mobile);

                    // A new adapter and layout manager are set for each response, built from the
                    // goods comment list.
                    LookCommentGoodsAdapter goodsAdapter = new LookCommentGoodsAdapter(context, goods_comment);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    recyView.setLayoutManager(manager);
                    recyView.setAdapter(goodsAdapter);
                    // Turns off nested scrolling so the RecyclerView does not take part in nested
                    // scrolls with its parent.
                    recyView.setNestedScrollingEnabled(false);
                } else {
                    ToastUtils.showRoundRectToast(bean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cloudProgressDialog.dismiss();
                // The exception message is appended to data_error, and the views stay empty.
                ToastUtils.showRoundRectToast(getString(R.string.data_error) + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
