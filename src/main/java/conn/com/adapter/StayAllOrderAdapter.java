/*
 * Fills a RecyclerView with one row per order, showing its date, goods count and amount, a
 * horizontal strip of goods images, a status label and the action row chosen by matching the
 * order's status text. Taps on buttons and rows go out through seven optional listener interfaces,
 * each called with the position the row was bound at. For orders with pay time left, each view
 * holder runs a CountDownTimer that rewrites the pay button about once a second, counting to a
 * deadline fixed in payDeadlines. Each timer started is also stored in countDownMap so that
 * cancelAllTimers can stop it.
 */
package conn.com.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import conn.com.bean.StayPayBean;
import conn.com.goodfresh.R;
import conn.com.tool.TimeTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's order list by reference, so items the caller appends to that list show up
 * through getItemCount and get deadlines at the next bind.
 */
public class StayAllOrderAdapter extends RecyclerView.Adapter<StayAllOrderAdapter.MyViewHolder> {

    /**
     * Used to build each row's LinearLayoutManager and image adapter.
     */
    private Context mContext;
    List<StayPayBean.StayPayInfo> orders;
    String headerTitle;

    /**
     * Timers keyed by the hashCode of the pay button they write to. A recycled holder keeps the
     * same button, so its new timer replaces the entry for the old one, which onBindViewHolder has
     * already cancelled.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * When each order's pay window closes, in elapsedRealtime, by position. The list only grows at
     * its end (a reload builds a new adapter), so orders that arrived since the last bind get
     * theirs at the next bind, and a row bound again counts down from there.
     */
    private List<Long> payDeadlines = new ArrayList<>();

    /**
     * Each listener stays null until its setter runs. Every click handler checks for null, so a
     * tap whose listener is unset does nothing.
     */
    private StayAllOrderAdapter.OnItemClickListener mOnItemClickListener = null;
    private StayAllOrderAdapter.OnItemDelClickListener mOnItemDelListener = null;
    private StayAllOrderAdapter.OnItemRepeatClickListener mOnItemRepeatListener = null;
    private StayAllOrderAdapter.OnItemCancelClickListener mOnItemCancelClickListener = null;
    private StayAllOrderAdapter.OnItemPingJiaClickListener mOnItemPingJiaListener = null;
    private StayAllOrderAdapter.OnItemPayListener mOnItemPayListener = null;
    private StayAllOrderAdapter.OnItemLookPingJiaListener mOnItemLookListener = null;

    /**
     * Only stores its arguments and creates the empty timer map; no deadlines are computed until
     * the first bind.
     */
    public StayAllOrderAdapter(Context mContext, List<StayPayBean.StayPayInfo> orders, String headerTitle) {
        this.mContext = mContext;
        this.orders = orders;
        this.headerTitle = headerTitle;

        countDownMap = new SparseArray<>();
    }

    /**
     * Walks the map by index with keyAt and cancels each timer found. The entries are not removed,
     * so calling this twice cancels the same timers again. Views already showing a countdown keep
     * their last text, because a cancelled timer fires neither onTick nor onFinish.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView timeView;
        TextView stateView;
        RecyclerView goodsRecycler;
        TextView moneyView;
        LinearLayout clickArea;
        TextView pointView;

        LinearLayout statusLayout1;
        LinearLayout statusLayout2;
        LinearLayout statusLayout3;
        LinearLayout statusLayout4;
        LinearLayout statusLayout5;
        LinearLayout statusLayout6;
        LinearLayout statusLayout7;

        TextView goPayView;
        TextView cancelOrderView;
        TextView stayDelOrderView;
        TextView cancelOrderView2;
        TextView delOrderView;
        TextView repeatBuyView;
        TextView pingJiaView;
        TextView delOrderView4;
        TextView repeatBuyView4;
        TextView lookPingJiaView;
        TextView delOrderView5;
        TextView cancelDelOrderView6;
        TextView repeatBuyView6;
        TextView repeatBuyView7;

        /**
         * The timer last started for this holder, kept so the next bind can cancel it before the
         * same views show another order.
         */
        public CountDownTimer countDownTimer;

