/*
 * Binds one category's goods into horizontally scrolled cards that show an image, name, price,
 * title and a sold-out badge, and reports taps through two optional listeners. HomeTeSeAdapter
 * creates one of these per row and wires both listeners to add the goods id and the sold-out
 * check, so this class only passes indexes back. A tap on the cart icon sends the card image view
 * with the index, and a tap on the click layout sends the tapped view.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.HomeBean;

import java.util.List;

public class HomeTeSeChildAdapter extends RecyclerView.Adapter<HomeTeSeChildAdapter.MyViewHolder> {

    private Context mContext;
    private  OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;
    /**
     * Kept by reference. A null list gives zero items.
     */
    List<HomeBean.HomeCateAdvChildInfo> goodsList;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemShoppingClickListener {
        /**
         * btn is the tapped item's cardImage view, not the shopping icon that was touched.
         */
        void onItemShopingClick(ImageView btn, int position);
    }

    public HomeTeSeChildAdapter(Context context, List<HomeBean.HomeCateAdvChildInfo> goodsList) {
        mContext = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String goods_name = goodsList.get(position).getGoods_name();
        String goods_img = goodsList.get(position).getGoods_img();
        String goods_price = goodsList.get(position).getGoods_price();
        String goods_title = goodsList.get(position).getGoods_title();
        // 0 marks the goods as sold out, and any other value counts as on sale.
        int is_sell = goodsList.get(position).getIs_sell();

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9);
        // The goods image gets the placeholder and error drawables, while the card image loads the
        // same URL without them.
        Glide.with(mContext).load(goods_img).apply(options).into(holder.goodsImage);
        Glide.with(mContext).load(goods_img).into(holder.cardImage);

        holder.nameText.setText(goods_name);
        holder.moneyText.setText(goods_price);
        holder.contentText.setText(goods_title);

        // Both branches set visibility, so a recycled holder never keeps the badge of an earlier
        // sold-out item.
        if(is_sell==0){
            holder.saleFinishImage.setVisibility(View.VISIBLE);
        }else{
            holder.saleFinishImage.setVisibility(View.GONE);
        }

        holder.shoppingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemShopCardClickListener != null) {
                    // The index sent is the position captured when this holder was bound.
                    mOnItemShopCardClickListener.onItemShopingClick(holder.cardImage, position);
                }
            }
        });

        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        // The tag stores the bound index. This class never reads it back.
        holder.itemView.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =LayoutInflater.from(viewGroup.getContext()).inflate(conn.com.goodfresh.R.layout.home_te_se_next_item,viewGroup,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView shoppingIcon;
        ImageView goodsImage;
        ImageView cardImage;
        ImageView saleFinishImage;
        TextView nameText;
        TextView moneyText;
        TextView contentText;
        LinearLayout clickLayout;
        public MyViewHolder(View view) {
            super(view);
            shoppingIcon=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivShopping);
            goodsImage=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivImg);
            saleFinishImage=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivSaleFinish);
            nameText=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvName);
            moneyText=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvMoney);
            contentText=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvContent);
            cardImage=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivImgCard);
            // llClick, not the whole itemView, is the target for item clicks.
            clickLayout=(LinearLayout) view.findViewById(conn.com.goodfresh.R.id.llClick);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemShopingClickListener(OnItemShoppingClickListener listener) {
        this.mOnItemShopCardClickListener = listener;
    }
}
