/*
 * Shows a list of order time entries by their date and tracks one highlighted row in a parallel
 * list of Boolean flags. The caller passes a clicked position to changeState, which clears the
 * previously highlighted row, flips the new one and redraws every row. onBindViewHolder then
 * colors each row from those flags and from the entry's own selected value. Row taps are only
 * reported to the registered listener, and the adapter itself never calls changeState, so
 * highlighting changes only when the caller does.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import conn.com.bean.OrderPayBean;
import conn.com.goodfresh.R;

import java.util.List;
import java.util.Vector;

public class RightTimeAdapter extends RecyclerView.Adapter<RightTimeAdapter.MyViewHolder>{
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater inflater;
    private int lastPosition=-1;
    /**
     * Holds one flag per entry, each set to false in the constructor. Its size is fixed there, so
     * any position used later must stay below the list size at construction.
     */
    private Vector<Boolean> vector=new Vector<Boolean>();

    List<OrderPayBean.OrderTimeInfo> timeInfos;

    public RightTimeAdapter(Context context, List<OrderPayBean.OrderTimeInfo> timeInfos) {
        this.mContext = context;
        this.timeInfos=timeInfos;
        inflater=LayoutInflater.from(context);

        // Requires a non-null list. The flags start all false, so no row is highlighted until
        // changeState runs.
        for(int a=0;a<timeInfos.size();a++){
            vector.add(false);
        }
    }

    /**
     * Example: if row 2 is highlighted and this is called with 5, flag 2 becomes false, flag 5
     * flips to true and lastPosition becomes 5. Calling again with 5 first clears flag 5 and then
     * flips it back to true, so a repeated call keeps the row highlighted.
     */
    public void changeState(int position){
        if (lastPosition!=-1){
            vector.setElementAt(false, lastPosition);
        }

        vector.setElementAt(!vector.elementAt(position), position);
        lastPosition = position;
        // A full refresh is used because two rows change at once: the old highlight and the new
        // one.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return timeInfos != null ? timeInfos.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RightTimeAdapter.MyViewHolder holder, final int position) {
        String date = timeInfos.get(position).getDate();
        int selected = timeInfos.get(position).getSelected();

        holder.dateText.setText(date);

        // A highlighted row gets the app color and a visible check box. Otherwise the check box is
        // hidden and the color depends on the entry's selected value: 0 gives gray, and any other
        // value gives the other color.
        if (vector.elementAt(position)) {
            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.app_color));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            if (selected==0){
                holder.dateText.setTextColor(mContext.getResources().getColor(R.color.cirlce_color_gray));
            }else{
                holder.dateText.setTextColor(mContext.getResources().getColor(R.color.cate_name_color));
            }

            holder.checkBox.setVisibility(View.GONE);
        }

        // The listener captures the position bound here and reports a click only if a listener has
        // been set.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v,position);
                }
            }
        });

        holder.itemView.setTag(position);
    }

    @Override
    public RightTimeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_time_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        CheckBox checkBox;
        RelativeLayout clickLayout;

        public MyViewHolder(View view) {
            super(view);
            dateText=(TextView)view.findViewById(R.id.tvText);
            checkBox=(CheckBox)view.findViewById(com.mylhyl.acp.R.id.checkbox);
            clickLayout=(RelativeLayout)view.findViewById(R.id.rlClick);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
