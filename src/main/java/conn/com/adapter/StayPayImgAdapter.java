/*
 * Fills the horizontal goods strip of a pending-payment order with one centre-cropped image per
 * goods item. Images are loaded by Glide with a placeholder that also shows when loading fails.
 * Every bind gives the image a fresh click listener that reports the bound position to the
 * optional listener, which StayPayAdapter uses to open the order detail.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.StayPayBean;

import java.util.List;

public class StayPayImgAdapter extends RecyclerView.Adapter<StayPayImgAdapter.MyViewHolder>{

    private Context mContext;
    List<StayPayBean.StayPayGoodsInfo> imgGoods;

    private OnItemClickListener mOnItemClickListener = null;

    public StayPayImgAdapter(Context context,
                             List<StayPayBean.StayPayGoodsInfo>
                                     imgGoods) {
        mContext = context;
        // The list may be null, and getItemCount then reports no items.
        this.imgGoods = imgGoods;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout clickLayout;
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(conn.com.goodfresh.R.id.ivImg);
            clickLayout = view.findViewById(conn.com.goodfresh.R.id.llClick);
        }
    }

    @Override
    public int getItemCount() {
        return imgGoods != null ? imgGoods.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        String img = imgGoods.get(position).getGoods_img();
        // Placeholder and error drawables come from the imported com.amap.api.navi.R, while ids
        // and layouts are named in full from conn.com.goodfresh.R.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9)
                .centerCrop();
        Glide.with(mContext).load(img).apply(options).into(holder.imageView);
        // Setting a new listener on each bind replaces the one from the view's earlier position,
        // so a click reports the row currently shown.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        //将position保存在itemView的Tag中
        holder.itemView.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(conn.com.goodfresh.R.layout.stay_layout_img, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(StayPayImgAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
