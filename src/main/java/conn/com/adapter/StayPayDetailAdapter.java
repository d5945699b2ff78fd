/*
 * Shows the goods of one order's detail. Each row loads the goods image with Glide, shows name,
 * unit price with quantity, and price, and adds a refund line when the item is marked refunded.
 * The adapter itself is the click listener of every row view, set once when the view is created.
 * On a click it reads the position from the view's tag, which each bind overwrites, and forwards
 * it to the optional item listener.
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

public class StayPayDetailAdapter extends RecyclerView.Adapter<StayPayDetailAdapter.MyViewHolder>
        implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept by reference, and a null list shows no rows.
     */
    List<StayPayDetailBean.StayPayDetailGoodsInfo> detailGoods;

    private OnItemClickListener mOnItemClickListener = null;

    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;


    public StayPayDetailAdapter(Context context,
                                List<StayPayDetailBean.StayPayDetailGoodsInfo>
                                        detailGoods) {
        mContext = context;
        this.detailGoods = detailGoods;
        inflater = LayoutInflater.from(context);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameText, categoryText, priceText, refundText;
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ivImg);
            nameText = view.findViewById(R.id.tvName);
            categoryText = view.findViewById(R.id.tvCategory);
            priceText = view.findViewById(R.id.tvMoney);
            refundText = view.findViewById(R.id.tvTuiKuan);
        }
    }

    @Override
    public int getItemCount() {
        return detailGoods != null ? detailGoods.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String name = detailGoods.get(position).getGoods_name();
        String img = detailGoods.get(position).getGoods_img();
        String price = detailGoods.get(position).getGoods_price();
        String num = detailGoods.get(position).getNumber();
        String isRefund = detailGoods.get(position).getIs_refund();
        String refundMoney = detailGoods.get(position).getRefund_money();
        String refundReason = detailGoods.get(position).getRefund_reason();
        // Each bind points Glide at the new URL, so a recycled ImageView shows this item's image,
        // with no placeholder configured.
        Glide.with(mContext).load(img).into(holder.imageView);
        holder.nameText.setText(name);
        // categoryText carries unit price and quantity together, while priceText repeats only the
        // unit price.
        holder.categoryText.setText("单价：¥" + price + " 数量：x" + num);
        holder.priceText.setText("¥ " + price);
        // Only the string "1" marks a refund. Since equals is called on the literal, a null flag
        // simply compares false.
        if ("1".equals(isRefund)) {
            holder.refundText.setText("退款¥" + refundMoney + "原因：" + refundReason);
        } else {
            // Clearing is needed because a recycled row may still hold an earlier item's refund
            // text.
            holder.refundText.setText("");
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context here rather than the inflater built in the constructor.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.stay_pay_detail_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // One listener, this adapter, serves all rows and is attached once per created view, not
        // per bind.
        view.setOnClickListener(this);
        return holder;
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView view, int position);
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


}
