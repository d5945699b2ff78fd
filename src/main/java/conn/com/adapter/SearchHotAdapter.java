/*
 * Shows a list of search keyword strings, alternating two background and text color styles by row
 * position. This adapter attaches no click handling to its rows.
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

import java.util.List;

/**
 * 搜索热词
 */

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.MyViewHolder> {

    private List<String> mDatas;
    private Context mContext;

    public SearchHotAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(final SearchHotAdapter.MyViewHolder holder, final int position) {
        holder.text.setText(mDatas.get(position));

        // Even positions (0, 2, 4 and so on) get the first background with red text. Odd positions
        // (1, 3 and so on) get the second background with black text. Each branch sets both
        // properties, so a recycled row never keeps the previous row's style.
        if (position%2==0){
            holder.backLayout.setBackgroundResource(R.drawable.amap_navi_lbs_sou3);
            holder.text.setTextColor(mContext.getResources().getColor(conn.com.goodfresh.R.color.reds));
        }else{
            holder.backLayout.setBackgroundResource(R.drawable.navi_icon_zoomout_night_selector);
            holder.text.setTextColor(mContext.getResources().getColor(conn.com.goodfresh.R.color.black));
        }

        holder.itemView.setTag(position);
    }

    @Override
    public SearchHotAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the RecyclerView can add the row
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(conn.com.goodfresh.R.layout.search_hot_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        RelativeLayout backLayout;

        public MyViewHolder(View view) {
            super(view);
            text=(TextView)view.findViewById(com.mylhyl.acp.R.id.text);
            backLayout=(RelativeLayout)view.findViewById(conn.com.goodfresh.R.id.rlBack);
        }
    }
}
