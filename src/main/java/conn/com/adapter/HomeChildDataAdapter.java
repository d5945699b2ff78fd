/*
 * RecyclerView adapter for the home promotion goods lists that binds each item's image, name,
 * price and struck-through market price into a home_child_data_item row. Two listeners serve
 * separate taps. Whole-row clicks reach the adapter's onClick, which forwards the position stored
 * in the row tag to the OnItemClickListener. The cart icon gets its own click handler on each
 * bind, which passes the card image view and position to the OnItemShoppingClickListener. Both
 * listeners are read when the tap happens, and a tap whose listener is unset does nothing.
 */
package conn.com.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import conn.com.bean.HomeBean;

import java.util.List;

/**
 * 首页限时抢及热销好货商品列表
 */

public class HomeChildDataAdapter extends RecyclerView.Adapter<HomeChildDataAdapter.MyViewHolder> implements View.OnClickListener {
	private Context                 mContext;
	private LayoutInflater          inflater;
	List<HomeBean.HomePromoteInfo> promoteList;

	public HomeChildDataAdapter (Context context,List<HomeBean.HomePromoteInfo> promoteList) {
		this.mContext = context;
		this.promoteList = promoteList;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getItemCount () {
		return promoteList != null ? promoteList.size() : 0;
	}

	@Override
	public void onBindViewHolder (@NonNull MyViewHolder holder, int position) {
		String goodsName = promoteList.get(position).getGoods_name();
		String goodsImg = promoteList.get(position).getGoods_img();
		String goodsPrice = promoteList.get(position).getGoods_price();
		String marketPrice = promoteList.get(position).getMarket_price();
		int isSell = promoteList.get(position).getIs_sell(); // 1  上架,  0 下架


		//----------异常处理---
		RequestOptions myOptions = new RequestOptions()
				.placeholder(R.drawable.amap_navi_sou9)
				.error(R.drawable.amap_navi_sou9);
		Glide.with(mContext)
				.load(goodsImg)
				.apply(myOptions)
				.into(holder.imageView);
		// The card image view loads the same picture without placeholder options and is the view
		// passed to the cart listener.
		Glide.with(mContext).load(goodsImg).into(holder.imageCardView);
		holder.nameView.setText(goodsName);
		holder.moneyView.setText(goodsPrice);
		holder.oldMoneyView.setText(marketPrice);

		// setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
		// switched back on in the next step.
		holder.oldMoneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		holder.oldMoneyView.getPaint().setAntiAlias(true);//抗锯齿

		// Only is_sell == 0 shows the sold-out mark; other values hide it, so a recycled row that
		// showed the mark is reset.
		if (isSell == 0) {
			holder.saleFinishView.setVisibility(View.VISIBLE);
		} else {
			holder.saleFinishView.setVisibility(View.GONE);
		}
		// Each bind replaces the cart icon's previous click listener, so the captured position
		// matches the item bound last.
		holder.shopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				if (mOnItemShopCardClickListener != null) {
					mOnItemShopCardClickListener.onItemShopingClick(holder.imageCardView, position);
				}
			}
		});
		//将position保存在itemView的Tag中，以便点击时进行获取
		holder.itemView.setTag(position);


	}

	private      OnItemClickListener     mOnItemClickListener     = null;
	private      OnItemShoppingClickListener mOnItemShopCardClickListener    = null;

	//define interface

	@Override
	public void onClick (View view) {
		// The row view is the one that got this listener in onCreateViewHolder, and its tag holds
		// the bound position as an Integer.
		if (mOnItemClickListener != null) {
			//注意这里使用getTag方法获取数据
			mOnItemClickListener.onItemClick(view, (int) view.getTag());
		}

	}

	public interface OnItemClickListener {
		void onItemClick (View view, int position);
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
		View view = inflater.inflate(conn.com.goodfresh.R.layout.home_child_data_item, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		// Attached once per created row; when the row is rebound, only its tag changes.
		view.setOnClickListener(this);
		return holder;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView shopButton;
		ImageView imageView;
		ImageView imageCardView;
		ImageView saleFinishView;
		TextView  nameView;
		TextView  moneyView;
		TextView  oldMoneyView;


		public MyViewHolder (View view) {
			super(view);
			shopButton = (ImageView) view.findViewById(conn.com.goodfresh.R.id.ivShopping);
			imageView = (ImageView) view.findViewById(conn.com.goodfresh.R.id.ivImg);
			imageCardView = (ImageView) view.findViewById(conn.com.goodfresh.R.id.ivImgCard);
			saleFinishView = (ImageView) view.findViewById(conn.com.goodfresh.R.id.ivSaleFinish);
			nameView = (TextView) view.findViewById(conn.com.goodfresh.R.id.tvName);
			moneyView = (TextView) view.findViewById(conn.com.goodfresh.R.id.tvMoney);
			oldMoneyView = (TextView) view.findViewById(conn.com.goodfresh.R.id.tvOldMoney);


		}
	}

	/**
	 * 添加监听
	 *
	 * @param listener
	 */
	public void setOnItemClickListener (OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	//define interface
	public interface OnItemShoppingClickListener {
		void onItemShopingClick (ImageView view, int position);
	}

	public void setOnItemShopingClickListener (OnItemShoppingClickListener listener) {
		this.mOnItemShopCardClickListener = listener;
	}
}
