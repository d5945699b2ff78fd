/*
 * Lists vouchers, each row showing price, limit text, title and validity date, with the row
 * background chosen by is_access_use. The adapter itself is the click listener of every row view.
 * Binding stores the row position as the view's tag, and onClick reads it back and passes it to
 * the registered listener.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.R;

import conn.com.bean.OrderPayBean;

import java.util.ArrayList;

public class ChooseVocherListAdapter extends RecyclerView.Adapter<ChooseVocherListAdapter.MyViewHolder> implements View.OnClickListener{
    private OnItemClickListener mOnItemClickListener=null;
    private Context mContext;
   ArrayList<OrderPayBean.OrderPayVoucherInfo> vouchers;

    private LayoutInflater inflater;

    public ChooseVocherListAdapter(Context context, ArrayList<OrderPayBean.OrderPayVoucherInfo>  vouchers)
    {
        this.mContext=context;
        this.vouchers=vouchers;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return (vouchers != null) ? vouchers.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String voucher_price = vouchers.get(position).getVoucher_price();
        String voucher_title = vouchers.get(position).getVoucher_title();
        String voucher_limit_string = vouchers.get(position).getVoucher_limit_string();
        String valid_date = vouchers.get(position).getValid_date();
        // is_access_use is an int. The value 1 picks one background drawable, and any other value
        // picks the other.
        int is_access_use = vouchers.get(position).getIs_access_use();

        holder.priceText.setText(voucher_price);
        holder.limitText.setText(voucher_limit_string);
        holder.titleText.setText(voucher_title);
        holder.dateText.setText(valid_date);
        // Both branches set the background, so a recycled row never keeps the background of the
        // voucher it showed before.
        if(is_access_use==1)
        {
            holder.backLayout.setBackgroundResource(R.drawable.setting_radio_item_unselect_bg_night);
        }else
        {
            holder.backLayout.setBackgroundResource(R.drawable.landback_5);
        }


        // onClick reads this tag back as an Integer. It must be set on every bind, because a
        // recycled view would otherwise report its old position.
        holder.itemView.setTag(position);


    }

    @Override
    public void onClick(View v) {

           // With no listener registered, taps are ignored.
           if(mOnItemClickListener!=null)
           {
               mOnItemClickListener.onItemClick(v,(Integer)v.getTag());
           }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


         // Inflated against the parent without attaching, so the root layout params of
         // choose_vocher_item apply.
         View view = inflater.inflate(conn.com.goodfresh.R.layout.choose_vocher_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // One listener instance, this adapter, serves every row, and the row is identified only by
        // its tag.
        view.setOnClickListener(this);
        return viewHolder;

    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView priceText;
        TextView limitText;
        TextView titleText;
        TextView dateText;
        RelativeLayout backLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            priceText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvPrice);
            limitText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvMan);
            titleText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvQuan);
            dateText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvTime);
            backLayout=(RelativeLayout)itemView.findViewById(conn.com.goodfresh.R.id.rlBack);

        }
    }


    /**
     * Passing null turns off click reporting.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public  interface  OnItemClickListener{
        void  onItemClick(View view,int pos);
    }

}
