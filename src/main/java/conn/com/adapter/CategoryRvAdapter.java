/*
 * Lays out a category screen as one vertical list. Position 0 is an advertisement header, position
 * 1 is a tab row with a fixed title, and every later position is a category row that holds its own
 * nested RecyclerView of goods. Content rows find their category in listInfos by subtracting
 * headerCount, and the item count adds headerCount to the category count, so the layout relies on
 * headerCount matching the two fixed leading positions. Each bind of a content row builds a fresh
 * RecyclerChildGoodsAdapter from that category's subcategories.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import conn.com.bean.CategoryListBean;
import conn.com.fragment.CategoryFragment;
import conn.com.goodfresh.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows placed before the categories. It is added in getItemCount and subtracted when
     * a position is mapped to listInfos.
     */
    private final int headerCount;
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_TABLAYOUT = 1;
    private static final int ITEM_TYPE_CONTENT = 2;

    private final LayoutInflater mLayoutInflater;
    private Context context;
    private List<CategoryListBean.CategoryListInfo> listInfos;
    List<CategoryListBean.CategoryListAdvInfo> adInfos;
    List<CategoryListBean.CategoryGoodsListInfo> goodsInfos;
    private int select;
    private CategoryFragment fragment;

    public CategoryRvAdapter(Context context, int headerCount, List<CategoryListBean.CategoryListInfo> listInfos, List<CategoryListBean.CategoryListAdvInfo> adInfos,  List<CategoryListBean.CategoryGoodsListInfo> goodsInfos, int select, CategoryFragment fragment) {
        this.context=context;
        this.headerCount=headerCount;
        this.listInfos=listInfos;
        this.adInfos=adInfos;
        this.goodsInfos=goodsInfos;
        this.select=select;
        this.fragment=fragment;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * One content row per top-level category.
     */
    private int getContentItemCount(){

        return  listInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated with no parent, so the root layout params in these item
        // layouts are not applied.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.item_rv_header,
                    null));
        }else if(viewType==ITEM_TYPE_TABLAYOUT)
        {
            return new TabLayoutViewHolder(mLayoutInflater.inflate(R.layout.item_rv_tablayout,
                    null));
        } else if(viewType==ITEM_TYPE_CONTENT)
        {
            return new MainViewHolder(mLayoutInflater.inflate(R.layout.item_recycleritem_layout,
                    null));
        }else
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Every ad is loaded into the same ImageView, and a new Glide request on a view
            // replaces the previous one, so the header ends up showing the picture of the last ad
            // in adInfos.
            for (int i = 0; i < adInfos.size(); i++) {
                String ad_pic = adInfos.get(i).getAd_pic();
                Glide.with(context).load(ad_pic).into(headerViewHolder.adImage);
            }

        } else if(holder instanceof TabLayoutViewHolder)
        {
            TabLayoutViewHolder tabLayoutViewHolder = (TabLayoutViewHolder) holder;
            // The tab row shows the same fixed title whatever the data.
            tabLayoutViewHolder.tabTitle.setText("推荐");
        }else if(holder instanceof MainViewHolder)
        {
            MainViewHolder mainViewHolder = (MainViewHolder) holder;
            // Each content row lists the goods of its own category, gathered from its
            // subcategories.
            List<CategoryListBean.CategoryGoodsListInfo> rowGoods = new ArrayList<>();
            // With headerCount 2, position 2 reads listInfos[0] and position 5 reads listInfos[3].
            // The goods of every child category are merged into one list.
            for (CategoryListBean.CategoryChildListInfo child : listInfos.get(position - headerCount).getChild_cate()) {
                rowGoods.addAll(child.getGoods());
            }
            RecyclerChildGoodsAdapter adapter = new RecyclerChildGoodsAdapter(context, rowGoods);
            // A new child adapter and layout manager are created on each bind, so a recycled row
            // never keeps the goods of the category it showed before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mainViewHolder.recyclerView.setLayoutManager(layoutManager);
            mainViewHolder.recyclerView.setAdapter(adapter);
            // Hands scroll handling to the outer list, so the nested goods list does not scroll on
            // its own.
            mainViewHolder.recyclerView.setNestedScrollingEnabled(false);
        }

    }

    @Override
    public int getItemCount() {
        // For example, headerCount 2 and five categories give seven rows.
        return headerCount+getContentItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        int itemViewType;
        // The type depends only on the position, not on headerCount: 0 is the header, 1 is the tab
        // row, and 2 or more is content.
        if(position==0)
        {
            itemViewType=ITEM_TYPE_HEADER;
        }else if(position==1)
        {
            itemViewType=ITEM_TYPE_TABLAYOUT;
        }else {
            itemViewType=ITEM_TYPE_CONTENT;
        }

        return itemViewType;
    }

    /**
     * Holds the tab row's views. Only tabTitle is written during binding.
     */
    public class TabLayoutViewHolder extends RecyclerView.ViewHolder{
        public TabLayout mTlHome;
        public LinearLayout mLlTlHome;
        TextView tabTitle;

        public TabLayoutViewHolder(View itemView) {
            super(itemView);
            mTlHome = (TabLayout) itemView.findViewById(R.id.tl_home);
            mLlTlHome = (LinearLayout) itemView.findViewById(R.id.ll_home_second_tablayout);
            tabTitle = (TextView) itemView.findViewById(R.id.header_view_text);
        }
    }
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
         ImageView adImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            adImage = (ImageView) itemView.findViewById(R.id.ivImg);
        }
    }

    /**
     * Category row. recyclerView hosts the nested goods list that onBindViewHolder fills.
     */
    public  class MainViewHolder extends RecyclerView.ViewHolder
    {
        TextView headerText;
        RecyclerView  recyclerView;
        public MainViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.header_view_text);
            recyclerView=(RecyclerView)itemView.findViewById(R.id.recyView);

        }
    }

}
