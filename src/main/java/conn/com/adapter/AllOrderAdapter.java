/*
 * Shows order cards in a RecyclerView, each with a date, a count-and-amount line, a horizontal
 * strip of goods images, and cancel and open actions. On every bind, onBindViewHolder builds a new
 * non-scrolling horizontal LinearLayoutManager and a new StayPayImgAdapter over the order's goods
 * for the nested RecyclerView. It also wires cancel and card taps to the listeners registered
 * through the setters. The adapter is not typed to MyViewHolder, so bind casts the holder it
 * receives; this works because onCreateViewHolder only returns MyViewHolder.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import conn.com.bean.StayPayBean;
import conn.com.goodfresh.R;

import java.util.List;

public class AllOrderAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference; a null list yields zero items.
     */
    List<StayPayBean.StayPayInfo> orders;

    public AllOrderAdapter(Context context,List<StayPayBean.StayPayInfo> data){
        this.mContext=context;
        this.orders=data;
        inflater=LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return orders!=null?orders.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The summary text concatenates both values: goods_count 3 and money "12.50" give
        // 共3件商品应付¥12.50.
        String date_added=orders.get(position).getDate_added();
        int goods_count=orders.get(position).getGoods_count();
        String money=orders.get(position).getMoney();

        ((MyViewHolder) holder).timeText.setText(date_added);
        ((MyViewHolder) holder).moneyText.setText("共"+goods_count+"件商品应付¥"+money);


        List<StayPayBean.StayPayGoodsInfo> goodsInfos=orders.get(position).getGoods();
         if (goodsInfos!=null){
             // Five or more goods show pointText. Fewer goods use INVISIBLE, which keeps its space
             // so the card does not shift. When goods is null, pointText is hidden the same way.
             if (goodsInfos.size()>=5){
                 ((MyViewHolder) holder).pointText.setVisibility(View.VISIBLE);
             }else{
                 ((MyViewHolder) holder).pointText.setVisibility(View.INVISIBLE);
             }
         }else{
             ((MyViewHolder) holder).pointText.setVisibility(View.INVISIBLE);
         }
         // Overriding canScrollHorizontally to false stops the nested strip from scrolling
         // sideways, even though it is laid out horizontally.
         LinearLayoutManager manager=new LinearLayoutManager(mContext){
             @Override
             public boolean canScrollHorizontally() {
                 return false;
             }
         };
        // A new adapter is created on every bind from this order's goods list; a null list is
        // passed to it unchanged.
        StayPayImgAdapter adapter=new StayPayImgAdapter(mContext,goodsInfos);
        // manager.HORIZONTAL is the static LinearLayoutManager.HORIZONTAL constant reached through
        // the instance.
        manager.setOrientation(manager.HORIZONTAL);
        ((MyViewHolder) holder).goodsRecycler.setLayoutManager(manager);
        ((MyViewHolder) holder).goodsRecycler.setAdapter(adapter);
        ((MyViewHolder) holder).goodsRecycler.setNestedScrollingEnabled(false);

        ((MyViewHolder) holder).cancelText.setOnClickListener(new View.OnClickListener() {
            // The click handlers capture the position passed to this bind and read the listener
            // fields only when tapped.
            @Override
            public void onClick(View view) {
                if (mOnItemCancelClickListener!=null){
                    mOnItemCancelClickListener.onItemCancelClick(view,position);
                }
            }
        });

        ((MyViewHolder) holder).clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });

     ((MyViewHolder) holder).itemView.setTag(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the inflater built from the constructor's context; attachToRoot is false because
        // RecyclerView adds the row itself.
        View view=inflater.inflate(R.layout.stay_all_order_item,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);

        return myViewHolder;
    }

    /**
     * Caches every view of the order card, found once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView timeText,stateText,moneyText,cancelText,payText,pointText;
        RecyclerView goodsRecycler;
        LinearLayout clickLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            timeText=(TextView)itemView.findViewById(R.id.tvTime);
            stateText=(TextView)itemView.findViewById(R.id.tvState);
            goodsRecycler=(RecyclerView)itemView.findViewById(R.id.recyViewGoods);
            moneyText=(TextView)itemView.findViewById(R.id.tvMoney);
            cancelText=(TextView)itemView.findViewById(R.id.tvCancelOrder);
            payText=(TextView)itemView.findViewById(R.id.tvPay);
            clickLayout=(LinearLayout)itemView.findViewById(R.id.llClick);
            pointText=(TextView)itemView.findViewById(R.id.tvPoint);

        }
    }

    public interface OnItemClickListener {//自定义条目的点击监听
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Null until setOnItemClickListener is called; card taps do nothing until then.
     */
    private OnItemClickListener mOnItemClickListener = null;


    /**
     * Unlike the other callbacks, this one is typed to pass an ImageView.
     */
    public interface OnItemShoppingClickListener {//自定义条目的购物监听
        void onItemShopingClick(ImageView view, int position);
    }

    public void setOnItemShopingClickListener(OnItemShoppingClickListener l) {
        mOnItemShopCardClickListener = l;
    }

    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;


    public interface OnItemCancelClickListener {//自定义条目的取消订单监听
        void onItemCancelClick(View view, int position);
    }

    public void setOnCancelListener(OnItemCancelClickListener l) {
        mOnItemCancelClickListener = l;
    }

    /**
     * Null until setOnCancelListener is called; cancel taps do nothing until then.
     */
    private OnItemCancelClickListener mOnItemCancelClickListener = null;
}
