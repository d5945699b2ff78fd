/*
 * Binds one review-entry row per goods item: image, name, a 1–5 star bar with a text label, a tag
 * strip and a comment box. The goods list supplies image and name, while the comments entry at the
 * same index supplies tag strings, the starting rank and draft text, so comments needs at least as
 * many entries as goods. Star changes and text edits both turn the stars into a whole-number
 * rating, update the label and report rating, trimmed comment and position through
 * OnItemClickListener. Typed text is also written back into the comments entry, and tag taps are
 * routed to OnStatusListener.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.JsonBean;
import conn.com.bean.StayAddPingJiaBean;
import conn.com.tool.ToastUtils;
import conn.com.widgt.FlowTagLayout;
import conn.com.widgt.OnTagSelectListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StayAddPingJiaGoodsAdapter extends RecyclerView.Adapter<StayAddPingJiaGoodsAdapter.MyViewHolder> {

    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;
    private OnItemDelListener mOnItemDelListener = null;
    private Context mContext;
    /**
     * Parallel to comments by index; both lists are indexed with the same position.
     */
    List<StayAddPingJiaBean.StayPingJiaGoodsInfo> goods;
    List<JsonBean> comments;
    private LayoutInflater inflater;

    public StayAddPingJiaGoodsAdapter(Context context, List<StayAddPingJiaBean.StayPingJiaGoodsInfo> goods, List<JsonBean> comments) {
        this.mContext = context;
        this.goods = goods;
this.comments=comments;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    /**
     * One value shared by every row; it holds whatever rating the most recent star or text event
     * of any row computed, starting at 5.
     */
    int rating=5;

    @Override
    public long getItemId(int i) {
        // The row position is used as its stable id.
        return i;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String icon = goods.get(position).getGoods_img();
        String name = goods.get(position).getGoods_name();
        holder.name.setText(name);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.amap_navi_sou9).centerCrop();
        Glide.with(mContext).load(icon).apply(options).into(holder.image);
        holder.tagLayout.setTagCheckedMode(1);
        // A fresh TagAdapter is built on each bind and filled with this row's tag strings only.
        TagAdapter<String> adapter = new TagAdapter<>(mContext);
        holder.tagLayout.setAdapter(adapter);
        adapter.onlyAddAll(comments.get(position).getImage());
        int level=comments.get(position).getComment_rank();
        // Ranks 1 to 4 get their own labels; any other rank, such as 0 or 5, shows the top label.
        if (level==1){
            holder.satisfactionText.setText("很差");
        }else if (level==2){
            holder.satisfactionText.setText("差");
        }else if (level==3){
            holder.satisfactionText.setText("一般");
        }else if (level==4){
            holder.satisfactionText.setText("满意");
        }else {
            holder.satisfactionText.setText("很满意");
        }
        // A recycled holder still carries the rating listener of its previous row, which would
        // write this row's rating into that row.
        holder.ratingBar.setOnRatingBarChangeListener(null);
        holder.ratingBar.setRating(level);
        // Replaced on every bind, so the captured holder and position always match the current
        // row.
        holder.tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                String comment=holder.commentInput.getText().toString().trim();
                // A tag tap is acted on only after the comment box has non-blank text; otherwise a
                // toast asks for a review first.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showRoundRectToast("请说明您对商品的评价吧!");
                } else if (selectedList != null && selectedList.size() > 0) {
                    // Only the first selected index is used, and it indexes this row's tag list.
                    String tag= comments.get(position).getImage().get(selectedList.get(0));
                       // An empty tag string calls onSetStatusListener and any other string calls
                       // onDeleteListener with the tag index; setOnStatusListener must have been
                       // called before such a tap.
                       if (tag.equals("")){
                           onStatusListener.onSetStatusListener(position);
                       }else {
                           onStatusListener.onDeleteListener(position,selectedList.get(0));
                       }
                }
            }
        });
        // The lambda parameter rating hides the field, hence this.rating below.
        holder.ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            String ratings=String.valueOf(rating);
            // The float is matched through its string form: 3.0f gives "3.0" and rating 3, while
            // any value that is not a whole 1 to 4, such as 0.0 or 3.5, falls to the else branch
            // and gives 5.
            if ("1.0".equals(ratings)) {
                this.rating=1;
                holder.satisfactionText.setText("很差");
            } else if ("2.0".equals(ratings)) {
                this.rating=2;
                holder.satisfactionText.setText("差");
            } else if ("3.0".equals(ratings)) {
                this.rating=3;
                holder.satisfactionText.setText("一般");
            } else if ("4.0".equals(ratings)) {
                this.rating=4;
                holder.satisfactionText.setText("满意");
            } else {
                this.rating=5;
                holder.satisfactionText.setText("很满意");
            }
            // The comment is read from the box at the moment the stars change, so the callback
            // pairs the new rating with the current text.
            String content=holder.commentInput.getText().toString().trim();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this.rating,content,position);
            }
        });
        // The watcher from this holder's previous row is removed first, or the setText below would
        // fire it and overwrite that row's stored comment.
        if (holder.commentInput.getTag() != null && holder.commentInput.getTag() instanceof TextWatcher) {
            holder.commentInput.removeTextChangedListener((TextWatcher) holder.commentInput.getTag());
        }
        // The box is filled before the new watcher is attached, so loading saved text does not
        // count as an edit.
        holder.commentInput.setText(comments.get(position).getComment());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String commen=holder.commentInput.getText().toString().trim();
                // The rating is recomputed from the bar, so an edit report always carries the
                // current stars even if the star listener never fired for this row.
                String ratings=String.valueOf(holder.ratingBar.getRating());
                if ("1.0".equals(ratings)) {
                    rating=1;
                    holder.satisfactionText.setText("很差");
                } else if ("2.0".equals(ratings)) {
                    rating=2;
                    holder.satisfactionText.setText("差");
                } else if ("3.0".equals(ratings)) {
                    rating=3;
                    holder.satisfactionText.setText("一般");
                } else if ("4.0".equals(ratings)) {
                    rating=4;
                    holder.satisfactionText.setText("满意");
                } else {
                    rating=5;
                    holder.satisfactionText.setText("很满意");
                }
                // The stored comment keeps surrounding spaces, while the value reported below is
                // the trimmed copy.
                comments.get(position).setComment(editable.toString());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(rating, commen, position);
                }
            }
        };
        holder.commentInput.addTextChangedListener(textWatcher);
        // Kept in the view's tag so the next bind of this holder can find and remove it.
        holder.commentInput.setTag(textWatcher);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(conn.com.goodfresh.R.layout.stay_add_pingjia_goods_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Caches the row's views once per holder, so binding avoids repeated lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        RatingBar ratingBar;
        TextView name, satisfactionText;
        FlowTagLayout tagLayout;
        EditText commentInput;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (CircleImageView) itemView.findViewById(conn.com.goodfresh.R.id.ivImg);
            name = (TextView) itemView.findViewById(conn.com.goodfresh.R.id.tvCateName);
            ratingBar = (RatingBar) itemView.findViewById(conn.com.goodfresh.R.id.ratingBars);
            tagLayout = (FlowTagLayout) itemView.findViewById(conn.com.goodfresh.R.id.fl_comment);
            commentInput=(EditText) itemView.findViewById(conn.com.goodfresh.R.id.etComment);
            satisfactionText=(TextView)itemView.findViewById(conn.com.goodfresh.R.id.tvSatisfieds);
        }
    }


    public interface OnItemClickListener {
        /**
         * Fired by both the star bar and the comment box, with level always a whole number from 1
         * to 5.
         */
        void onItemClick(int level,String comment,int position);
    }

    public interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView image, int position);
    }

    public interface OnItemDelListener {
        //点击删除按钮
        void onItemDelClick(View v, int position);
    }

    public void setOnItemDelListener(OnItemDelListener itemDelListener) {
        this.mOnItemDelListener = itemDelListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemShopingClickListener(OnItemShoppingClickListener mOnItemShopCardClickListener) {
        this.mOnItemShopCardClickListener = mOnItemShopCardClickListener;
    }
    /**
     * Called from the tag listener whenever a tag is tapped while the comment box has text.
     */
    private OnStatusListener onStatusListener;
    public void setOnStatusListener(OnStatusListener onStatusListeners){
        this.onStatusListener=onStatusListeners;
    }
    public interface OnStatusListener {
        void onSetStatusListener(int position);
        /**
         * tag is the index of the tapped tag within the row's tag list, not the tag text.
         */
        void onDeleteListener(int position,int tag);
    }
}
