/*
 * Fills RecyclerView rows from a list of goods entries, showing each entry's image in two image
 * views along with its name, price, title and a sold-out marker. Rows come from one layout, and
 * MyViewHolder looks up its views once per created row. Whole-row taps go through the adapter
 * itself, which is registered once per created view and reads the row position from the tag set
 * during binding. Cart-button taps go through a listener attached on every bind, which passes the
 * card image view. Both callbacks are optional and are skipped until their setter has been called.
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

import conn.com.bean.CategoryTwoBean;

import java.util.ArrayList;

public class TabCategoryAdapter extends RecyclerView.Adapter<TabCategoryAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * This is the caller's list, assigned as is. A null list shows zero rows, and other changes to
     * it only show after the caller notifies the adapter.
     */
    ArrayList<CategoryTwoBean.CategoryTwoChildCateGoodsInfo> goodsList;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    public TabCategoryAdapter(Context context, ArrayList<CategoryTwoBean.CategoryTwoChildCateGoodsInfo> goodsList1) {
        mContext = context;
        goodsList = goodsList1;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder, which does not check for null, is
        // never reached.
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String goods_name = goodsList.get(position).getGoods_name();
        String goods_img = goodsList.get(position).getGoods_img();
        String goods_price = goodsList.get(position).getGoods_price();
        String goods_title = goodsList.get(position).getGoods_title();
        int is_sell = goodsList.get(position).getIs_sell();

        RequestOptions options1 = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)//在加载图片的时候显示
                .error(R.drawable.amap_navi_sou9);//图片加载出现问题了，显示这张图片
        Glide.with(mContext).load(goods_img)
                .apply(options1)//设置options
                .into(holder.goodsImage);

        // The card image loads the same URL without the placeholder and error drawable. It is the
        // view handed to the cart callback.
        Glide.with(mContext).load(goods_img).into(holder.cardImage);
        holder.nameView.setText(goods_name);
        holder.moneyView.setText(goods_price);
        holder.contentView.setText(goods_title);
        // Both branches set visibility because holders are reused. Without the else branch, a row
        // recycled from a sold-out entry would keep the marker.
        if (is_sell == 0) {
            holder.saleFinishImage.setVisibility(View.VISIBLE);
        } else {
            holder.saleFinishImage.setVisibility(View.GONE);
        }


        // A new listener is attached on every bind. It captures the position at bind time.
        holder.shoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemShopCardClickListener != null) {
                    mOnItemShopCardClickListener.onItemShopingClick(holder.cardImage, position);
                }
            }
        });

        // onClick reads this tag back as the row's position, so it must be refreshed on every
        // bind.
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
        // The layout and view ids come from the app's own R, written out in full because the
        // imported R refers to the navigation library's drawables. The view is inflated with the
        // parent for its layout params but not attached, because RecyclerView attaches it.
        View view = inflater.inflate(conn.com.goodfresh.R.layout.tuijian_home_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // The listener is set once per created view, not per bind, so every row shares this
        // adapter as its listener.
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


    /**
     * The row-click field is read at tap time, so a listener set after binding still takes effect.
     */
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
