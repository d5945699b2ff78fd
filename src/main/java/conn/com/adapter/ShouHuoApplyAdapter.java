/*
 * Binds after-sale refund entries to rows that show the refund number, quantity, goods image and
 * goods name. The adapter listens to every whole row and reports the position stored in its tag.
 * Each row's cancel control reports its position to a separate listener. Either listener may be
 * left unset, and clicks then do nothing.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.base.TuiKuangOrderListBean;
import conn.com.widgt.RoundImageView;

import java.util.List;

/**
 * 售后申请列表
 */

public class ShouHuoApplyAdapter extends RecyclerView.Adapter<ShouHuoApplyAdapter.MyViewHolder>
        implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;
    private OnItemCancelTuiKuanListener mOnItemCancalTuiKuanListener=null;

    List<TuiKuangOrderListBean.TuiKuangOrderListInfo> refundList;

    private Context context;

    public ShouHuoApplyAdapter(Context context, List<TuiKuangOrderListBean.TuiKuangOrderListInfo> goodsInfos) {
        this.refundList = goodsInfos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return refundList == null ? 0 : refundList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String refund_sn=refundList.get(position).getRefund_sn();
        String number=refundList.get(position).getNumber();
        refundList.get(position).getRefund_status();
        // Goods details come from a nested object. It must be non-null, since its getters are
        // called right away.
        TuiKuangOrderListBean.TuiKuangOrderGoodsInfo order_goods=refundList.get(position).getGoods();

        String goods_img=order_goods.getGoods_img();
        String goods_name=order_goods.getGoods_name();

        // Fixed Chinese labels for order number and quantity are joined directly to the raw
        // values.
        holder.orderSn.setText("订单号："+refund_sn);
        holder.goodsNum.setText("数量："+number);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9);

        // The navigation library drawable covers both loading and a failed load.
        Glide.with(context).load(goods_img).apply(options).into(holder.goodsImage);
        holder.goodsName.setText(goods_name);

        // Captures the bind position; a row reports that position until it is bound again.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCancalTuiKuanListener != null) {
                    mOnItemCancalTuiKuanListener.onItemCancelTuiKuanClick(v, position);
                }
            }
        });

        // The tag is the position that onClick reads back for whole-row clicks, and it is
        // rewritten on each bind.
        holder.itemView.setTag(position);
    }

    public interface OnItemCancelTuiKuanListener{
        void onItemCancelTuiKuanClick(View cancelView,int postion);
    }

    /**
     * Registered on every row in onCreateViewHolder, this unboxes the Integer tag set during
     * binding.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(conn.com.goodfresh.R.layout.shou_hou_apply_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        // This adapter is the single listener for all rows, so rows are told apart only by their
        // tag.
        itemView.setOnClickListener(this);
        return holder;
    }

    public void setOnItemCanCalTuiKuanListener(OnItemCancelTuiKuanListener listener) {
        this.mOnItemCancalTuiKuanListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Holds views from the shou_hou_apply_item layout; the cancel control is a TextView, not a
     * Button.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundImageView goodsImage;
        TextView goodsName;
        TextView goodsNum;
        TextView orderSn;
        TextView  cancelButton;

        public MyViewHolder(View view) {
            super(view);

            orderSn=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvOrderSn);
            goodsImage=(RoundImageView) view.findViewById(conn.com.goodfresh.R.id.ivImg);
            goodsName=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvName);
            goodsNum=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvNum);
            cancelButton=(TextView)view.findViewById(conn.com.goodfresh.R.id.tvCancelOrder);
        }
    }
}
