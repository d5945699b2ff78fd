/*
 * Binds shopping cart entries into rows, handing the list and the card_list_item layout to
 * BaseRecyclerViewAdapter and using RecyclerViewHolder for cached view lookups. convertItem fills
 * each row's texts, thumbnail, check box and sale state. It then wires the delete, minus, plus and
 * check controls to four optional listeners. Each listener receives the row position captured at
 * bind time. The minus callback also carries the current count and the check callback the new
 * checked state, so the caller decides how the cart changes.
 */
package conn.com.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.ShopCardBean;
import conn.com.goodfresh.R;

import java.util.List;

/**
 * 购物车列表
 */

public class ShopCardAdapter extends BaseRecyclerViewAdapter<ShopCardBean.ShopCardGoodsInfo> {
    private OnItemDelListener mOnItemDelListener = null;
    private OnItemCheckListener mOnIteCheckListener = null;
    private OnItemReduceListener mOnItemReduceListener = null;
    private OnItemAddListener mOnItemAddListener = null;
    private Context context;

    public interface OnItemDelListener {
        void onItemDelClick(View view, int postion);
    }

    public interface OnItemCheckListener {
        void onIteCheckClick(View view, int postion, String isOpen);
    }

    public interface OnItemReduceListener {
        void onItemReduceClick(View view, int postion, int goodsNum);
    }

    public interface OnItemAddListener {
        void onItemAddClick(View view, int postion);
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.mOnItemAddListener = listener;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.mOnIteCheckListener = listener;
    }

    public void setOnItemDelListener(OnItemDelListener listener) {
        this.mOnItemDelListener = listener;
    }

    public void setOnItemReduceListener(OnItemReduceListener listener) {
        this.mOnItemReduceListener = listener;
    }

    public ShopCardAdapter(Context context, List<ShopCardBean.ShopCardGoodsInfo> goodsInfos) {
        super(context, goodsInfos, R.layout.card_list_item);
        this.context=context;
    }

    /**
     * Every child view is read through holder.getView, which caches by id, so later binds of a
     * recycled row reuse the earlier lookups.
     */
    @Override
    protected void convertItem(final RecyclerViewHolder holder, final ShopCardBean.ShopCardGoodsInfo cardGoodsInfo, final int position) {
        final TextView name = (TextView) holder.getView(R.id.item_chlid_name);
        final CheckBox check=(CheckBox)holder.getView(R.id.cbCheck);
        TextView content = (TextView) holder.getView(R.id.item_chlid_content);
        TextView money = (TextView) holder.getView(R.id.item_chlid_money);
        TextView oldMoney=(TextView)holder.getView(R.id.oldMoney);
        Button jian = (Button) holder.getView(R.id.item_chlid_close);
        final Button num = (Button) holder.getView(R.id.item_chlid_num);
        ImageView head = (ImageView) holder.getView(R.id.item_chlid_image);
        ImageView imgCard=(ImageView)holder.getView(R.id.ivImgCard);
        Button jia = (Button) holder.getView(R.id.item_chlid_add);
        Button del = (Button) holder.getView(R.id.delete);
        LinearLayout click=(LinearLayout)holder.getView(R.id.rlClick);

        String goods_name=cardGoodsInfo.getGoods_name();
        String goods_image=cardGoodsInfo.getGoods_image();
        String goods_num=cardGoodsInfo.getGoods_num();
        int is_selected=cardGoodsInfo.getIs_selected();
        String goods_price=cardGoodsInfo.getGoods_price();
        String goods_market_price=cardGoodsInfo.getGoods_market_price();
        String goods_title=cardGoodsInfo.getGoods_title();
        int is_sell=cardGoodsInfo.getIs_sell();

        // skipMemoryCache keeps these thumbnails out of Glide's memory cache. override with
        // centerCrop produces a 150 by 150 pixel image cropped to fill the view.
        RequestOptions options = new RequestOptions()
                .placeholder(com.amap.api.navi.R.drawable.amap_navi_navigation_down_line_black)
                .error(com.amap.api.navi.R.drawable.amap_navi_navigation_down_line_black)
                .skipMemoryCache(true)
                .override(150,150)
                .centerCrop();

        Glide.with(context).load(goods_image).apply(options).into(head);

        name.setText(goods_name);
        content.setText(goods_title);
        money.setText(goods_price);
        oldMoney.setText(goods_market_price);
        // The count is kept only as the button's text, and the minus handler later parses it back
        // from there.
        num.setText(goods_num);

        // is_selected 0 unchecks the box and any other value checks it. Both cases are set because
        // a recycled row would otherwise keep its old state.
        if (is_selected==0){
            check.setChecked(false);
        }else{
            check.setChecked(true);
        }

        // is_sell 0 switches to the first row background and shows imgCard. Any other value uses
        // the other background and hides it.
        if (is_sell==0){
            click.setBackgroundResource(com.amap.api.navi.R.drawable.amap_navi_multi_route_day_bubble_left_bottom);
            imgCard.setVisibility(View.VISIBLE);
        }else{
            click.setBackgroundResource(com.amap.api.navi.R.drawable.landfront_11);
            imgCard.setVisibility(View.GONE);
        }


        //操作
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDelListener != null) {
                    mOnItemDelListener.onItemDelClick(v, position);
                }
            }
        });

        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the displayed count: the text 3 gives 3. Text that is not a whole number
                // makes parseInt throw NumberFormatException before the listener is reached.
                int numStr=Integer.parseInt(num.getText().toString());

                if (mOnItemReduceListener != null) {
                    mOnItemReduceListener.onItemReduceClick(v, position,numStr);
                }
            }
        });

        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemAddListener != null) {
                    mOnItemAddListener.onItemAddClick(v, position);
                }
            }
        });

        // A CheckBox toggles itself before its click listener runs, so isChecked is already the
        // new state. Ticking sends the string 1 and unticking sends 0.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.isChecked()) {
                    if (mOnIteCheckListener != null) {
                        mOnIteCheckListener.onIteCheckClick(v, position,"1");
                    }
                } else {
                    if (mOnIteCheckListener != null) {
                        mOnIteCheckListener.onIteCheckClick(v, position,"0");
                    }
                }
            }
        });

        holder.itemView.setTag(position);
    }
}
