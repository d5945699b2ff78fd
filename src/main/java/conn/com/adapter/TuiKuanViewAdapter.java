/*
 * Shows goods entries as rows with an image, name, price and a line combining unit price and
 * quantity, and offers no click callbacks. The image is loaded through Glide with a placeholder
 * and center cropping. The text fields are built by prefixing the currency sign to the price
 * string as each entry supplies it.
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

import conn.com.bean.TuiKuanViewBean;

import java.util.List;

public class TuiKuanViewAdapter extends RecyclerView.Adapter<TuiKuanViewAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The list is held by reference from the constructor. A null list yields zero rows.
     */
    List<TuiKuanViewBean.TuiKuanViewGoodsInfo> goodsList;

    public TuiKuanViewAdapter(Context context, List<TuiKuanViewBean.TuiKuanViewGoodsInfo> guessList1) {
        mContext = context;
        goodsList = guessList1;
    }

    @Override
    public int getItemCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String goods_img = goodsList.get(position).getGoods_img();
        String goods_name = goodsList.get(position).getGoods_name();
        String goods_price = goodsList.get(position).getGoods_price();
        String number = goodsList.get(position).getNumber();


        // centerCrop scales the image to fill the view and crops whatever overflows.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)//在加载图片的时候显示
                .centerCrop();
        Glide.with(mContext).load(goods_img)
                .apply(options)//设置options
                .into(holder.goodsImage);

        holder.nameView.setText(goods_name);
        // Example: price "12.5" and number "3" give "¥12.5", "单价: ¥12.5 数量: 3" and "¥12.5". The
        // third view repeats the unit price and is not multiplied by the quantity, and a null
        // string is concatenated as "null".
        holder.moneyView.setText("¥" + goods_price);
        holder.numView.setText("单价: ¥" + goods_price + " 数量: " + number);
        holder.realMoneyView.setText("¥" + goods_price);
        holder.itemView.setTag(position);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so layout_* attributes on the item root are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(conn.com.goodfresh.R.layout.tuikaun_view_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the five views once per created row, so binding only sets content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImage;
        TextView nameView;
        TextView moneyView;
        TextView numView;
        TextView realMoneyView;

        public MyViewHolder(View view) {
            super(view);
            goodsImage = view.findViewById(conn.com.goodfresh.R.id.ivImg);
            nameView = view.findViewById(conn.com.goodfresh.R.id.tvName);
            moneyView = view.findViewById(conn.com.goodfresh.R.id.tvMoney);
            numView = view.findViewById(conn.com.goodfresh.R.id.tvNum);
            realMoneyView = view.findViewById(conn.com.goodfresh.R.id.tvRealMoney);
        }
    }

}
