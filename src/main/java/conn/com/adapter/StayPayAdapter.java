/*
 * Binds a list of unpaid orders to rows. Each row shows the order's date, status, goods count and
 * amount, a horizontal strip of goods images fed by a nested StayPayImgAdapter, and a pay button
 * driven by a CountDownTimer. Pay deadlines are fixed in payDeadlines against
 * SystemClock.elapsedRealtime when an order is first bound, so scrolling and rebinding continue a
 * countdown instead of restarting it. Each timer is kept both on its holder and in countDownMap,
 * and cancelAllTimers stops those in the map. Cancel, pay, delete and row clicks go to optional
 * listeners with the bound position, while touching the goods strip or one of its images opens
 * StayPayOrderDetailActivity for that order directly.
 */
package conn.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import conn.com.bean.StayPayBean;
import conn.com.goodfresh.R;
import conn.com.goodfresh.StayPayOrderDetailActivity;
import conn.com.tool.TimeTools;

import java.util.ArrayList;
import java.util.List;

public class StayPayAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept by reference as given, so listener positions index straight into this list.
     */
    List<StayPayBean.StayPayInfo> stayPayInfos;

    /**
     * Each listener stays null until its setter runs, and the click handlers do nothing while it
     * is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    private OnItemCancelClickListener mOnItemCancelClickListener = null;

    private OnItemPayListener mOnItemPayListener = null;

    private OnItemDelListener mOnItemDelListener = null;
    //倒计时集合
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * When each order's pay window closes, in elapsedRealtime, by position. The list only grows at
     * its end (a reload builds a new adapter), so orders that arrived since the last bind get
     * theirs at the next bind, and a row bound again counts down from there.
     */
    private List<Long> payDeadlines = new ArrayList<>();

    /**
     * The inflater is taken once here and reused by onCreateViewHolder for every row.
     */
    public StayPayAdapter(Context context,
                          List<StayPayBean.StayPayInfo>
                                  stayPayInfos) {
        mContext = context;
        this.stayPayInfos = stayPayInfos;
        countDownMap = new SparseArray<>();
        inflater = LayoutInflater.from(context);
    }
    //取消所有计时器
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // cancel() does not remove entries, so the size read here stays valid for the whole loop
        // and cancelled timers remain in the map.
        int size = countDownMap.size();
        for (int i = 0 ; i < size ; i ++) {
            // Keys are the hashCode of a row's pay view, as stored in onBindViewHolder.
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * countDownTimer lives on the holder so that a later bind of the same views can cancel the
     * timer started for the order shown there before.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView timeText, stateText, moneyText, cancelOrderText, delOrderText,
                 pointText, payText;
        RecyclerView goodsRecycler;
        LinearLayout clickLayout;
        public CountDownTimer countDownTimer;
        public MyViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tvTime);
            stateText = view.findViewById(R.id.tvState);
            goodsRecycler = view.findViewById(R.id.recyViewGoods);
            moneyText = view.findViewById(R.id.tvMoney);
            cancelOrderText = view.findViewById(R.id.tvCancelOrder);
            payText = view.findViewById(R.id.tvPay);
            clickLayout = view.findViewById(R.id.llClick);
            pointText = view.findViewById(R.id.tvPoint);
            delOrderText = view.findViewById(R.id.tvDelOrder);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return stayPayInfos != null ? stayPayInfos.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String time = stayPayInfos.get(position).getDate_added();
        int num = stayPayInfos.get(position).getGoods_count();
        String state = stayPayInfos.get(position).getOrder_status_msg();
        String money = stayPayInfos.get(position).getMoney();
        // One clock reading serves both the new deadlines and the time left, so an order bound for
        // the first time starts with exactly its allowed seconds.
        long now = SystemClock.elapsedRealtime();
        // Fills deadlines for every order not yet seen, not just this position. For example, with
        // 3 deadlines stored and 5 orders, indexes 3 and 4 each get now plus their allowed time.
        for (int i = payDeadlines.size(); i < stayPayInfos.size(); i++) {
            // getAllow_pay_time is treated as seconds, and multiplying by 1000L makes the
            // arithmetic long.
            payDeadlines.add(now + stayPayInfos.get(i).getAllow_pay_time() * 1000L);
        }
        // Example: an order first bound at now 100000 with 900 s allowed has deadline 1000000. A
        // later bind at now 400000 gives payLeft 600000 ms, ten minutes.
        long payLeft = payDeadlines.get(position) - now;
        ((MyViewHolder) holder).timeText.setText(time);
        ((MyViewHolder) holder).moneyText.setText("共" + num + "件商品" + " 应付: ¥ " + money);
        ((MyViewHolder) holder).stateText.setText(state);
        List<StayPayBean.StayPayGoodsInfo> stayPayGoodsInfos = stayPayInfos.get(position).getGoods();
        // With a null goods list pointText is left as the recycled view last had it.
        if (stayPayGoodsInfos != null) {
            // More than five goods shows pointText. Five or fewer hides it but keeps its space,
            // since INVISIBLE is used rather than GONE.
            if (stayPayGoodsInfos.size() > 5) {
                ((MyViewHolder) holder).pointText.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).pointText.setVisibility(View.INVISIBLE);
            }
        }
        // A new layout manager and image adapter are built on every bind. canScrollHorizontally
        // returning false keeps the strip from being dragged sideways.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // Gets the same goods list, possibly null, in which case its getItemCount returns 0.
        StayPayImgAdapter adapter = new StayPayImgAdapter(mContext, stayPayGoodsInfos);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((MyViewHolder) holder).goodsRecycler.setLayoutManager(manager);
        ((MyViewHolder) holder).goodsRecycler.setAdapter(adapter);
        ((MyViewHolder) holder).goodsRecycler.setNestedScrollingEnabled(false);
        // The view may come from another order. Without this cancel, the old timer would keep
        // writing its countdown and clickability into this row's pay text.
        if (((MyViewHolder) holder).countDownTimer != null) {
            ((MyViewHolder) holder).countDownTimer.cancel();
        }
        // The timer runs for what is left of the order's pay window and ticks every 1000 ms. Zero
        // or negative skips the timer and shows the expired text at once.
        if (payLeft > 0) {
            ((MyViewHolder) holder).countDownTimer = new CountDownTimer(payLeft, 1000) {
                // Runs when the time is up, leaving the button in the same expired state the else
                // branch sets at bind.
                @Override
                public void onFinish() {
                    ((MyViewHolder) holder).payText.setText("已失效");
                    ((MyViewHolder) holder).payText.setClickable(false);
                }
                // Remaining milliseconds are formatted by TimeTools.getCountTimeByLong once a
                // second.
                @Override
                public void onTick(long millisUntilFinished) {
                    ((MyViewHolder) holder).payText.setText("去支付:" + TimeTools.getCountTimeByLong(millisUntilFinished));
                    ((MyViewHolder) holder).payText.setClickable(true);
                }
            }.start();
            // Stored under the pay view's hashCode, so a rebind of the same holder overwrites its
            // entry rather than adding one.
            countDownMap.put(((MyViewHolder) holder).payText.hashCode(), ((MyViewHolder) holder).countDownTimer);
            ((MyViewHolder) holder).payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pay click listener is attached only in this branch, and the expired
                    // branch just marks the view not clickable.
                    if (mOnItemPayListener != null) {
                        mOnItemPayListener.onItemPaylClick(view,position);
                    }
                }
            });
        } else {
            ((MyViewHolder) holder).payText.setText("已失效");
            ((MyViewHolder) holder).payText.setClickable(false);
        }
        //列表条目点击事件
        ((MyViewHolder) holder).goodsRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_UP acts. Returning false leaves the event unconsumed, so the
                // RecyclerView still processes the gesture itself.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        // The order id travels under the extra key order_id, the same key the
                        // image click below uses.
                        String order_id = stayPayInfos.get(position).getOrder_id();
                        Intent intent = new Intent(mContext,StayPayOrderDetailActivity.class);
                        intent.putExtra("order_id",order_id);
                        mContext.startActivity(intent);
                        break;
                }
                return false;
            }
        });
        //列表图片item点击事件
        adapter.setOnItemClickListener(new StayPayImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int imgPosition) {
                // imgPosition is ignored, so every image opens the detail of the row's order, the
                // same as touching the strip.
                String order_id = stayPayInfos.get(position).getOrder_id();
                Intent intent = new Intent(mContext,StayPayOrderDetailActivity.class);
                intent.putExtra("order_id",order_id);
                mContext.startActivity(intent);
            }
        });
        ((MyViewHolder) holder).cancelOrderText.setOnClickListener(new View.OnClickListener() {
            // Cancel, row and delete clicks only forward the view and the position captured at
            // bind, and the registered listener decides what happens.
            @Override
            public void onClick(View view) {
                if (mOnItemCancelClickListener != null) {
                    mOnItemCancelClickListener.onItemCancelClick(view, position);
                }
            }
        });
        ((MyViewHolder) holder).clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        ((MyViewHolder) holder).delOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemDelListener != null) {
                    mOnItemDelListener.onItemDellClick(view, position);
                }
            }
        });

        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the root's layout_* attributes from XML are applied.
        View view = inflater.inflate(R.layout.stay_pay_img_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //define interface
    public static interface OnItemClickListener {
        /**
         * Receives the row's clickLayout view and its bound position.
         */
        void onItemClick(View view, int position);
    }

    public static interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView view, int position);
    }

    public static interface OnItemCancelClickListener {
        /**
         * Receives the cancel text view.
         */
        void onItemCancelClick(View view, int position);
    }

    public static interface OnItemPayListener {
        /**
         * Receives the pay text view, which gets this handler only while its countdown is running.
         */
        void onItemPaylClick(View view, int position);
    }
    public static interface OnItemDelListener {
        /**
         * Receives the delete text view.
         */
        void onItemDellClick(View view, int position);
    }

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setOnItemShopingClickListener(OnItemShoppingClickListener listener) {
        this.mOnItemShopCardClickListener = listener;
    }
    /**
     * Handlers read these fields when a click happens, so setters work whether called before or
     * after rows are bound.
     */
    public void setOnCancelListener(OnItemCancelClickListener listener) {
        this.mOnItemCancelClickListener = listener;
    }
    public void setOnPayListener(OnItemPayListener listener) {
        this.mOnItemPayListener = listener;
    }

    public void setOnDelListener(OnItemDelListener listener) {
        this.mOnItemDelListener = listener;
    }

}
