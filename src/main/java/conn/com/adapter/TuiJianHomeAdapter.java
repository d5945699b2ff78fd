/*
 * Binds a list of goods entries into RecyclerView rows. Each row fills two image views from the
 * same image URL, sets name, price and title text, and shows a sold-out marker according to the
 * is_sell flag. Each created view registers the adapter itself as its click listener, and onClick
 * turns the tag written during binding back into a position for OnItemClickListener. The cart
 * button instead gets a fresh listener on each bind, which reports the card image view and
 * position to OnItemShoppingClickListener. Either callback may stay unset, in which case taps are
 * ignored.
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

import conn.com.bean.HomeBean;

import java.util.List;

public class TuiJianHomeAdapter extends RecyclerView.Adapter<TuiJianHomeAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * The list is held by reference from the constructor. getItemCount tolerates null, but
     * onBindViewHolder does not.
     */
    List<HomeBean.HomeGuessInfo> guessList;//推荐商品
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    public TuiJianHomeAdapter(Context context, List<HomeBean.HomeGuessInfo> guessList1) {
        mContext = context;
        guessList = guessList1;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list means binding never indexes into it.
        return guessList != null ? guessList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String goods_name = guessList.get(position).getGoods_name();
        String goods_img = guessList.get(position).getGoods_img();
        String goods_price = guessList.get(position).getGoods_price();
        String goods_title = guessList.get(position).getGoods_title();
        int is_sell = guessList.get(position).getIs_sell();

        // Only the main goods image uses these options. The card image below loads without a
        // placeholder or error drawable.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)//在加载图片的时候显示
                .error(R.drawable.amap_navi_sou9);//图片加载出现问题了，显示这张图片
        Glide.with(mContext).load(goods_img)
                .apply(options)//设置options
                .into(holder.goodsImage);

        Glide.with(mContext).load(goods_img).into(holder.cardImage);
        holder.nameView.setText(goods_name);
        holder.moneyView.setText(goods_price);
        holder.contentView.setText(goods_title);
        // Zero shows the marker and any other value hides it. Setting visibility in both branches
        // clears state left behind by a reused holder.
        if (is_sell == 0) {
            holder.saleFinishImage.setVisibility(View.VISIBLE);
        } else {
            holder.saleFinishImage.setVisibility(View.GONE);
        }


        holder.shoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemShopCardClickListener != null) {
                    // The card image view is passed rather than the tapped button, so the callback
                    // receives the view that shows the goods picture.
                    mOnItemShopCardClickListener.onItemShopingClick(holder.cardImage, position);
                }
            }
        });

        // The tag is re-set on each bind so onClick never reads a position left from an earlier
        // binding of this holder.
        holder.itemView.setTag(position);

    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same item layout that the category and mine adapters inflate. The parent
        // supplies layout params without attaching the view, because RecyclerView attaches it.
        View view = inflater.inflate(conn.com.goodfresh.R.layout.tuijian_home_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // The listener is set once per created view, not per bind, so all rows share this adapter
        // as their listener.
        view.setOnClickListener(this);//为ItemView设置监听器
        return viewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView shoppingButton;
        ImageView cardImage;
        ImageView saleFinishImage;
        ImageView goodsImage;
        TextView nameView;
        TextView contentView;
        TextView moneyView;

        public MyViewHolder(View view) {
            super(view);
            shoppingButton = view.findViewById(conn.com.goodfresh.R.id.ivShopping);
            cardImage = view.findViewById(conn.com.goodfresh.R.id.ivImgCard);
            saleFinishImage = view.findViewById(conn.com.goodfresh.R.id.ivSaleFinish);
            goodsImage = view.findViewById(conn.com.goodfresh.R.id.ivImg);
            nameView = view.findViewById(conn.com.goodfresh.R.id.tvName);
            contentView = view.findViewById(conn.com.goodfresh.R.id.tvContent);
            moneyView = view.findViewById(conn.com.goodfresh.R.id.tvMoney);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The cart listener is read inside each bound click handler at tap time, so it can be set
     * before or after binding.
     */
    public void setOnItemShopingClickListener(OnItemShoppingClickListener onItemShopClickListener) {
        mOnItemShopCardClickListener = onItemShopClickListener;
    }


    /**
     * description：添加到购物车点击事件
     */
    public interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView iamgeView, int position);
    }

    /**
     * description：item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