        /**
         * Looks up each child view once per holder, so binds reuse the references instead of
         * searching the view tree again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            stateView = (TextView) itemView.findViewById(R.id.tvState);
            goodsRecycler = (RecyclerView) itemView.findViewById(R.id.recyViewGoods);
            moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
            clickArea = (LinearLayout) itemView.findViewById(R.id.llClick);
            pointView =(TextView) itemView.findViewById(R.id.tvPoint);

            statusLayout1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            statusLayout2 = (LinearLayout) itemView.findViewById(R.id.ll2);
            statusLayout3 = (LinearLayout) itemView.findViewById(R.id.ll3);
            statusLayout4 = (LinearLayout) itemView.findViewById(R.id.ll4);
            statusLayout5 = (LinearLayout) itemView.findViewById(R.id.ll5);
            statusLayout6 = (LinearLayout) itemView.findViewById(R.id.llCancel6);
            statusLayout7 = (LinearLayout) itemView.findViewById(R.id.ll7);

            goPayView = (TextView) itemView.findViewById(R.id.tvGoPay);
            cancelOrderView = (TextView) itemView.findViewById(R.id.tvCancelOrder);
            stayDelOrderView = (TextView) itemView.findViewById(R.id.tvStayDelOrder);
            cancelOrderView2 = (TextView) itemView.findViewById(R.id.tvCancelOrder2);
            delOrderView = (TextView) itemView.findViewById(R.id.tvDelOrder);
            repeatBuyView = (TextView) itemView.findViewById(R.id.tvRepeatBuy);
            pingJiaView = (TextView) itemView.findViewById(R.id.tvPingJia);
            delOrderView4 = (TextView) itemView.findViewById(R.id.tvDelOrder4);
            repeatBuyView4 = (TextView) itemView.findViewById(R.id.tvRepeatBuy4);
            lookPingJiaView = (TextView) itemView.findViewById(R.id.tvlookPingJia);
            delOrderView5 = (TextView) itemView.findViewById(R.id.tvDelOrder5);
            cancelDelOrderView6 = (TextView) itemView.findViewById(R.id.tvCancelDelOrder6);
            repeatBuyView6 = (TextView) itemView.findViewById(R.id.tvRepeatBuy6);
            repeatBuyView7 = (TextView) itemView.findViewById(R.id.tvRepeatBuy7);
        }
    }

    /**
     * A null list counts as empty, so onBindViewHolder is never called on it.
     */
    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    /**
     * Runs for every row that scrolls into view, on fresh and recycled holders alike. It therefore
     * resets every piece of row state it touches: text, status row visibility, timer and click
     * listeners. Each listener captures the position from this bind and passes it out unchanged.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        String date_added = orders.get(position).getDate_added();
        int goods_count = orders.get(position).getGoods_count();
        String money = orders.get(position).getMoney();
        String payment_money = orders.get(position).getPayment_money();
        String order_status_msg = orders.get(position).getOrder_status_msg();
        orders.get(position).getOrder_status_code();
        // elapsedRealtime counts from boot, including deep sleep, and ignores wall-clock changes.
        // Deadlines measured with it therefore hold even if the user changes the device time.
        long now = SystemClock.elapsedRealtime();
        // The first bind of a three-order list at now = 10,000 ms, with allow times of 600, 0 and
        // 30 s, stores deadlines 610,000, 10,000 and 40,000. The 1000L factor makes the product a
        // long before it is added.
        for (int i = payDeadlines.size(); i < orders.size(); i++) {
            payDeadlines.add(now + orders.get(i).getAllow_pay_time() * 1000L);
        }
        // Filling the list up to orders.size() ensures that position has an entry here. A deadline
        // of 610,000 read at now = 250,000 gives payLeft = 360,000 ms, six minutes.
        long payLeft = payDeadlines.get(position) - now;

        holder.timeView.setText(date_added);
        // Unpaid orders show the money field and all others show payment_money. Either string is
        // appended as it comes, so a null reads as "null".
        if("待付款".equals(order_status_msg)){
            holder.moneyView.setText("共"+goods_count+"件商品 应付: ¥ "+money);
        }else{
            holder.moneyView.setText("共"+goods_count+"件商品 实付: ¥ "+payment_money);
        }

        holder.stateView.setText(order_status_msg);

        List<StayPayBean.StayPayGoodsInfo> goods = orders.get(position).getGoods();

        // More than five goods shows pointView, and exactly five hides it. Null goods skips both,
        // leaving pointView as the recycled view last had it.
        if(goods != null){
            if(goods.size()>5){
                holder.pointView.setVisibility(View.VISIBLE);
            }else{
                holder.pointView.setVisibility(View.INVISIBLE);
            }
        }

        //创建布局管理
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext){
            // With horizontal scrolling refused, the image strip stays put and horizontal drags do
            // not move the thumbnails.
            @Override
            public boolean canScrollHorizontally() {
                //禁止横向滑动
                return false;
            }
        };

        //创建适配器，并且设置
        final StayPayImgAdapter adapter = new StayPayImgAdapter(mContext, goods);
        // A new layout manager and image adapter are built on every bind, so a recycled row never
        // shows the previous order's goods.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.goodsRecycler.setLayoutManager(layoutManager);
        holder.goodsRecycler.setAdapter(adapter);
        holder.goodsRecycler.setNestedScrollingEnabled(false);

        // A finger lifting anywhere on the image strip counts as a tap on the whole row and
        // reports this row's position.
        holder.goodsRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onItemClick(view,position);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the inner RecyclerView and its
                // items still receive it.
                return false;
            }
        });


        // Every branch sets all seven rows, because a recycled holder keeps whatever visibility
        // the previous order left. 已取消, 退款申请中 and 退款成功 show statusLayout6, and 待付款 shows
        // statusLayout1. 待分拣 shows statusLayout2, 已抢单 and 已取货 show statusLayout7, 待评价 and 已送达 show
        // statusLayout3, and 已完成 shows statusLayout4.
        if("已取消".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.VISIBLE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("待付款".equals(order_status_msg)){//待付款
            holder.statusLayout1.setVisibility(View.VISIBLE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("待分拣".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.VISIBLE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("分拣中".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("待抢单".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("已抢单".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.VISIBLE);
        }else if("已取货".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.VISIBLE);
        }else if("待评价".equals(order_status_msg)){//待评价
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.VISIBLE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("已送达".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.VISIBLE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("已完成".equals(order_status_msg)){//已完成
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.VISIBLE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("退款申请中".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.VISIBLE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else if("退款成功".equals(order_status_msg)){
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.VISIBLE);
            holder.statusLayout7.setVisibility(View.GONE);
        }else{
            holder.statusLayout1.setVisibility(View.GONE);
            holder.statusLayout2.setVisibility(View.GONE);
            holder.statusLayout3.setVisibility(View.GONE);
            holder.statusLayout4.setVisibility(View.GONE);
            holder.statusLayout5.setVisibility(View.GONE);
            holder.statusLayout6.setVisibility(View.GONE);
            holder.statusLayout7.setVisibility(View.GONE);
        }

        // Without this cancel, a reused holder would keep the old order's timer running, and two
        // timers would take turns writing into the same pay button.
        if(holder.countDownTimer !=null){
            holder.countDownTimer.cancel();
        }
        // The timer runs for what is left of the order's pay window, ticking every 1000 ms until
        // onFinish.
        if(payLeft>0){
            // Counts down from what is left of the window, not from the full allow time. A row
            // rebound with 360,000 ms left starts at six minutes.
            holder.countDownTimer = new CountDownTimer(payLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick makes the button clickable again, since on this recycled view an
                    // earlier onFinish or the expired branch may have switched it off.
                    holder.goPayView.setText("去支付:" + TimeTools.getCountTimeByLong(millisUntilFinished));
                    holder.goPayView.setClickable(true);

                }

                @Override
                public void onFinish() {
                    // Once the window runs out, the label turns to 已失效 and taps on the button stop
                    // being handled.
                    holder.goPayView.setText("已失效");
                    holder.goPayView.setClickable(false);
                }
            }.start();
            // put replaces any timer already stored under this button's hash code, so the map
            // holds at most one timer per pay button.
            countDownMap.put(holder.goPayView.hashCode(), holder.countDownTimer);
            // The pay listener is attached only when time is left. The expired branch below turns
            // the button off with setClickable(false) instead.
            holder.goPayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemPayListener != null){
                        mOnItemPayListener.onItemPaylClick(v,position);
                    }
                }
            });
        }else{
            // A payLeft of zero or less shows 已失效 at once and starts no timer. That covers an
            // allow time of 0 and a deadline that has already passed.
            holder.goPayView.setText("已失效");
            holder.goPayView.setClickable(false);
        }

        // A tap on any image reports the row's position, not the image index i, so the row
        // listener cannot tell which image was tapped.
        adapter.setOnItemClickListener(new StayPayImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,int i) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });

        // The third argument is 0 here and 1 for cancelOrderView2, which lets one listener tell
        // the two cancel buttons apart.
        holder.cancelOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemCancelClickListener != null){
                    mOnItemCancelClickListener.onItemCancelClick(v,position,0);
                }
            }
        });

        // Five buttons route to the delete listener: stayDelOrderView, delOrderView,
        // delOrderView4, delOrderView5 and cancelDelOrderView6. All five report only the position.
        holder.stayDelOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemDelListener != null){
                    mOnItemDelListener.onItemDelClick(v,position);
                }
            }
        });
        holder.cancelOrderView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemCancelClickListener != null){
                    mOnItemCancelClickListener.onItemCancelClick(v,position,1);
                }
            }
        });
        holder.delOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemDelListener != null){
                    mOnItemDelListener.onItemDelClick(v,position);
                }
            }
        });
        // repeatBuyView, repeatBuyView4, repeatBuyView6 and repeatBuyView7 all report to the same
        // repeat listener with the row position.
        holder.repeatBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemRepeatListener != null){
                    mOnItemRepeatListener.onItemRepeatClick(v,position);
                }
            }
        });
        holder.pingJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemPingJiaListener != null){
                    mOnItemPingJiaListener.onItemPingJiaClick(v,position);
                }
            }
        });
        holder.delOrderView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemDelListener != null){
                    mOnItemDelListener.onItemDelClick(v,position);
                }
            }
        });
        holder.repeatBuyView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemRepeatListener != null){
                    mOnItemRepeatListener.onItemRepeatClick(v,position);
                }
            }
        });

        // The only button wired to OnItemLookPingJiaListener.
        holder.lookPingJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemLookListener != null){
                    mOnItemLookListener.onItemLooklClick(v,position);
                }
            }
        });

        holder.delOrderView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemDelListener != null){
                    mOnItemDelListener.onItemDelClick(v,position);
                }
            }
        });
        holder.cancelDelOrderView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemDelListener != null){
                    mOnItemDelListener.onItemDelClick(v,position);
                }
            }
        });
        holder.repeatBuyView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemRepeatListener != null){
                    mOnItemRepeatListener.onItemRepeatClick(v,position);
                }
            }
        });
        holder.repeatBuyView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemRepeatListener != null){
                    mOnItemRepeatListener.onItemRepeatClick(v,position);
                }
            }
        });

        // A tap on the row's click area is one of three paths to the row listener; the other two
        // are the image strip touch and the image adapter's item click.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v,position);
                }
            }
        });

        // Tags the row with its bind-time position as an Integer, for code that reads the tag off
        // the item view.
        holder.itemView.setTag(position);

    }

    /**
     * 当RecyclerView创建view的时候，会调用这个回调函数，然后创建ViewHolder显示每个item
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params to the row while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_all_order_item, parent, false);

        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    /**
     * i is 0 when cancelOrderView was tapped and 1 when cancelOrderView2 was tapped.
     */
    public interface OnItemCancelClickListener {
        void onItemCancelClick(View view, int position, int i);
    }

