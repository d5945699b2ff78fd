/*
 * RecyclerView adapter for the home category grid that binds each category's image and name into a
 * gridview_item row. The adapter itself is the click listener of every row view:
 * onCreateViewHolder attaches it, onBindViewHolder stores the row's position in the view tag, and
 * onClick reads that tag back and forwards it to the listener set through setOnItemClickListener.
 */
package conn.com.adapter;

import android.content.Context;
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
 * 首页分类gridview
 */

public class HomeCateGridViewAdapter extends RecyclerView.Adapter<HomeCateGridViewAdapter.MyViewHolder> implements View.OnClickListener {
	private Context                 context;
	List<HomeBean.HomeCateInfo> cateList;

	public HomeCateGridViewAdapter (Context context, List<HomeBean.HomeCateInfo> cateList) {
		this.context = context;
		this.cateList = cateList;
	}

	@Override
	public int getItemCount () {
		return cateList != null ? cateList.size() : 0;
	}

	@Override
	public void onBindViewHolder (@NonNull MyViewHolder holder, int position) {
		//----------异常处理---
		RequestOptions myOptions = new RequestOptions()
				.placeholder(R.drawable.amap_navi_sou9)
				.error(R.drawable.amap_navi_sou9);
		// Image loads show the placeholder drawable while loading and the same drawable when the
		// load fails.
		Glide.with(context)
				.load(cateList.get(position).getCat_image())
				.apply(myOptions)
				.into(holder.iv_nul);

		holder.tv_name.setText(cateList.get(position).getCat_name());
		//将position保存在itemView的Tag中，以便点击时进行获取
		holder.itemView.setTag(position);
	}

	private      OnItemClickListener mOnItemClickListener = null;
	//define interface

	@Override
	public void onClick (View view) {
		// The cast unboxes the Integer tag written in onBindViewHolder; with no listener set,
		// clicks are ignored.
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
		View view = LayoutInflater.from(parent.getContext()).inflate(conn.com.goodfresh.R.layout.gridview_item, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		// The listener is attached once per created view rather than per bind, so rebinding a
		// recycled view only needs to update its tag.
		view.setOnClickListener(this);
		return holder;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		private TextView  tv_name;
		private ImageView iv_nul;

		public MyViewHolder (View view) {
			super(view);
			tv_name = (TextView) view.findViewById(conn.com.goodfresh.R.id.id_tv_title);
			iv_nul = (ImageView) view.findViewById(conn.com.goodfresh.R.id.id_iv_icon);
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

}
