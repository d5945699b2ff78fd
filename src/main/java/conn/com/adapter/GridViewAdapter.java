/*
 * Shows one page of category items in a grid. A page is a window of mPargerSize entries starting
 * at mIndex * mPargerSize in the category list, and every position this adapter sees is offset
 * into that window.
 */
package conn.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import conn.com.bean.HomeBean;
import conn.com.goodfresh.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private final Context context;
	List<HomeBean.HomeCateInfo> cateList;
	private int             mIndex;// 第几页
	private int             mPargerSize;// 每页显示的数量

	public GridViewAdapter (Context context, List<HomeBean.HomeCateInfo> cateList, int mIndex, int mPargerSize) {
		this.context = context;
		this.cateList = cateList;
		this.mIndex = mIndex;
		this.mPargerSize = mPargerSize;
	}

	@Override
	public int getCount () {
		// Full pages return mPargerSize and the last page returns the remainder: with 13
		// categories and a page size of 10, page 0 gives 10 and page 1 gives 13 - 10 = 3; a null
		// list gives 0.
		return cateList == null ? 0 : cateList.size() > ((mIndex + 1) * mPargerSize) ? mPargerSize : cateList.size() - (mIndex * mPargerSize);
	}

	@Override
	public Object getItem (int position) { // 数据从（页+每页现实的多少）开始
		return cateList.get(mIndex * mPargerSize + position);
	}

	@Override
	public long getItemId (int position) {
		return mIndex * mPargerSize + position;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {// 如果没有缓存，则去创建对象
			holder = new ViewHolder();

			convertView = View.inflate(context, R.layout.gridview_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.id_tv_title);
			holder.iv_nul = (ImageView) convertView.findViewById(R.id.id_iv_icon);

			convertView.setTag(holder);
		} else {// 如果有缓存，则从缓存获取
			holder = (ViewHolder) convertView.getTag();
		}
		// Turns the position within the page into an index in the full list, the same offset that
		// getItem and getItemId apply.
		position = position + mIndex * mPargerSize;// 数据从（页+每页现实的多少）开始
		Glide.with(context).load(cateList.get(position).getCat_image()).into(holder.iv_nul);
		holder.tv_name.setText(cateList.get(position).getCat_name());
		return convertView;
	}

	// viewholder可以使代码简洁，避免重新创建对象
	static class ViewHolder {
		private TextView  tv_name;
		private ImageView iv_nul;
	}
}