    /**
     * Replaces any earlier cancel listener; passing null makes both cancel buttons do nothing.
     */
    public void setOnCancelListener(StayAllOrderAdapter.OnItemCancelClickListener onItemCancelClickListener){
        mOnItemCancelClickListener = onItemCancelClickListener;
    }

    /**
     * Called from the click area, from any image tap, and on touch-up over the image strip. One
     * gesture on the strip can therefore reach it by more than one path.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier row listener; passing null turns off all three paths at once.
     */
    public void setOnItemClickListener(StayAllOrderAdapter.OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemDelClickListener {
        void onItemDelClick(View view, int position);
    }

    /**
     * Shared by the five delete buttons, so one setter controls them all.
     */
    public void setOnItemDelListener(StayAllOrderAdapter.OnItemDelClickListener onItemDelClickListener){
        mOnItemDelListener = onItemDelClickListener;
    }

    /**
     * Reached only from pingJiaView.
     */
    public interface OnItemPingJiaClickListener {
        void onItemPingJiaClick(View view, int position);
    }

    public void setOnItemPingJiaListener(StayAllOrderAdapter.OnItemPingJiaClickListener onItemPingJiaClickListener){
        mOnItemPingJiaListener = onItemPingJiaClickListener;
    }

    public interface OnItemRepeatClickListener {
        void onItemRepeatClick(View view, int position);
    }

    /**
     * Shared by the four repeat-buy buttons.
     */
    public void setOnItemRepeatListener(StayAllOrderAdapter.OnItemRepeatClickListener onItemRepeatClickListener){
        mOnItemRepeatListener = onItemRepeatClickListener;
    }

    /**
     * Reached only from goPayView while its order still had time left at bind.
     */
    public interface OnItemPayListener {
        void onItemPaylClick(View view, int position);
    }

    public interface OnItemLookPingJiaListener {
        void onItemLooklClick(View view, int position);
    }

    /**
     * Replaces any earlier pay listener. Buttons already bound read this field at tap time, so the
     * new listener takes effect for them too.
     */
    public void setOnPayListener(StayAllOrderAdapter.OnItemPayListener onItemPayClickListener){
        mOnItemPayListener = onItemPayClickListener;
    }

    /**
     * Like the other setters, the change applies to rows already bound, because their click
     * handlers read the field when tapped.
     */
    public void setOnLookPingJiaListener(StayAllOrderAdapter.OnItemLookPingJiaListener onLookPingJiaListener){
        mOnItemLookListener = onLookPingJiaListener;
    }

}
