/*
 * Shows a list of image paths or URLs in a RecyclerView. Glide loads each one into a cropped
 * ImageView, and one marker value is shown as a fixed drawable instead. addData and removeData
 * edit the shared list and send the matching insert or remove notice, so only the affected rows
 * re-bind. A click on a row's image reports the holder's current adapter position, which stays
 * right after inserts and removals. Drawables come from the imported library R class, while the
 * layout and view id come from the app's R.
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
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyChooseImgAdapter extends RecyclerView.Adapter<RecyChooseImgAdapter.MyViewHolder> {
    //点击监听
    private RecyChooseImgAdapter.OnItemClickListener mOnItemClickListener = null;
    //删除添加图片的点击监听
    private RecyChooseImgAdapter.OnItemDelClickListener onDelClickListener = null;
    private Context mContext;

    //数据集
    List<String> images;

    //定义自己的构造方法
    public RecyChooseImgAdapter(Context context, List<String> images) {
        this.mContext = context;
        this.images = images;
    }

    //添加一个元素
    public void addData(int position, String data) {
        // Precondition: 0 <= position <= size. Otherwise List.add throws IndexOutOfBoundsException
        // before any notice is sent.
        images.add(position, data);
        notifyItemInserted(position);
    }

    //删除一个元素
    public void removeData(int position) {
        // remove(int) picks the index overload, so the element at that position goes, not an equal
        // string. The notice follows the removal so the list and the view agree on the count.
        images.remove(position);
        notifyItemRemoved(position);
    }

    //设置条目个数
    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    //将数据绑定到条目布局
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String url = images.get(position);
        // A row whose string equals this exact marker gets the bundled drawable and no Glide
        // request. Entries must not be null, since equals is called on them.
        if (url.equals("000000")){
            holder.imageView.setImageResource(R.drawable.amap_navi_v4_navi_close_btn_selector);
        }else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.amap_navi_navigation_down_line_black)
                    .error(R.drawable.amap_navi_navigation_down_line_black)
                    .centerCrop();
            Glide.with(mContext).load(url).apply(options).into(holder.imageView);
        }

        //设置条目点击监听
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or a layout is pending, and
                // such clicks are dropped.
                if (mOnItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    // The listener gets the holder's current position at click time.
                    mOnItemClickListener.onItemClick(v, current);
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
        // Inflated with a null parent, so the row root's XML layout params are not applied and
        // RecyclerView gives it default ones.
        itemView = inflater.inflate(conn.com.goodfresh.R.layout.griditem_addpic, null);
        holder = new MyViewHolder(itemView);
        return holder;
    }

    //删除添加图片按钮的点击
    public interface OnItemDelClickListener {
        void onItemClick(View view, int position);

    }

    //设置删除添加图片按钮监听
    public void setOnDelClickListener(RecyChooseImgAdapter.OnItemDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    //条目点击
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //设置条目点击监听
    public void setOnItemClickListener(RecyChooseImgAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //条目视图
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(conn.com.goodfresh.R.id.imageView1);
        }
    }
}
