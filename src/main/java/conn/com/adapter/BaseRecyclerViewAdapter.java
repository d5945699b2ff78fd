/*
 * Supplies a generic RecyclerView adapter that inflates one layout for every row and hands each
 * row's holder, data item and position to a subclass through convertItem. Every row view gets this
 * adapter as its click listener. Binding stores the row position as the view's tag, so a click can
 * tell the single registered OnItemClickListener which row was tapped.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract  class BaseRecyclerViewAdapter<T>  extends RecyclerView.Adapter<RecyclerViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<T> mData;
    private int mLayoutId;
    private OnItemClickListener mListener;



    /**
     * Package-private, so only classes in this package can call it. The list is kept by reference,
     * so later changes to it show after a notify call.
     */
    BaseRecyclerViewAdapter(Context context,List<T> data,int layoutId)
    {
        this.mContext=context;
        this.mData=data;
        this.mLayoutId=layoutId;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view= LayoutInflater.from(mContext).inflate(mLayoutId,parent,false);
        view.setOnClickListener(this);
        RecyclerViewHolder holder=new RecyclerViewHolder(view);


        return  holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // the position tag is read back in onClick
        holder.itemView.setTag(position);
        convertItem(holder,mData.get(position),position);

    }

    protected  abstract  void convertItem(RecyclerViewHolder holder, T item, int position);


    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return mData !=null ? mData.size() : 0;
    }

    @Override
    public void onClick(View v) {

        if(mListener!=null)
        {
            // The tag is the Integer boxed by setTag in onBindViewHolder. With no listener set,
            // clicks are ignored.
            mListener.onItemClick(this,v, (Integer)v.getTag());
        }


        }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.mListener=listener;
    }


    public  interface OnItemClickListener
    {
        void  onItemClick(RecyclerView.Adapter adapter,View view,int position);
    }

}
