/*
 * Shows a list of strings as text rows and marks at most one of them with the app colour. A
 * Boolean vector parallel to the strings, filled with false at construction, holds the marks.
 * changeState moves the mark and triggers a full rebind, and onBindViewHolder picks the text
 * colour from the vector. Row taps reach OnItemClickListener through the adapter's own onClick
 * with the position stored in each row's tag. The adapter does not call changeState itself.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import conn.com.goodfresh.R;

import java.util.List;
import java.util.Vector;

public class TuiJianRecyAdapter extends RecyclerView.Adapter<TuiJianRecyAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater inflater;
    /**
     * A value of -1 means no row has been marked yet.
     */
    private int lastPosition = -1;
    /**
     * The vector is sized once from the constructor's list. If that list later grows, binding the
     * extra positions makes elementAt throw.
     */
    private Vector<Boolean> vector = new Vector<Boolean>();
    private OnItemClickListener mOnItemClickListener = null;

    public TuiJianRecyAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
        // datas must be non-null here, even though getItemCount tolerates a null list.
        for (int i = 0; i < datas.size(); i++)
            vector.add(false);
    }

    /**
     * Trace from the start: changeState(2) marks row 2, and changeState(5) then clears 2 and marks
     * 5. Calling changeState(5) again clears 5 and toggles it back on, so it stays marked.
     */
    public void changeState(int position) {
        if (lastPosition != -1) {
            vector.setElementAt(false, lastPosition);
        }
        vector.setElementAt(!vector.elementAt(position), position);
        lastPosition = position;
        // A full refresh is needed so that both the old and new rows are recoloured.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String textString = mDatas.get(position);
        holder.textView.setText(textString);
        // Both branches set the colour because a reused holder keeps the previous row's colour.
        if (vector.elementAt(position)) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.app_color));

        } else {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.itemView.setTag(position);
    }


    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent keeps the item root's layout_* attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tui_jian_recy_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // The listener is registered once per created view, and the tag from binding identifies
        // the row.
        view.setOnClickListener(this);//为ItemView设置监听器
        return viewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tvText);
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
