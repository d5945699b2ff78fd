/*
 * Shows a list of voucher records in a RecyclerView, one row per record with price, limit text,
 * title and description. onCreateViewHolder inflates a row, and its holder looks up the four text
 * views once so later binds only set text. onBindViewHolder copies one record's strings into those
 * views and wires a row click. The list passed in is held by reference, and a null list counts as
 * zero rows. Both listeners start null; only the item-click listener is called from this code.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import conn.com.bean.HomeShowDiglogBean;
import conn.com.goodfresh.R;

import java.util.List;

public class MoneyRedPackageAdapter extends RecyclerView.Adapter<MoneyRedPackageAdapter.MyViewHolder> {
    //点击监听
    private MoneyRedPackageAdapter.OnItemClickListener mOnItemClickListener = null;
    //删除点击监听
    private MoneyRedPackageAdapter.OnItemDelClickListener onDelClickListener = null;
    private Context mContext;

    //数据集
    List<HomeShowDiglogBean.HomeShowVoucherInfo> vouchers;

    //定义自己的构造方法
    public MoneyRedPackageAdapter(Context context, List<HomeShowDiglogBean.HomeShowVoucherInfo> vouchers) {
        this.mContext = context;
        this.vouchers = vouchers;
    }

    //设置条目个数
    @Override
    public int getItemCount() {
        return vouchers != null ? vouchers.size() : 0;
    }

    //将数据绑定到条目布局
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Each value is read from the record at this position and goes straight into its text
        // view; a null string gives an empty view.
        String voucher_price = vouchers.get(position).getVoucher_price();
        String voucher_limit_string = vouchers.get(position).getVoucher_limit_string();
        String voucher_title = vouchers.get(position).getVoucher_title();
        String voucher_desc = vouchers.get(position).getVoucher_desc();
        holder.priceView.setText(voucher_price);
        holder.limitView.setText(voucher_limit_string);
        holder.titleView.setText(voucher_title);
        holder.descView.setText(voucher_desc);
        // The tag keeps the bind-time position, while the click handler reads getLayoutPosition at
        // click time, so it reports where the row sits in the current layout.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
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
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the row; RecyclerView adds it itself.
        itemView = inflater.inflate(R.layout.money_red_package_item, viewGroup, false);
        holder = new MyViewHolder(itemView);
        return holder;
    }

    //删除点击
    public interface OnItemDelClickListener {
        void onItemClick(View view, int position);

    }

    //设置删除点击监听
    public void setOnDelClickListener(MoneyRedPackageAdapter.OnItemDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    //条目点击
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置条目点击监听
    public void setOnItemClickListener(MoneyRedPackageAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //条目视图
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView limitView;
        TextView titleView;
        TextView descView;

        public MyViewHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.tvMoney);
            limitView = (TextView) itemView.findViewById(R.id.tvMan);
            titleView = (TextView) itemView.findViewById(R.id.tvQuan);
            descView = (TextView) itemView.findViewById(R.id.tvDesc);
        }
    }
}
