/*
 * Shows image paths or URLs in a RecyclerView, loading each into its row's ImageView with Glide
 * and reporting image clicks to an optional listener. The list is held by reference, and a null
 * list gives zero rows. onCreateViewHolder inflates a row and the holder finds the image view
 * once; onBindViewHolder then reuses it for each new position.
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

public class RecyShowImgAdapter extends RecyclerView.Adapter<RecyShowImgAdapter.MyViewHolder>{
    //点击监听
    private RecyShowImgAdapter.OnItemClickListener mOnItemClickListener = null;
    private Context mContext;

    //数据集
    List<String> images;

    //定义自己的构造方法
    public RecyShowImgAdapter(Context context, List<String> images) {
        this.mContext = context;
        this.images = images;
    }

    //设置条目个数
    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    //将数据绑定到条目布局
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Glide ties the request to the ImageView, so a recycled row's earlier load is replaced by
        // this one.
        Glide.with(mContext)
                .load(images.get(position))
                .into(holder.imageView);
        //设置条目点击监听
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the value captured at this holder's latest bind, not looked up
                    // at click time.
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setTag(position);
    }

    //创建ViewHolder， 得到布局对象
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        MyViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        itemView = inflater.inflate(R.layout.recy_show_img_item, null);
        holder = new MyViewHolder(itemView);
        return holder;
    }

    //条目点击
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置条目点击监听
    public void setOnItemClickListener(RecyShowImgAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //条目视图
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivImg);
        }
    }
}
