/*
 * Binds the goods lines of one order awaiting a review: a Glide-loaded image, the name, unit price
 * and quantity, the price, and either refund text or a refund button, chosen by is_refund. The
 * adapter is itself the click listener for every row; onCreateViewHolder registers it, and onClick
 * reads the position tag that onBindViewHolder writes. The refund button passes its bound position
 * to the refund listener, and only while one is set.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import conn.com.bean.StayPayDetailBean;
import conn.com.goodfresh.R;

import java.util.List;

/**
 * 待评价详情适配器
 */
public class StayPingJiaDetailAdapter extends RecyclerView.Adapter<StayPingJiaDetailAdapter.MyViewHolder> implements View.OnClickListener{

    private Context mContext;
    /**
     * Held by reference, and null counts as empty.
     */
    List<StayPayDetailBean.StayPayDetailGoodsInfo> goodsList;
    private LayoutInflater inflater;

    public StayPingJiaDetailAdapter(Context context,List<StayPayDetailBean.StayPayDetailGoodsInfo> goodsList) {
        mContext = context;
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reads from a null list.
        return goodsList != null?goodsList.size():0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String name = goodsList.get(position).getGoods_name();
        final String img = goodsList.get(position).getGoods_img();
        String price = goodsList.get(position).getGoods_price();
        String number = goodsList.get(position).getNumber();
        String is_refund = goodsList.get(position).getIs_refund();
        String refund_price = goodsList.get(position).getRefund_money();
        String reson = goodsList.get(position).getRefund_reason();
        // The image string is handed to Glide, which loads it asynchronously into the row's
        // ImageView.
        Glide.with(mContext).load(img).into(holder.imageView);
        holder.nameView.setText(name);
        // A price of "9.90" and a number of "2" render as "单价:¥9.90 数量：x2"; the same price appears
        // again as "¥ 9.90" in priceView.
        holder.categoryView.setText("单价:¥"+price+" 数量：x"+number);
        holder.priceView.setText("¥ "+price);
        // The constant-first equals is null-safe, so a null or any value other than "1" counts as
        // not refunded.
        if("1".equals(is_refund)){
            holder.refundReasonView.setText("退款¥"+refund_price+"原因："+reson);
            // An item already refunded shows its amount and reason, and its refund button is
            // removed with GONE, which takes no space.
            holder.refundView.setVisibility(View.GONE);
        }else{
            // The text is cleared so a recycled row does not keep an earlier item's refund reason.
            holder.refundReasonView.setText("");
            holder.refundView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so the captured position matches the current item.
        holder.refundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemTuiKuanListener!=null){
                    mOnItemTuiKuanListener.onItemTuiKuanClick(v,position);
                }
            }
        });

        //这里设置下tag，用来作为点击事件的判断
        holder.itemView.setTag(position);

    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // Unboxes the tag written at the last bind, so the position reported is the row's most
            // recent one.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_pingjia_detail_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Registered once per created row view; recycled rows keep it, and only their tag changes.
        view.setOnClickListener(this);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView nameView,categoryView,refundView,priceView,refundReasonView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.ivImg);
            nameView = (TextView) view.findViewById(R.id.tvName);
            categoryView = (TextView) view.findViewById(R.id.tvCategory);
            refundView = (TextView) view.findViewById(R.id.tvTuiKuan);
            priceView = (TextView) view.findViewById(R.id.tvMoney);
            refundReasonView = (TextView) view.findViewById(R.id.tvTuiKuanReson);
        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int postion);
    }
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

    //退款 接口
    public static interface OnItemTuiKuanListener {
        void onItemTuiKuanClick(View view , int postion);
    }
    /**
     * Null by default; while null, taps on the refund button do nothing.
     */
    private OnItemTuiKuanListener mOnItemTuiKuanListener = null;
    public  void setOnItemTuiKuanListener(OnItemTuiKuanListener mOnItemTuiKuanListener){
        this.mOnItemTuiKuanListener = mOnItemTuiKuanListener;
    }
}
