/*
 * Binds each guessed-goods item into a tuijian_home_item row through the base adapter's
 * convertItem hook. It fills the image, name, title and price, shows a sold-out mark when the item
 * is off sale, and sends taps on the cart icon to a listener registered through
 * setOnItemShopingClickListener. The listener field is read when the tap happens, so it may be set
 * before or after rows are bound. With none set, cart taps do nothing.
 */
package conn.com.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.GoodsDetailBean;
import conn.com.goodfresh.R;

import java.util.List;

/**
 * 猜你喜欢的商品列表
 */
public class GoodsDetailGuessAdapter extends BaseRecyclerViewAdapter<GoodsDetailBean.GoodsDetailGuessInfo> {
	private Context                                                               context;

	/**
	 * Rows use the tuijian_home_item layout. The context is kept for the Glide image loads in
	 * convertItem.
	 */
	public GoodsDetailGuessAdapter (Context context, List<GoodsDetailBean.GoodsDetailGuessInfo> dataList) {
		super(context, dataList, R.layout.tuijian_home_item);
		this.context = context;
	}

	@Override
	protected void convertItem (final RecyclerViewHolder holder, GoodsDetailBean.GoodsDetailGuessInfo bean, final int position) {
		// imageCardView gets the same picture as imageView but without the placeholder options,
		// and it is the view handed to the cart listener.
		final ImageView imageView = (ImageView) holder.getView(R.id.ivImg);
		final ImageView imageCardView = (ImageView) holder.getView(R.id.ivImgCard);
		final ImageView saleFinishView = (ImageView) holder.getView(R.id.ivSaleFinish);

		TextView nameView = (TextView) holder.getView(R.id.tvName);
		TextView contentView = (TextView) holder.getView(R.id.tvContent);
		TextView moneyView = (TextView) holder.getView(R.id.tvMoney);
		ImageView shopButton = (ImageView) holder.getView(R.id.ivShopping);

		String goodsName = bean.getGoods_name();
		String goodsImg = bean.getGoods_img();
		String goodsTitle = bean.getGoods_title();
		String goodsPrice = bean.getGoods_price();
		int isSell = bean.getIs_sell(); // 1  上架,  0 下架

		//异常处理
		RequestOptions myOptions = new RequestOptions()
				.placeholder(com.amap.api.navi.R.drawable.amap_navi_sou9)
				.error(com.amap.api.navi.R.drawable.amap_navi_sou9);
		Glide.with(context).load(goodsImg).apply(myOptions).into(imageView);
		Glide.with(context).load(goodsImg).into(imageCardView);
		nameView.setText(goodsName);
		contentView.setText(goodsTitle);
		moneyView.setText(goodsPrice);

		// Only is_sell == 0 shows the sold-out mark; any other value hides it, which also resets a
		// recycled row that showed the mark before.
		if (isSell == 0) {
			saleFinishView.setVisibility(View.VISIBLE);
		} else {
			saleFinishView.setVisibility(View.GONE);
		}
		shopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				// position is captured when the row is bound, so the listener receives the
				// position from that bind together with the card image view.
				if (mOnItemShopCardClickListener != null) {
					mOnItemShopCardClickListener.onItemShopingClick(imageCardView, position);
				}
			}
		});
		//将position保存在itemView的Tag中，以便点击时进行获取
		holder.itemView.setTag(position);
	}

	private OnItemShoppingClickListener mOnItemShopCardClickListener = null;

	//define interface
	public interface OnItemShoppingClickListener {
		void onItemShopingClick (ImageView view, int position);
	}

	/**
	 * 添加到购物车监听
	 *
	 * @param listener
	 */
	public void setOnItemShopingClickListener (OnItemShoppingClickListener listener) {
		this.mOnItemShopCardClickListener = listener;
	}
}
