/*
 * Pages through a fixed list of prebuilt views: each page object is the view itself, added to the
 * container when shown and removed when destroyed.
 */
package conn.com.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页pager适配器
 */

public class HomePagerAdapter extends PagerAdapter {
	private List<View> viewList;

	public HomePagerAdapter (List<View> list) {
		viewList = list;
	}

	@Override  // 销毁Item
	public void destroyItem (ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public int getCount () {
		return (viewList != null && viewList != null) ? viewList.size() : 0;
	}

	@Override // 实例化Item
	public Object instantiateItem (ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override  // 判断是否由对象来生成界面
	public boolean isViewFromObject (View view, Object object) {
		// The identity comparison works because instantiateItem returns the same view it added.
		return view == object;
	}
}
