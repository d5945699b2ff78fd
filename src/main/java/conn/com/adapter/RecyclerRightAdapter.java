/*
 * Lists one category's goods in a RecyclerView, binding name, price, subtitle, two images and a
 * sold-out badge for each item. Callers can insert or remove single items, and each change sends
 * the matching notice. Row clicks are handled by the adapter itself, which asks the parent
 * RecyclerView for the row's current position. Add-to-cart clicks read the holder's current
 * adapter position. Both paths skip NO_POSITION, so the positions they report stay right after
 * addDataAt or removeDataAt shifts rows. Placeholders come from the imported library R class,
 * while the layout and ids come from the app's R.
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

import conn.com.bean.CategoryRightListBean;

import java.util.List;

public class RecyclerRightAdapter extends RecyclerView.Adapter<RecyclerRightAdapter.MyRightViewHolder> implements View.OnClickListener {

    //点击监听
    private RecyclerRightAdapter.OnItemClickListener mOnItemClickListener = null;
    private RecyclerRightAdapter.OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    //数据集
    List<CategoryRightListBean.CategoryGoodsListInfo> goods;
    private Context context;

    //定义自己的构造方法
    public RecyclerRightAdapter(Context context, List<CategoryRightListBean.CategoryGoodsListInfo> goods) {
        this.goods = goods;
        this.context = context;
    }

    //添加一个元素
    public void addDataAt(int position, CategoryRightListBean.CategoryGoodsListInfo data) {
        // Precondition: 0 <= position <= size. The list changes before the notice, so getItemCount
        // already agrees when rows re-bind. Example: inserting at 1 into three items moves the old
        // rows 1 and 2 to 2 and 3.
        goods.add(position, data);
        notifyItemInserted(position);
    }

    //删除一个元素
    public void removeDataAt(int position) {
        // remove(int) uses the index overload. A position outside 0 to size-1 throws before any
        // notice is sent.
        goods.remove(position);
        notifyItemRemoved(position);
    }

    //设置条目个数
    @Override
    public int getItemCount() {
        // A null list yields zero rows, although addDataAt and removeDataAt need a non-null list.
        return goods == null ? 0 : goods.size();
    }

    //将数据绑定到条目布局
    @Override
    public void onBindViewHolder(final MyRightViewHolder holder, final int position) {

        String name = goods.get(position).getGoods_name();
        String img = goods.get(position).getGoods_img();
        String price = goods.get(position).getGoods_price();
        goods.get(position).getMarket_price();
        String content = goods.get(position).getGoods_title();
        // An is_sell of 0 marks the item sold out and shows the badge; every other value hides it.
        int is_sell = goods.get(position).getIs_sell();

        holder.nameView.setText(name);
        holder.priceView.setText(price);
        holder.contentView.setText(content);

        // The placeholder shows during the load and the error drawable on failure; centerCrop
        // fills the view and trims the overflow.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9)
                .centerCrop();

        Glide.with(context)
                .load(img)
                .apply(options)
                .into(holder.goodsImageView);

        // The same URL is loaded again, without options, into the card image, which is the view
        // the add-to-cart listener receives.
        Glide.with(context)
                .load(img)
                .into(holder.imgCardView);

        //是否售完
        if (is_sell == 0) {
            holder.saleFinishView.setVisibility(View.VISIBLE);
        } else {
            // Set in both branches because recycled holders keep the previous item's visibility.
            holder.saleFinishView.setVisibility(View.GONE);
        }

        //添加购物车点击
        holder.addCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (mOnItemShopCardClickListener != null && current != RecyclerView.NO_POSITION) {
                    // The holder's position at click time, so rows shifted by an insert or a
                    // removal report where they are now.
                    mOnItemShopCardClickListener.onItemShopingClick(holder.imgCardView,current);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // In this class the adapter is set as a click listener only on row roots, so v's parent is
        // the RecyclerView holding it. getChildAdapterPosition returns NO_POSITION for a row that
        // is being removed.
        int current = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
        if (mOnItemClickListener != null && current != RecyclerView.NO_POSITION) {
            mOnItemClickListener.onItemClick(v, current);
        }
    }

    //创建ViewHolder， 得到布局对象
    @Override
    public MyRightViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        MyRightViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        itemView = inflater.inflate(conn.com.goodfresh.R.layout.content_list_item, viewGroup, false);
        holder = new MyRightViewHolder(itemView);
        // The row listener is attached once, when the row is created; onClick asks the list for the
        // row's current position.
        itemView.setOnClickListener(this);

        return holder;
    }


    //条目点击
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //添加购物车
    public interface OnItemShoppingClickListener {

        void onItemShopingClick(ImageView view, int position);
    }

    //设置条目点击监听
    public void setOnItemClickListener(RecyclerRightAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //设置添加购物车点击事件
    public void setOnItemShopingClickListener(RecyclerRightAdapter.OnItemShoppingClickListener mOnItemShopCardClickListener) {
        this.mOnItemShopCardClickListener = mOnItemShopCardClickListener;
    }

    //条目视图
    class MyRightViewHolder extends RecyclerView.ViewHolder {
        ImageView addCardView;
        ImageView goodsImageView;
        TextView nameView;
        TextView contentView;
        TextView priceView;
        ImageView saleFinishView;
        ImageView imgCardView;
        public MyRightViewHolder(View itemView) {
            super(itemView);
            addCardView = (ImageView) itemView.findViewById(conn.com.goodfresh.R.id.ivAddCard);
            goodsImageView = (ImageView) itemView.findViewById(conn.com.goodfresh.R.id.item_chlid_image);
            saleFinishView = (ImageView) itemView.findViewById(conn.com.goodfresh.R.id.ivSaleFinish);
            nameView = (TextView) itemView.findViewById(conn.com.goodfresh.R.id.item_chlid_name);
            contentView = (TextView) itemView.findViewById(conn.com.goodfresh.R.id.item_chlid_content);
            priceView = (TextView) itemView.findViewById(conn.com.goodfresh.R.id.tvMoney);
            // The card image is only displayed and handed to the add-to-cart listener; it has no
            // click handler of its own.
            imgCardView=(ImageView)itemView.findViewById(conn.com.goodfresh.R.id.ivImgCard);
        }
    }
}
