/*
 * Lists categories in a RecyclerView, where each row carries a header and a nested vertical list
 * of that category's goods. onBindViewHolder checks the previous entry's name to decide whether to
 * show the header, and stores the outcome as a view tag taken from the three constants. It then
 * builds a fresh child adapter for the row's goods and relays the child's add-to-cart clicks to
 * this adapter's listener. Callers therefore set listeners only here. Row clicks report the
 * holder's current adapter position.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import conn.com.bean.CategoryListBean;
import conn.com.goodfresh.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {
    /**
     * 第一个吸顶View
     */
    public static final int FIRST_STICKY_VIEW = 1;

    /**
     * 有吸顶View并且和上一个View不同
     */
    public static final int HAS_STICKY_VIEW = 2;

    /**
     * 没有吸顶View
     */
    public static final int NONE_STICKY_VIEW = 3;

    //点击监听
    private RecyclerAdapter.OnItemClickListener mOnItemClickListener = null;
    private RecyclerAdapter.OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    //数据集
    List<CategoryListBean.CategoryChildListInfo> categories;
    private Context context;

    //定义自己的构造方法
    public RecyclerAdapter(Context context, List<CategoryListBean.CategoryChildListInfo> categories) {
        this.categories = categories;
        this.context = context;
    }

    //设置条目个数
    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    //将数据绑定到条目布局
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Example: names A, A, B give tags FIRST, NONE, HAS, with headers shown on rows 0 and 2
        // only. TextUtils.equals treats two nulls as equal, so consecutive null names fall into
        // one group.
        String headName = categories.get(position).getCat_name();
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(headName);
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            if (!TextUtils.equals(headName, categories.get(position - 1).getCat_name())) {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(headName);
                holder.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                // GONE removes the header's space entirely. Resetting it here matters because a
                // recycled holder may still show the header from an earlier row.
                holder.headerView.setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }
        }
        // The category name is also stored as the content description, so each row view carries
        // it.
        holder.itemView.setContentDescription(categories.get(position).getCat_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION occurs for a row being removed or while a layout is pending, and
                // such clicks are dropped.
                if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });

        //列表嵌套
        List<CategoryListBean.CategoryGoodsListInfo> goods = categories.get(position).getGoods();
        //实例化RecyclerChildGoodsAdapter
        RecyclerChildGoodsAdapter recyclerChildGoodsAdapter = new RecyclerChildGoodsAdapter(context, goods);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //垂直方向
        holder.childRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        holder.childRecyclerView.setAdapter(recyclerChildGoodsAdapter);

       // 关闭子列表嵌套滚动
        holder.childRecyclerView.setNestedScrollingEnabled(false);

        //添加购物车点击
        recyclerChildGoodsAdapter.setOnItemShopingClickListener(new RecyclerChildGoodsAdapter.OnItemShoppingClickListener() {
            @Override
            public void onItemShopingClick(ImageView view, int position) {
                // The relayed position is the goods index inside this category's child list, not
                // this adapter's row index.
                if (mOnItemShopCardClickListener != null) {
                    mOnItemShopCardClickListener.onItemShopingClick(view, position);
                }
            }
        });

    }

    //创建ViewHolder， 得到布局对象
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        MyViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot false applies the parent's layout params while leaving the adding of the
        // row to RecyclerView.
        itemView = inflater.inflate(R.layout.content_parent_list_item, viewGroup, false);
        holder = new MyViewHolder(itemView);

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
    public void setOnItemClickListener(RecyclerAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //设置添加购物车点击事件
    public void setOnItemShopingClickListener(RecyclerAdapter.OnItemShoppingClickListener mOnItemShopCardClickListener) {
        this.mOnItemShopCardClickListener = mOnItemShopCardClickListener;
    }

    //条目视图
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView headerView;
        RecyclerView childRecyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            headerView = (TextView) itemView.findViewById(R.id.header_view_text);
             //列表嵌套
            childRecyclerView= (RecyclerView)itemView.findViewById(R.id.recyView);

        }

    }

}
