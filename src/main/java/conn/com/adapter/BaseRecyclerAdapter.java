/*
 * Generic RecyclerView adapter base. Subclasses supply only bindItem, while this class inflates
 * one fixed layout for every row, wraps it in RecyclerViewHolder and routes row taps to a single
 * OnItemClickListener. Each inflated row has this adapter as its click listener. onBindViewHolder
 * writes the position into the row's tag before calling bindItem, and onClick reads that tag back.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements View.OnClickListener{

    private List<T> mData;
    private int mLayoutId;
    private Context mContext;

    /**
     * The constructor is package-private, so only subclasses in this package can call it.
     */
    BaseRecyclerAdapter(Context context,List<T> data,int layoutId){
        this.mContext=context;
        this.mData=data;
        this.mLayoutId=layoutId;
    }

    protected abstract void bindItem(RecyclerViewHolder holder,T t, int position);

    @Override
    public int getItemCount() {
        return mData!=null ? mData.size() : 0 ;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int i) {

        // The tag is set before bindItem runs; a subclass must leave it an Integer, because
        // onClick casts it back.
        holder.itemView.setTag(i);
        bindItem(holder,mData.get(i),i);

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView= LayoutInflater.from(mContext).inflate(mLayoutId,parent,false);
        // Set once per inflated view; the position is not fixed here but read from the tag on each
        // tap.
        itemView.setOnClickListener(this);
        RecyclerViewHolder recyclerViewHolder=new RecyclerViewHolder(itemView);

        return recyclerViewHolder;
    }

    public interface OnItemClickListener{
        void onItemClick(RecyclerView.Adapter adapter,View v,int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    @Override
    public void onClick(View view) {
        if (null != mListener) {
            // Passes the adapter itself, so one listener can serve several adapters and tell them
            // apart.
            mListener.onItemClick(this,view, (Integer) view.getTag());
        }
    }
}
