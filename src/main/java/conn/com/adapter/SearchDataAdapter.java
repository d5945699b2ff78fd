/*
 * Binds search results to product rows that show a name, subtitle, price, image and sold-out
 * marker. There are two click paths. The adapter itself listens to each whole row and reports the
 * position stored in the row's tag. The add button on each row reports the position, together with
 * the row's imgCard view, to a separate shopping listener. Both listeners are optional, and their
 * clicks are ignored while unset.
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

import conn.com.bean.SearchDataBean;

import java.util.List;

public class SearchDataAdapter extends RecyclerView.Adapter<SearchDataAdapter.MyViewHolder>
        implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    List<SearchDataBean.SearchDataInfo> dataList;

    private Context context;

    public SearchDataAdapter(Context context, List<SearchDataBean.SearchDataInfo> searchData) {
        this.dataList = searchData;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String goods_name = dataList.get(position).getGoods_name();
        String goods_img = dataList.get(position).getGoods_img();
        String goods_price = dataList.get(position).getGoods_price();
        dataList.get(position).getMarket_price();
        String goods_title = dataList.get(position).getGoods_title();
        int is_sell=dataList.get(position).getIs_sell();

        holder.childName.setText(goods_name);
        holder.money.setText(goods_price);
        holder.childContent.setText(goods_title);

        // The navigation library drawable is shown while the image loads and again if loading
        // fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9);

        Glide.with(context).load(goods_img).apply(options).into(holder.childImage);
        // The same image also goes into imgCard without these options. That view, not the tapped
        // button, is the one handed to the shopping listener on add.
        Glide.with(context).load(goods_img).into(holder.imgCard);

        // is_sell 0 shows the sold-out image and any other value hides it. Setting both cases
        // stops a recycled row from keeping the previous item's marker.
        if (is_sell==0){
            holder.saleFinish.setVisibility(View.VISIBLE);
        }else{
            holder.saleFinish.setVisibility(View.GONE);
        }

        // Captures this bind's holder and position, so the listener receives the position the row
        // had when it was bound.
        holder.addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemShopCardClickListener != null) {
                    mOnItemShopCardClickListener.onItemShopingClick(holder.imgCard, position);
                }
            }
        });

        // The tag carries the position that onClick reads back. It is rewritten on every bind
        // because rows are reused for other positions.
        holder.itemView.setTag(position);
    }

    public interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView imageView, int postion);
    }

    /**
     * Runs for whole-row clicks registered in onCreateViewHolder. The cast unboxes the Integer
     * position tag written in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(conn.com.goodfresh.R.layout.search_data_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        // One adapter instance is the click listener for every row, so it tells rows apart only by
        // their tags.
        itemView.setOnClickListener(this);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemShopingClickListener(OnItemShoppingClickListener listener) {
        this.mOnItemShopCardClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView childName;
        TextView childContent;
        TextView money;
        ImageView childImage;
        ImageView imgCard;
        ImageView addCard;
        ImageView saleFinish;

        /**
         * Finds the views in the search_data_item layout inflated in onCreateViewHolder.
         */
        public MyViewHolder(View view) {
            super(view);

            addCard=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivAddCard);
            childImage = (ImageView) view.findViewById(conn.com.goodfresh.R.id.item_chlid_image);
            saleFinish=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivSaleFinish);
            childName = (TextView) view.findViewById(conn.com.goodfresh.R.id.item_chlid_name);
            childContent = (TextView) view.findViewById(conn.com.goodfresh.R.id.item_chlid_content);
            money = (TextView) view.findViewById(conn.com.goodfresh.R.id.tvMoney);
            imgCard = (ImageView) view.findViewById(conn.com.goodfresh.R.id.ivImgCard);
        }
    }

}
