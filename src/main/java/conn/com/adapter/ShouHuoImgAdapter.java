/*
 * Shows a horizontal-style strip of goods images, one item per entry in the goods list, with each
 * image loaded from its URL by Glide. Tapping an image forwards the tapped view and the row
 * position to one optional OnItemClickListener. The adapter keeps the list reference it was given,
 * so a caller that changes that list must notify the adapter itself.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import conn.com.base.TuiKuangOrderListBean;
import conn.com.goodfresh.R;

import java.util.List;

public class ShouHuoImgAdapter extends RecyclerView.Adapter<ShouHuoImgAdapter.MyViewHolder> {

    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    /**
     * Read by position in onBindViewHolder; getItemCount treats null as an empty strip.
     */
    List<TuiKuangOrderListBean.TuiKuangOrderGoodsInfo> goodsList;
    public ShouHuoImgAdapter(Context context, List<TuiKuangOrderListBean.TuiKuangOrderGoodsInfo> goodsList) {
        mContext = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached and get is never
        // called on null.
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String icon=goodsList.get(position).getGoods_img();
        Glide.with(mContext).load(icon).into(holder.image);
        // A new click handler is attached on every bind, replacing the one left by the holder's
        // previous row, and it captures the position as it was at bind time.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnItemClickListener has supplied a listener.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        // The bound position is also stored on the row's root view, so code holding only the view
        // can find its row.
        holder.itemView.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.stay_layout_img, null);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout clickLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivImg);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.llClick);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The handler reads this field when the tap happens, so the listener may be set before or
     * after rows are bound.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
