/*
 * Binds each order awaiting delivery to a row that shows its date, status, goods count and paid
 * amount, with a non-scrollable horizontal strip of its goods images. The cancel area is visible
 * only when the status message equals "待分拣". A touch-up on the strip, or a click on one of its
 * images, opens StayReceiverActivity with the order id and the status code as a string. Row-area
 * and cancel taps instead pass the bound position to the host's listeners, and are ignored while
 * those listeners are unset.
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
import conn.com.goodfresh.StayReceiverActivity;

import java.util.List;

/**
 * 待收货适配器
 */
public class StayReceiverAdapter extends RecyclerView.Adapter {


    private Context mContext;
    /**
     * Held by reference; a null list means zero rows.
     */
    List<StayPayBean.StayPayInfo> orders;
    private LayoutInflater inflater;

    public StayReceiverAdapter( Context context, List<StayPayBean.StayPayInfo> lists) {
        this.mContext = context;
        this.orders = lists;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // With no list the adapter reports zero items, so bind never runs.
        return orders != null?orders.size():0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String time = orders.get(position).getDate_added();//时间
        int count = orders.get(position).getGoods_count();//数量
        String money = orders.get(position).getPayment_money();//金额
        // This status message also decides whether the cancel area is shown, by an exact string
        // match.
        final String state = orders.get(position).getOrder_status_msg();//状态
        ((MyViewHolder)holder).timeView.setText(time);
        ((MyViewHolder)holder).stateView.setText(state);
        ((MyViewHolder)holder).moneyView.setText("共"+count+"件商品 实付: ¥ "+money);

        List<StayPayBean.StayPayGoodsInfo> list = orders.get(position).getGoods();
        if(list != null){
            // The marker appears only for more than 5 goods; INVISIBLE keeps its layout space, and
            // a null goods list leaves its visibility unchanged.
            if(list.size()>5){
                ((MyViewHolder)holder).pointView.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder)holder).pointView.setVisibility(View.INVISIBLE);
            }
        }
        // 设置布局管理器
        final LinearLayoutManager manager = new LinearLayoutManager(mContext){
            // Disabling horizontal scrolling keeps the strip fixed at its first items.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // 设置适配器
        StayPayImgAdapter adapter = new StayPayImgAdapter(mContext, list);
        // The orientation must be set before the manager is attached to goodsList below.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((MyViewHolder)holder).goodsList.setLayoutManager(manager);
        ((MyViewHolder)holder).goodsList.setAdapter(adapter);
        //只有待分拣状态显示取消订单
        if("待分拣".equals(state)){
            ((MyViewHolder)holder).cancelLayout.setVisibility(View.VISIBLE);
        }else{
            ((MyViewHolder)holder).cancelLayout.setVisibility(View.GONE);
        }

        // 图片条目点击
        ((MyViewHolder)holder).goodsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a finger lifting off the strip launches the screen; down and move events
                // fall through.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        String id = orders.get(position).getOrder_id();
                        String state = orders.get(position).getOrder_status_msg();
                        // The status code is sent as a string, so a code of 2 becomes the extra
                        // "2".
                        int code = orders.get(position).getOrder_status_code();
                        Intent intent =  new Intent(mContext,StayReceiverActivity.class);
                        intent.putExtra("order_id",id);
                        intent.putExtra("status_code",code+"");
                        mContext.startActivity(intent);
                        break;
                }
                // The event is left unconsumed so the nested list and its items still handle it.
                return false;
            }
        });
        // An image click launches the same screen with the same extras as the strip's touch-up.
        adapter.setOnItemClickListener(new StayPayImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                String id = orders.get(position).getOrder_id();
                String state = orders.get(position).getOrder_status_msg();
                int code = orders.get(position).getOrder_status_code();
                Intent intent =  new Intent(mContext,StayReceiverActivity.class);
                intent.putExtra("order_id",id);
                intent.putExtra("status_code",code+"");
                mContext.startActivity(intent);
            }
        });

        // 条目点击
        //在RecyclerView中加入onClickListener()
        ((MyViewHolder)holder).clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the bind that created this listener.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

        // 取消订单
        ((MyViewHolder)holder).cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means cancel taps are ignored even while the button is shown.
                if(mOnItemCancelClickListener!=null){
                    mOnItemCancelClickListener.onItemCancelClick(v,position);
                }
            }
        });

        // The row is tagged with its current bind position as a boxed Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_pay_receiver_item, parent, false);
        // The holder resolves all child views once, so each bind only fills them in.
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView timeView,stateView,moneyView,cancelView,pointView;
        RecyclerView goodsList;
        LinearLayout clickLayout,cancelLayout;

        public MyViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            stateView = (TextView) view.findViewById(R.id.tvState);
            goodsList = (RecyclerView) view.findViewById(R.id.recyViewGoods);
            moneyView = (TextView) view.findViewById(R.id.tvMoney);
            cancelView = (TextView) view.findViewById(R.id.tvCancelOrder);
            clickLayout = (LinearLayout) view.findViewById(R.id.llClick);
            pointView = (TextView) view.findViewById(R.id.tvPoint);
            // cancelLayout is the container toggled between VISIBLE and GONE by the status check,
            // so a hidden cancel button takes no space.
            cancelLayout = (LinearLayout) view.findViewById(R.id.llCancel);
        }
    }

    // 取消订单接口
    public static interface OnItemCancelClickListener {
        void onItemCancelClick(View view, int postion);
    }
    /**
     * Null until setOnIteCancelClickListener is called.
     */
    private OnItemCancelClickListener mOnItemCancelClickListener = null;
    public  void setOnIteCancelClickListener(OnItemCancelClickListener mOnItemCancelClickListener){
        this.mOnItemCancelClickListener = mOnItemCancelClickListener;
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int postion);
    }
    /**
     * Receives taps on clickLayout together with the bound position.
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

}
