/*
 * Binds each order awaiting a review to a row that shows its date, status, goods count and paid
 * amount, with a horizontal strip of the order's goods images built anew on every bind. A touch-up
 * on the strip, or a click on one of its images, opens StayPingJiaActivity with the order id and
 * the adapter's store id as extras. The delete, buy-again, review and row-area views instead pass
 * the bound position to the listener the host has set, and do nothing while that listener is null.
 * Each click handler reads its listener field when the click happens, so setters may be called
 * before or after the adapter is attached.
 */
package conn.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import conn.com.bean.StayPayBean;
import conn.com.goodfresh.R;
import conn.com.goodfresh.StayPingJiaActivity;

import java.util.List;

/**
 * 待评价订单适配器
 */
public class StayPingJiaAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, build the nested layout manager and image adapter, and start
     * activities, so it must be a context that can launch an activity.
     */
    private Context mContext;
    /**
     * Held by reference; bound positions index straight into it, so the host must change it and
     * notify together. A null list yields zero rows.
     */
    List<StayPayBean.StayPayInfo> orders;
    /**
     * Passed through unchanged as the "store_id" extra whenever the goods strip opens the review
     * screen.
     */
    String storeId;
    private LayoutInflater inflater;

    public StayPingJiaAdapter(Context context, List<StayPayBean.StayPayInfo> list, String storeId) {
        mContext = context;
        orders = list;
        this.storeId = storeId;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder never runs against a null list.
        return orders != null?orders.size():0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // All four values come from the same order; for example a count of 3 and a payment of
        // "12.50" render as "共3件商品 实付: ¥ 12.50", with the money string shown exactly as the bean
        // holds it.
        String time = orders.get(position).getDate_added();
        int count = orders.get(position).getGoods_count();
        String money = orders.get(position).getPayment_money();
        String state = orders.get(position).getOrder_status_msg();
        ((MyViewHolder)holder).timeView.setText(time);
        ((MyViewHolder)holder).stateView.setText(state);
        ((MyViewHolder)holder).moneyView.setText("共"+count+"件商品 实付: ¥ "+money);

        List<StayPayBean.StayPayGoodsInfo> list = orders.get(position).getGoods();
        if(list != null){
            // The marker shows only for more than 5 goods; exactly 5 hides it. INVISIBLE keeps its
            // space so the row layout does not shift, and with a null goods list the marker's
            // visibility is left as it was.
            if(list.size()>5){
                ((MyViewHolder)holder).pointView.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder)holder).pointView.setVisibility(View.INVISIBLE);
            }
        }
        // 设置布局管理器
        final LinearLayoutManager manager = new LinearLayoutManager(mContext){
            // Returning false blocks horizontal scrolling, so the strip always stays at its first
            // items.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // 设置适配器
        final StayPayImgAdapter adapter = new StayPayImgAdapter(mContext, list);
        // Orientation is set before the manager is attached to goodsList.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((MyViewHolder)holder).goodsList.setLayoutManager(manager);
        ((MyViewHolder)holder).goodsList.setAdapter(adapter);

        ((MyViewHolder)holder).goodsList.setNestedScrollingEnabled(false);

        ((MyViewHolder)holder).goodsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_UP is acted on, so a press-and-release opens the review screen once
                // per release.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        // position was captured as final at bind time, so the order looked up is
                        // whichever one sits at that index when the finger lifts.
                        String id = orders.get(position).getOrder_id();
                        Intent intent =  new Intent(mContext,StayPingJiaActivity.class);
                        intent.putExtra("order_id",id);
                        intent.putExtra("store_id",storeId);
                        mContext.startActivity(intent);
                        break;
                }
                // Returning false leaves the event unconsumed, so the strip and its image items
                // still receive it.
                return false;
            }
        });

        // An image click opens the same screen with the same two extras as the strip's touch-up.
        adapter.setOnItemClickListener(new StayPayImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                String id =  orders.get(position).getOrder_id();
                Intent intent =  new Intent(mContext,StayPingJiaActivity.class);
                intent.putExtra("order_id",id);
                intent.putExtra("store_id",storeId);
                mContext.startActivity(intent);
            }
        });

        // 删除订单
        ((MyViewHolder)holder).deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button handler checks for null first, so an unset listener makes the button
                // a no-op.
                if(mOnItemDelListener != null){
                    mOnItemDelListener.onItemDelClick(v, position);
                }
            }
        });
        // 再次购买
        ((MyViewHolder)holder).buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemRepeatListener != null){
                    mOnItemRepeatListener.onItemRepeatClick(v, position);
                }
            }
        });
        // 评价
        ((MyViewHolder)holder).pingJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemPingJiaListener != null){
                    mOnItemPingJiaListener.onItemPingJiaClick(v, position);
                }
            }
        });

        //在RecyclerView中加入onClickListener()
        ((MyViewHolder)holder).clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

        // The row is tagged with its bind position as a boxed Integer, and the tag is rewritten
        // whenever a recycled row is bound again.
        holder.itemView.setTag(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the row takes its layout params from parent, and RecyclerView
        // adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_pay_pingjia_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Looks up every child view once per created row, so binding only sets values and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView timeView,stateView,moneyView,deleteView,buyView,pingJiaView,pointView;
        RecyclerView goodsList;
        LinearLayout clickLayout;

        public MyViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            stateView = (TextView) view.findViewById(R.id.tvState);
            goodsList = (RecyclerView) view.findViewById(R.id.recyViewGoods);
            moneyView = (TextView) view.findViewById(R.id.tvMoney);
            deleteView = (TextView) view.findViewById(R.id.tvDelOrder);
            buyView = (TextView) view.findViewById(R.id.tvBuy);
            pingJiaView = (TextView) view.findViewById(R.id.tvPingJia);
            clickLayout = (LinearLayout) view.findViewById(R.id.llClick);
            pointView = (TextView) view.findViewById(R.id.tvPoint);

        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int postion);
    }
    /**
     * Null by default; clickLayout taps pass the bound position to it.
     */
    private OnItemClickListener mOnItemClickListener = null;
    public  void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


    //define interface
    public static interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView view , int postion);
    }
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;
    public  void setOnItemShopingClickListener(OnItemShoppingClickListener mOnItemShopCardClickListener){
        this.mOnItemShopCardClickListener = mOnItemShopCardClickListener;
    }
    //define interface
    public static interface OnItemDelClickListener {
        void onItemDelClick(View view , int postion);
    }
    /**
     * Receives the delete button's taps with the bound position.
     */
    private OnItemDelClickListener mOnItemDelListener = null;
    public  void setOnItemDelListener(OnItemDelClickListener mOnItemDelListener){
        this.mOnItemDelListener = mOnItemDelListener;
    }

    //define interface
    public static interface OnItemRepeatClickListener {
        void onItemRepeatClick(View view , int postion);
    }
    /**
     * Receives the buy-again button's taps with the bound position.
     */
    private OnItemRepeatClickListener mOnItemRepeatListener = null;
    public  void setOnItemRepeatListener(OnItemRepeatClickListener mOnItemRepeatListener){
        this.mOnItemRepeatListener = mOnItemRepeatListener;
    }

    //define interface
    public static interface OnItemPingJiaClickListener {
        void onItemPingJiaClick(View view , int postion);
    }
    /**
     * Receives the review button's taps with the bound position.
     */
    private OnItemPingJiaClickListener mOnItemPingJiaListener = null;
    public  void setOnItemPingJiaListener(OnItemPingJiaClickListener mOnItemPingJiaListener){
        this.mOnItemPingJiaListener = mOnItemPingJiaListener;
    }
}
