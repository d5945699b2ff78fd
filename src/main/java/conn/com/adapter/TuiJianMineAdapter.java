/*
 * Shows a list of goods entries in RecyclerView rows using the same item layout as the home and
 * category adapters. Each bind loads one image URL into both the goods image and the card image,
 * writes name, price and title, and toggles the sold-out marker from is_sell. Row taps reach
 * OnItemClickListener through the adapter's own onClick, using the position stored in the row's
 * tag during binding. Cart-button taps reach OnItemShoppingClickListener through a listener
 * attached per bind, carrying the card image view. Unset listeners make the matching taps do
 * nothing.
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

import conn.com.bean.MineUserBean;

import java.util.List;

public class TuiJianMineAdapter extends RecyclerView.Adapter<TuiJianMineAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * This is the caller's list, assigned as is. It may be null for getItemCount, but binding
     * indexes it without a check.
     */
    List<MineUserBean.MineUserGuessInfo> guessList;//推荐商品
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    public TuiJianMineAdapter(Context context, List<MineUserBean.MineUserGuessInfo> guessList1) {
        mContext = context;
        guessList = guessList1;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return guessList != null ? guessList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String goods_name = guessList.get(position).getGoods_name();
        String goods_img = guessList.get(position).getGoods_img();
        String goods_price = guessList.get(position).getGoods_price();
        String goods_title = guessList.get(position).getGoods_title();
        int is_sell = guessList.get(position).getIs_sell();

        // These options apply only to the goods image. The card image is loaded afterwards with
        // plain defaults.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)//在加载图片的时候显示
                .error(R.drawable.amap_navi_sou9);//图片加载出现问题了，显示这张图片
        Glide.with(mContext).load(goods_img)
                .apply(options)//设置options
                .into(holder.goodsImage);

        // Both views show the same URL, and this one is what the cart callback receives.
        Glide.with(mContext).load(goods_img).into(holder.cardImage);
        holder.nameView.setText(goods_name);
        holder.moneyView.setText(goods_price);
        holder.contentView.setText(goods_title);
        // An is_sell of 0 shows the marker and any other value, such as 1, hides it. The explicit
        // hide matters because holders are reused across entries.
        if (is_sell == 0) {
            holder.saleFinishImage.setVisibility(View.VISIBLE);
        } else {
            holder.saleFinishImage.setVisibility(View.GONE);
        }


        // The listener is replaced on every bind and keeps the position that was passed to this
        // bind.
        holder.shoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemShopCardClickListener != null) {
                    mOnItemShopCardClickListener.onItemShopingClick(holder.cardImage, position);
                }
            }
        });

        // The shared onClick below reads this tag back as an int, so it has to be set on every
        // bind before the row can be tapped.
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
        // The app's R is written out in full here because the imported R belongs to the navigation
        // library.
        View view = inflater.inflate(conn.com.goodfresh.R.layout.tuijian_home_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // The listener is registered per created view, so rebinding does not add listeners.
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
