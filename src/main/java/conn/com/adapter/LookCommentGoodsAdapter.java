/*
 * Shows each goods comment of an order: the goods image, name, star rating, comment text and a
 * horizontal strip of attached photos. Each bind builds a RecyShowImgAdapter over that comment's
 * photo URLs. Tapping a photo starts showPhotosActivity with the full URL list and the tapped
 * index. The host can set the two listener fields through the setters at the end.
 */
package conn.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.LookOrderCommentBean;
import conn.com.goodfresh.showPhotosActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LookCommentGoodsAdapter extends RecyclerView.Adapter<LookCommentGoodsAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * Kept by reference. A null list gives zero rows.
     */
    List<LookOrderCommentBean.LookOrderCommentGoodsInfo> comments;

    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView btn, int position);
    }

    public LookCommentGoodsAdapter(Context context, List<LookOrderCommentBean.LookOrderCommentGoodsInfo> comments) {
        mContext = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String goods_img = comments.get(position).getGoods_img();
        String goods_name = comments.get(position).getGoods_name();
        // The integer rank goes straight into setRating, so rank 4 becomes a rating of 4.0.
        int comment_rank = comments.get(position).getComment_rank();
        String comment = comments.get(position).getComment();
        // Marked final so the photo click listener can pass this row's list to the viewer.
        final ArrayList<String> commentImages = comments.get(position).getComment_image();

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9)
                .error(R.drawable.amap_navi_sou9)
                .centerCrop();

        Glide.with(mContext).load(goods_img).apply(options).into(holder.avatarImage);
        holder.nameText.setText(goods_name);
        holder.ratingBar.setRating(comment_rank);
        holder.commentText.setText(comment);

        // A new photo adapter and a horizontal layout manager are made on each bind, so a recycled
        // row shows only its own photos.
        RecyShowImgAdapter recyShowImgAdapter = new RecyShowImgAdapter(mContext,commentImages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.photoRecyclerView.setLayoutManager(linearLayoutManager);
        holder.photoRecyclerView.setAdapter(recyShowImgAdapter);

        recyShowImgAdapter.setOnItemClickListener(new RecyShowImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext,showPhotosActivity.class);
                // The viewer gets the whole list plus the index to open at, so tapping the third
                // photo sends index 2.
                intent.putStringArrayListExtra(EXTRA_PHOTOS, commentImages);
                intent.putExtra(EXTRA_CURRENT_ITEM, position);
                mContext.startActivity(intent);
            }
        });

        holder.itemView.setTag(position);

    }

    /**
     * Keys under which the photo list and the start index are put into the Intent.
     */
    private static final String EXTRA_PHOTOS = "extra_photos";
    private static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(conn.com.goodfresh.R.layout.look_comment_goods_item,viewGroup,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarImage;
        TextView nameText,satisfiedText,commentText;
        RatingBar ratingBar;
        RecyclerView photoRecyclerView;
        public MyViewHolder(View view) {
            super(view);
            avatarImage = (CircleImageView) view.findViewById(conn.com.goodfresh.R.id.ivImg);
            nameText = (TextView)view.findViewById(conn.com.goodfresh.R.id.tvCateName);
            ratingBar = (RatingBar)view.findViewById(conn.com.goodfresh.R.id.ratingBars);
            satisfiedText = (TextView)view.findViewById(conn.com.goodfresh.R.id.tvSatisfieds);
            commentText = (TextView)view.findViewById(conn.com.goodfresh.R.id.tvComment);
            photoRecyclerView = (RecyclerView)view.findViewById(conn.com.goodfresh.R.id.recyViewImg);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemShopingClickListener(OnItemShoppingClickListener listener) {
        this.mOnItemShopCardClickListener = listener;
    }

}
