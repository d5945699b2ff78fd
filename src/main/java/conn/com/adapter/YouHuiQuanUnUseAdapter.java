package conn.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import conn.com.bean.VoucherListBean;
import conn.com.goodfresh.R;

import java.util.List;

/**
 * Unused vouchers, each with a "去使用" (go use) state. Every row reports a tap to the listener
 * with the position tagged at bind time.
 */
public class YouHuiQuanUnUseAdapter extends YouHuiQuanFinishAdapter implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;

    public YouHuiQuanUnUseAdapter(Context context, List<VoucherListBean.VoucherListListInfo> vouchers) {
        super(context, vouchers, "去使用", R.color.more_screens_white);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set on every bind because holders are reused; onClick reads it back.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
