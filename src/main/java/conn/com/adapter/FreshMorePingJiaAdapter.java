/*
 * Binds one review per row: avatar, user name, date, comment text, star rating, and an optional
 * horizontal strip of review photos. The row layout and the data list go to the superclass
 * constructor. Tapping a photo in the strip opens showPhotosActivity with the review's full photo
 * list and the tapped index as Intent extras.
 */
package conn.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idlestar.ratingstar.RatingStarView;

import conn.com.bean.FreshPingJiaMoreBean;
import conn.com.goodfresh.R;
import conn.com.goodfresh.showPhotosActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FreshMorePingJiaAdapter extends BaseRecyclerAdapter<FreshPingJiaMoreBean.FreshPingJiaMoreInfo> {
    private Context context;

    public FreshMorePingJiaAdapter(Context context, List<FreshPingJiaMoreBean.FreshPingJiaMoreInfo> mData) {
        super(context, mData, R.layout.fresh_more_pingjia_item);
        this.context=context;

    }


    @Override
    protected void bindItem(RecyclerViewHolder holder, FreshPingJiaMoreBean.FreshPingJiaMoreInfo item, int position) {

        CircleImageView userImage = (CircleImageView) holder.getView(R.id.ivUserImg);
        TextView userName = (TextView) holder.getView(R.id.tvName);
        TextView timeText = (TextView) holder.getView(R.id.tvTime);
        TextView contentText = (TextView) holder.getView(R.id.tvContent);

        RatingStarView starRat = (RatingStarView) holder.getView(R.id.star);

        RecyclerView imagesRecy = (RecyclerView) holder.getView(R.id.recyViewImg);


        //用户头像
        final String headerImage = item.getHeader_img();
        final String uName = item.getUsername();
        String dateAdd = item.getDate_added();
        String text = item.getComment();
        // The float rank goes straight to the star view, so a rank of 3.5 shows three and a half
        // stars if the view supports partial stars.
        float rank = item.getComment_rank();
        // Raw ArrayList. It is passed to DiscussImageDetailAdapter as image strings and to
        // putStringArrayListExtra, so its elements are expected to be strings.
        final ArrayList images = item.getComment_image();

        //头像
        Glide.with(context).load(headerImage).into(userImage);
        //名字
        userName.setText(uName);
        contentText.setText(text);
        //时间
        timeText.setText(dateAdd);
        //星级评价
        starRat.setRating(rank);


        // A null list hides the strip. An empty list hides
        // the strip.
        if (images != null) {
            if (images.size() == 0) {
                imagesRecy.setVisibility(View.GONE);
            } else {


                imagesRecy.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are built on every bind, so a recycled row
                // never shows the previous review's photos.
                DiscussImageDetailAdapter adapter = new DiscussImageDetailAdapter(context, images);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                imagesRecy.setLayoutManager(layoutManager);
                imagesRecy.setAdapter(adapter);


                // The final images list is captured, so the click handler sends this review's
                // photos, not whatever the row shows later.
                adapter.setOnItemClickListener(new DiscussImageDetailAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {

                        Intent intent = new Intent(context, showPhotosActivity.class);
                        // Sending the whole list plus the tapped index lets the viewer open at the
                        // chosen photo. For example, tapping the third thumbnail sends pos 2.
                        intent.putStringArrayListExtra(EXTRA_PHOTOS, images);
                        intent.putExtra(EXTRA_CURRENT_ITEM, pos);
                        context.startActivity(intent);

                    }
                });
            }
        } else {
            imagesRecy.setVisibility(View.GONE);
        }

        holder.itemView.setTag(position);


    }

    /**
     * Keys under which the photo list and the start index are put into the Intent.
     */
    private static final String EXTRA_PHOTOS = "extra_photos";
    private static final String EXTRA_CURRENT_ITEM = "extra_current_item";

}
