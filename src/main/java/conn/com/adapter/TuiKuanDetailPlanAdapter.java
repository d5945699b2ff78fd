/*
 * Lists a sequence of entries, each with three strings shown as state, description and time in one
 * row layout. onBindViewHolder writes the texts, stores the position in the row's tag and attaches
 * a click listener that reads that tag back for OnItemClickListener. The adapter keeps no other
 * state. Taps are ignored until setOnItemClickListener has been called.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import conn.com.bean.TuiKuanDetailBean;
import conn.com.goodfresh.R;

import java.util.List;

public class TuiKuanDetailPlanAdapter extends RecyclerView.Adapter<TuiKuanDetailPlanAdapter.MyViewHolder> {

    private Context context;
    /**
     * This is the caller's list, assigned as is. getItemCount treats null as empty.
     */
    List<TuiKuanDetailBean.TuiKuanDetailSpeedInfo> speedList;
    private OnItemClickListener mOnItemClickListener = null;

    public TuiKuanDetailPlanAdapter(Context c, List<TuiKuanDetailBean.TuiKuanDetailSpeedInfo> list) {
        this.speedList = list;
        this.context = c;
    }


    @Override
    public int getItemCount() {
        return speedList == null ? 0 : speedList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // All three getters read the entry at this position. A null string leaves the matching
        // TextView empty.
        String descString = speedList.get(position).getDesc();
        String desc_infoString = speedList.get(position).getDesc_info();
        String timeString = speedList.get(position).getTime();
        holder.stateView.setText(descString);
        holder.descView.setText(desc_infoString);
        holder.timeView.setText(timeString);
        // The tag must be set before any tap, because the listener below casts it back to a
        // position.
        holder.itemView.setTag(position);
        // A new listener replaces the previous one on each bind. The (Integer) cast relies on the
        // tag set just above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the layout_* attributes of the item root are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tui_kuan_detail_speed_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Caches the three text views once per created row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView stateView;
        TextView descView;
        TextView timeView;

        public MyViewHolder(View view) {
            super(view);
            stateView = view.findViewById(R.id.tvState);
            descView = view.findViewById(R.id.tvDesc);
            timeView = view.findViewById(R.id.tvTime);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * description：item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
