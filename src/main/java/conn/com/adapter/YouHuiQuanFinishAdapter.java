/*
 * Binds voucher entries to a RecyclerView card that shows price, spending limit, title, validity
 * date and a state label. The label and background colour are the same for every row of one
 * adapter. The public constructor fixes the used-voucher label and grey background; the protected
 * one lets the expired and unused subclasses choose their own while sharing inflation and binding.
 * onCreateViewHolder inflates the card once per holder, the holder finds its five text views once,
 * and onBindViewHolder only fills them.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import conn.com.bean.VoucherListBean;
import conn.com.goodfresh.R;

import java.util.List;

/**
 * Used vouchers, shown greyed with the state "已使用". Rows do not react to taps.
 */
public class YouHuiQuanFinishAdapter extends RecyclerView.Adapter<YouHuiQuanFinishAdapter.MyViewHolder> {
    private Context mContext;
    private List<VoucherListBean.VoucherListListInfo> vouchers;
    private LayoutInflater inflater;
    private String state;
    /**
     * A colour resource id, not a colour value; it is resolved through the resources on each bind.
     */
    private int background;

    public YouHuiQuanFinishAdapter(Context context, List<VoucherListBean.VoucherListListInfo> vouchers) {
        this(context, vouchers, "已使用", R.color.more_screens_grey);
    }

    /** The same voucher rows with another state text and background colour. */
    protected YouHuiQuanFinishAdapter(Context context, List<VoucherListBean.VoucherListListInfo> vouchers, String state, int background) {
        this.state = state;
        this.background = background;
        this.mContext = context;
        this.vouchers = vouchers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return vouchers != null ? vouchers.size() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.you_hui_quan_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The voucher fields are shown exactly as the bean returns them, with no formatting or
        // checks.
        VoucherListBean.VoucherListListInfo voucher = vouchers.get(position);
        holder.priceText.setText(voucher.getVoucher_price());
        holder.limitText.setText(voucher.getVoucher_limit_string());
        holder.titleText.setText(voucher.getVoucher_title());
        holder.dateText.setText(voucher.getValid_date());
        holder.stateText.setText(state);
        // Set on every bind, so a recycled holder always shows this adapter's colour.
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(background));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView priceText;
        TextView limitText;
        TextView titleText;
        TextView dateText;
        TextView stateText;

        public MyViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.tvVoucherPrice);
            limitText = (TextView) itemView.findViewById(R.id.tvVoucherLimit);
            titleText = (TextView) itemView.findViewById(R.id.tvVoucherTitle);
            dateText = (TextView) itemView.findViewById(R.id.tvVoucherDate);
            stateText = (TextView) itemView.findViewById(R.id.tvVoucherState);
        }
    }
}
