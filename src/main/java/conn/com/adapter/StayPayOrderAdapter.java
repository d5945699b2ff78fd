/*
 * Lists the goods of an order awaiting payment. Each row loads the goods image with Glide, shows
 * name, price and quantity, and overlays a sold-out mark when the item is not on sale. Each bind
 * stores the position as the row's tag.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.OrderPayBean;

import java.util.List;

public class StayPayOrderAdapter extends RecyclerView.Adapter<StayPayOrderAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, and a null list yields no rows.
     */
    List<OrderPayBean.OrderPayGoodsInfo> orderGoods;

    private OnItemClickListener mOnItemClickListener = null;

    public StayPayOrderAdapter(Context context,
                               List<OrderPayBean.OrderPayGoodsInfo>
                                       orderGoods) {
        mContext = context;
        this.orderGoods = orderGoods;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView,saleFinishImage;
        TextView nameText, contentText, priceText, numText;
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(conn.com.goodfresh.R.id.ivImg);
            nameText = view.findViewById(conn.com.goodfresh.R.id.tvName);
            contentText = view.findViewById(conn.com.goodfresh.R.id.tvContent);
            priceText = view.findViewById(conn.com.goodfresh.R.id.tvMoney);
            numText = view.findViewById(conn.com.goodfresh.R.id.tvNum);
            // contentText is found here but never set on bind, so it shows whatever the layout
            // defines.
            saleFinishImage = view.findViewById(conn.com.goodfresh.R.id.ivSaleFinish);
        }
    }

    @Override
    public int getItemCount() {
        return orderGoods != null ? orderGoods.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = orderGoods.get(position).getGoods_name();
        String image = orderGoods.get(position).getGoods_image();
        String goodsNum = orderGoods.get(position).getGoods_num();
        String price = orderGoods.get(position).getGoods_price();
        int is_sell = orderGoods.get(position).getIs_sell();
        // Placeholder and error drawables come from the imported com.amap.api.navi.R. Unlike the
        // image strip, no crop is applied.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9);
        Glide.with(mContext).load(image).apply(options).into(holder.imageView);
        // Only is_sell 0 shows the sold-out image. Any other value hides it with GONE, freeing its
        // space.
        if (is_sell == 0) {
            holder.saleFinishImage.setVisibility(View.VISIBLE);
        } else {
            holder.saleFinishImage.setVisibility(View.GONE);
        }
        holder.nameText.setText(name);
        holder.priceText.setText("¥" + price);
        // Quantity is shown as given with an x prefix, for example "x3".
        holder.numText.setText("x" + goodsNum);
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(conn.com.goodfresh.R.layout.stay_order_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //define interface
    public static interface OnItemClickListener {
        /**
         * Callback meant for a row click with that row's position.
         */
        void onItemClick(View view, int position);
    }


    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stores the listener, replacing any earlier one.
        this.mOnItemClickListener = listener;
    }

}
