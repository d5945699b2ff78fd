/*
 * Binds each advertisement category into a row that holds a banner image and a horizontal nested
 * list of that category's goods, and passes touches on either up to listeners the host registers.
 * Each bind builds a fresh HomeTeSeChildAdapter over the row's goods. Its two index-only callbacks
 * are turned into this adapter's callbacks, adding the store_goods_id looked up in the same goods
 * list. The sticky layout's start event and the banner tap are passed on with the row position.
 * Every listener field is optional, and one left null makes its event do nothing.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.HomeBean;
import conn.com.tool.ToastUtils;
import conn.com.widgt.DZStickyNavLayouts;

import java.util.List;

public class HomeTeSeAdapter extends RecyclerView.Adapter<HomeTeSeAdapter.MyViewHolder>{

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Row data is kept by reference, not copied. When it is null, getItemCount reports zero rows.
     */
    List<HomeBean.HomeCateAdvInfo> adInfos;

    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;
    private OnItemClickImgListener mOnItemClickImgListener = null;
    private OnItemClickStartListener mOnItemClickStartListener = null;

    public interface OnItemClickListener {
        /**
         * position is the outer row index, while store_goods_id belongs to the tapped goods inside
         * that row.
         */
        void onItemClick(View view, int position,String store_goods_id);
    }

    public interface OnItemClickImgListener{
        void onItemImgClick(View view, int poistion);
    }

    public interface OnItemClickStartListener{
        /**
         * Receives the row's ad_link string and the row position when the sticky layout fires its
         * start event.
         */
        void onItemStartClick(String ad_link,int poistion);
    }

    public interface OnItemShoppingClickListener {
        /**
         * Here position is the index inside the row's nested goods list, not the row index.
         */
        void onItemShopingClick(ImageView btn, int position,String store_goods_id);
    }

    public HomeTeSeAdapter(Context context,  List<HomeBean.HomeCateAdvInfo> adInfos) {
        mContext = context;
        this.adInfos = adInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return adInfos != null ? adInfos.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,  final int position) {
        String ad_pic = adInfos.get(position).getAd_pic();
        // Marked final so the nested callbacks below can look up goods by child index. The same
        // list instance also backs the child adapter.
        final List<HomeBean.HomeCateAdvChildInfo> goods = adInfos.get(position).getGoods();

        // The same drawable serves as the placeholder while loading and as the fallback when the
        // URL fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9);
        Glide.with(mContext).load(ad_pic).apply(options).into(holder.adImage);

        // A new child adapter and layout manager are made on every bind, so a recycled holder
        // never shows the previous row's goods, and the child listeners below must be set on this
        // new instance each time.
        final HomeTeSeChildAdapter homeTeSeChildAdapter =new HomeTeSeChildAdapter(mContext,goods);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(mContext);
        // Horizontal orientation lets the goods scroll sideways inside the vertically scrolling
        // outer list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.childRecyclerView.setLayoutManager(linearLayoutManager);
        holder.childRecyclerView.setAdapter(homeTeSeChildAdapter);

        // Read once here so the start listener keeps this row's link.
        final String adLink = adInfos.get(position).getAd_link();
        holder.stickyNavLayout.setOnStartActivity(new DZStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStart() {
                if (mOnItemClickStartListener != null) {
                    mOnItemClickStartListener.onItemStartClick(adLink,position);
                }
            }
        });
        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickImgListener != null) {
                    mOnItemClickImgListener.onItemImgClick(view,position);
                }
            }
        });

        homeTeSeChildAdapter.setOnItemShopingClickListener(new HomeTeSeChildAdapter.OnItemShoppingClickListener() {
            @Override
            public void onItemShopingClick(ImageView btn, int recyLatPosition) {

                // Sold-out goods (is_sell 0) only show a toast, and the host's cart listener is
                // not called. Any other is_sell value forwards the goods id. For example, tapping
                // child 2 with is_sell 1 sends (btn, 2, that goods' store_goods_id).
                if(goods.get(recyLatPosition).getIs_sell()==0){
                    ToastUtils.showRoundRectToast(mContext.getString(conn.com.goodfresh.R.string.sell_finish));
                }else{
                    String store_goods_id = goods.get(recyLatPosition).getStore_goods_id();
                    if (mOnItemShopCardClickListener != null) {
                        mOnItemShopCardClickListener.onItemShopingClick(btn,recyLatPosition,store_goods_id);
                    }
                }
            }
        });

        homeTeSeChildAdapter.setOnItemClickListener(new HomeTeSeChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int recyLatPosition) {
                String store_goods_id = goods.get(recyLatPosition).getStore_goods_id();
                if (mOnItemClickListener != null) {
                    // Sends the outer row position with the child's goods id, so a tap on goods 3
                    // in row 1 arrives as position 1.
                    mOnItemClickListener.onItemClick(view,position,store_goods_id);
                }
            }
        });
        holder.itemView.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =LayoutInflater.from(viewGroup.getContext()).inflate(conn.com.goodfresh.R.layout.home_te_se_one_item,viewGroup,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView childRecyclerView;
        DZStickyNavLayouts stickyNavLayout;
        ImageView adImage;
        public MyViewHolder(View view) {
            super(view);
            // These ids must exist in home_te_se_one_item. Otherwise the fields stay null and
            // binding throws a NullPointerException.
            childRecyclerView = (RecyclerView) view.findViewById(conn.com.goodfresh.R.id.teSeChildRecyView);
            stickyNavLayout = (DZStickyNavLayouts)view.findViewById(conn.com.goodfresh.R.id.recyView_Horizontal_layout);
            adImage = (ImageView)view.findViewById(conn.com.goodfresh.R.id.ivImg);
        }
    }

    /**
     * Each setter replaces any earlier listener, and passing null switches that event off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemImgClickListener(OnItemClickImgListener listener) {
        this.mOnItemClickImgListener = listener;
    }

    public void setOnItemShopingClickListener(OnItemShoppingClickListener listener) {
        this.mOnItemShopCardClickListener = listener;
    }

    public void setOnItemStartClickListener(OnItemClickStartListener listener) {
        this.mOnItemClickStartListener = listener;
    }

}
