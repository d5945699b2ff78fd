/*
 * Grid adapter for picked image URLs that adds one extra cell after the images, drawn with a
 * built-in close-button drawable, while fewer than three URLs are present.
 */
package conn.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import conn.com.goodfresh.R;

import java.util.ArrayList;

/**
 * 宫格图片适配器
 */
public class GridIdeaImgAdapter extends BaseAdapter {
	private ArrayList<String> listUrls;
	private LayoutInflater inflater;
	private Context         context;

	public GridIdeaImgAdapter (Context context) {
		inflater = LayoutInflater.from(context);
	}

	public GridIdeaImgAdapter (ArrayList<String> listUrls, Context context) {
		this.listUrls = listUrls;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount () {
		// The count is the URL count plus one extra cell, capped once three URLs exist: null gives
		// 1, two URLs give 3, and three URLs give 4, which exceeds 3, so 3 is returned and no
		// extra cell shows.
		int count;
		if (listUrls == null) {
			count = 1;
		} else {
			count = listUrls.size() + 1;
		}
		if (count > 3) {
			return listUrls.size();
		}
		return count;
	}

	@Override
	public Object getItem (int position) {

		return listUrls.get(position);
	}

	@Override
	public long getItemId (int position) {
		return position;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.grid_idea_img_item, parent, false);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		// Positions past the end of the list are the extra cell; a fresh view is inflated on each
		// call, so convertView is never reused.
		if (listUrls != null && position < listUrls.size()) {
			String url = listUrls.get(position);

			Glide.with(context).load(url).into(imageView);
		} else {
			imageView.setImageResource(com.amap.api.navi.R.drawable.amap_navi_v4_navi_close_btn_selector);
		}
		return convertView;
	}
}
