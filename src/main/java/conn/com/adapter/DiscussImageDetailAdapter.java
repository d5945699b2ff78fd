/*
 * Shows a list of image strings, each loaded by Glide into one ImageView per row. Each row view
 * uses this adapter as its click listener. The position stored in the tag at bind time is passed
 * to OnItemClickListener when a row is tapped. FreshMorePingJiaAdapter uses it as a horizontal
 * strip of review photos.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import conn.com.goodfresh.R;

import java.util.List;

public class DiscussImageDetailAdapter extends RecyclerView.Adapter<DiscussImageDetailAdapter.MyViewHolder> implements View.OnClickListener{
  private Context mContext;
    private List<String> mDatas;
    private OnItemClickListener mOnItemClickListener=null;

    private LayoutInflater inflater;


    public DiscussImageDetailAdapter(Context context, List<String> datas)
    {
        this.mContext=context;
        this.mDatas=datas;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getItemCount() {
        // A null list shows no images.
        return 	(mDatas != null) ? mDatas.size() : 0;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String  s= mDatas.get(position);

        // Glide fetches and decodes the image from the string in the background. Loading into the
        // holder's view replaces any request still pending from an earlier bind of that view.
        Glide.with(mContext).load(s).into(holder.imageView);
        // Read back as an Integer in onClick. It is reset on every bind, so recycled views report
        // their current position.
        holder.itemView.setTag(position);



    }

    @Override
    public void onClick(View v) {

        // With no listener set, taps do nothing.
        if(mOnItemClickListener!=null)
        {
            mOnItemClickListener.onItemClick(v,(Integer)v.getTag());
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
         // Inflated with no parent, so the root layout params of discuss_item_recy are not
         // applied.
         View  view = inflater.inflate(R.layout.discuss_item_recy, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // The same adapter instance handles clicks for every row.
        view.setOnClickListener(this);
        return viewHolder;

    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.ivImages);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public  interface  OnItemClickListener{
        void  onItemClick(View view,int pos);
    }
}
