/*
 * Fills a RecyclerView with recommended goods cards from shopping-cart data, showing an image,
 * name, title, price and a sold-out badge. Item clicks go through the adapter itself.
 * onCreateViewHolder registers the adapter as each item view's click listener, onBindViewHolder
 * stores the position in that view's tag, and onClick reads the tag back. Cart icon taps use a
 * separate listener attached on each bind, which hands over the card image view.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.ShopCardBean;

import java.util.List;

public class LikeMineRecyAdapter extends RecyclerView.Adapter<LikeMineRecyAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept by reference. A null list gives zero items.
     */
    List<ShopCardBean.ShopCardTuiJianInfo> recommendList;

    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView btn, int position);
    }

    public LikeMineRecyAdapter(Context context, List<ShopCardBean.ShopCardTuiJianInfo> recommendList) {
        mContext = context;
        this.recommendList = recommendList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return recommendList != null ? recommendList.size() : 0;
    }

    /**
     * The id is simply the position, so item 4 reports id 4, and an item gets a new id when it
     * moves.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String goods_name= recommendList.get(position).getGoods_name();
        String goods_img= recommendList.get(position).getGoods_img();
        String goods_title= recommendList.get(position).getGoods_title();
        String goods_price= recommendList.get(position).getGoods_price();
        int is_sell= recommendList.get(position).getIs_sell();
        // Both images share these options. DiskCacheStrategy.RESOURCE keeps the decoded,
        // transformed image on disk rather than the original download.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(goods_img).apply(options).into(holder.goodsImage);
        // cardImage shows the same picture, and it is the view the cart callback hands to the
        // host.
        Glide.with(mContext).load(goods_img).apply(options).into(holder.cardImage);
        holder.nameText.setText(goods_name);
        holder.contentText.setText(goods_title);
        holder.moneyText.setText(goods_price);

        // is_sell 0 shows the sold-out badge, and the else branch hides it again on recycled
        // holders.
        if(is_sell==0){
            holder.saleFinishImage.setVisibility(View.VISIBLE);
        }else{
            holder.saleFinishImage.setVisibility(View.GONE);
        }

        holder.shoppingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemShopCardClickListener != null) {
                    mOnItemShopCardClickListener.onItemShopingClick(holder.cardImage,position);

                }
            }
        });

        // The tag must be set here because onClick casts it to int, and an untagged view would
        // fail when unboxing null.
        holder.itemView.setTag(position);

    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int)view.getTag());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =inflater.inflate(conn.com.goodfresh.R.layout.tuijian_home_item,viewGroup,false);
        MyViewHolder holder=new MyViewHolder(view);
        // Registered once at creation. The listener stays valid across rebinding because the
        // position comes from the tag, not from a captured variable.
        view.setOnClickListener(this);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView shoppingIcon;
        ImageView goodsImage;
        ImageView cardImage;
        ImageView saleFinishImage;
        TextView nameText;
        TextView contentText;
        TextView moneyText;

        public MyViewHolder(View view) {
            super(view);
            shoppingIcon=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivShopping);
            goodsImage=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivImg);
            cardImage=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivImgCard);
            saleFinishImage=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivSaleFinish);
            nameText=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvName);
            contentText=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvContent);
            moneyText=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvMoney);
        }

    }

    public void setOnItemClickListener(LikeMineRecyAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemShopingClickListener(LikeMineRecyAdapter.OnItemShoppingClickListener listener) {
        this.mOnItemShopCardClickListener = listener;
    }

}
