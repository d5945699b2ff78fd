/*
 * Lists refund applications; each row shows the refund number, status, description, and one
 * product's image, name, unit price and quantity. Instead of attaching listeners on every bind,
 * the adapter itself is set once as each row view's click listener in onCreateViewHolder.
 * onBindViewHolder stores the current position in the row's tag, and onClick reads it back, so a
 * recycled row reports the position it was most recently bound to. Glide loads the product image
 * with placeholder and error drawables from com.amap.api.navi.R. Layout and view IDs come from
 * conn.com.goodfresh.R.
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

public class ApplyRecordAdapter extends RecyclerView.Adapter<ApplyRecordAdapter.MyViewHolder>
                                implements View.OnClickListener{

    private Context context;
    List<TuiKuangOrderListBean.TuiKuangOrderListInfo> refunds;

    public ApplyRecordAdapter(Context context,List<TuiKuangOrderListBean.TuiKuangOrderListInfo> data){
        this.refunds=data;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return refunds==null?0:refunds.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {

        String refund_sn=refunds.get(i).getRefund_sn();
        String desc=refunds.get(i).getDesc();
        String number=refunds.get(i).getNumber();
        String desc_info=refunds.get(i).getDesc_info();

        // Each entry carries one goods object, whose image, name and price fill the lower half of
        // the row.
        TuiKuangOrderListBean.TuiKuangOrderGoodsInfo goodsInfo=refunds.get(i).getGoods();
        String goods_img=goodsInfo.getGoods_img();
        String goods_name=goodsInfo.getGoods_name();
        String goods_price=goodsInfo.getGoods_price();

        holder.orderSnText.setText("退款单号："+refund_sn);
        holder.stateText.setText(desc);
        holder.descText.setText(desc_info);

        // The same drawable serves as placeholder and error image, so a loading image and a failed
        // load look alike.
        RequestOptions mRequestOptions=new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9);
        Glide.with(context)
        .load(goods_img)
        .apply(mRequestOptions)
        .into(holder.goodsImage);

        holder.goodsNameText.setText(goods_name);
        holder.moneyText.setText("单价：¥ "+goods_price);
        holder.numText.setText("数量："+number);

        // onClick depends on this tag; it must hold the position as an Integer for the cast there
        // to unbox.
        holder.itemView.setTag(i);

    }

    /**
     * Receives taps for every row, because each inflated row view registers this adapter as its
     * listener.
     */
    @Override
    public void onClick(View view) {

        if (mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view=LayoutInflater.from(parent.getContext()).inflate(conn.com.goodfresh.R.layout.apply_record_item,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        // Registered once per created view, not per bind; the position comes from the tag at click
        // time.
        view.setOnClickListener(this);
        return myViewHolder;
    }


    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView orderSnText,stateText,descText,goodsNameText,moneyText,numText;
        RoundImageView goodsImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            orderSnText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvOrderSn);
            descText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvDesc);
            stateText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvState);
            goodsImage=(RoundImageView)itemView.findViewById(conn.com.goodfresh.R.id.ivImg);
            goodsNameText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvName);
            moneyText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvMoney);
            numText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvNum);

        }
    }

    public interface OnItemClickListener {//自定义条目的点击监听
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ApplyRecordAdapter.OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Null until setOnItemClickListener is called; row taps are ignored until then.
     */
    private ApplyRecordAdapter.OnItemClickListener mOnItemClickListener = null;
}
