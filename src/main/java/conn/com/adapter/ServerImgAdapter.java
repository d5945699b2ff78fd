/*
 * Shows a list of image URLs, one image per row, loaded through Glide. Each row has a single image
 * view, and binding sets the image and stores the position as the row's tag.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class ServerImgAdapter extends RecyclerView.Adapter<ServerImgAdapter.MyViewHolder> {

    private List<String> mDatas;
    private Context mContext;

    public ServerImgAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas!=null?mDatas.size():0;
    }

    @Override
    public void onBindViewHolder(final ServerImgAdapter.MyViewHolder holder, final int position) {
        String images=mDatas.get(position);

        // Using SIZE_ORIGINAL for both sides makes Glide decode the image at the source's own size
        // instead of the view's size. The library drawable fills in while loading and on error,
        // and AUTOMATIC lets Glide choose what to keep on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                .priority(Priority.NORMAL);
        Glide.with(mContext).load(images).apply(options).into(holder.image);


        holder.itemView.setTag(position);
    }

    @Override
    public ServerImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout attributes are not resolved against the
        // RecyclerView, so its LayoutManager supplies default layout params instead.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(conn.com.goodfresh.R.layout.server_img_item, null);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image=(ImageView)view.findViewById(conn.com.goodfresh.R.id.ivImages);
        }
    }
}
