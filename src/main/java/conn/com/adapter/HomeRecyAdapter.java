/*
 * Builds the single row of the home page, which holds an auto-turning image banner, a paged nav
 * area with indicator dots and a nested list of home data sections. The constructor fills the
 * banner and nav URL lists, and onBindViewHolder wires them into the banner, the dots and the
 * nested HomeDataAdapter list. The dots and the page listener share the curIndex field, which
 * tracks the highlighted dot.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.navi.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页滚动条
 */

public class HomeRecyAdapter extends RecyclerView.Adapter<HomeRecyAdapter.MyViewHolder> {
	private Context                 mContext;
	private LayoutInflater          inflater;
	/**
	 * Index of the dot currently drawn as selected; onPageSelected clears that dot before
	 * highlighting the new one.
	 */
	private int                     curIndex     = 0;
	public  ArrayList<String>       localImages  = new ArrayList<String>();
	private List<View>              viewPagerList;
	private int                     totalPage;// 总页数
	/**
	 * Number of nav entries per pager page, used to compute totalPage.
	 */
	private int                     mPageSize    = 10;
	private int                     imageHeight;
	ArrayList<String>               navUrls      = new ArrayList<>();

	public HomeRecyAdapter (Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);

		// banner数据
		localImages.add("http://www.mall.example/Upload/advertising/2018-11-26/1543211791.png");
		localImages.add("http://www.mall.example/Upload/advertising/2018-12-26/1545803136.jpg");
		localImages.add("http://www.mall.example/Upload/advertising/2019-02-20/1550642180.png");
		localImages.add("http://www.mall.example/Upload/advertising/2019-02-20/1550641428.png");
		localImages.add("http://www.mall.example/Upload/advertising/2019-01-29/1548753786.jpg");
		localImages.add("http://www.mall.example/Upload/advertising/2019-01-16/1547628625.png");

		// 滚动nav
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");
		navUrls.add("https://www.mall.example/Upload/nav/easy_service.png");

	}

	@Override
	public int getItemCount () {
		// The single row holds the whole page, so all of the setup happens in its bind.
		return 1;
	}

	@Override
	public void onBindViewHolder (@NonNull MyViewHolder holder, int position) {

		// The banner creates one NetworkImageHolderView per page and feeds it each URL from
		// localImages; startTurning flips the pages automatically every 4000 ms.
		holder.banner.setPages(
				new CBViewHolderCreator<NetworkImageHolderView>() {
					@Override
					public NetworkImageHolderView createHolder () {
						return new NetworkImageHolderView();
					}
				}, localImages)
				//设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
				.setPageIndicator(new int[]{R.drawable.amap_navi_route_icon_input_add_pressed, R.drawable.amap_navi_route_icon_input_back_btn})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)

				.startTurning(4000);

		//----- nav--------
		totalPage = (int) Math.ceil(navUrls.size() * 1.0 / mPageSize);
		// 实例化一个列表，嵌套显示gridview
		viewPagerList = new ArrayList<>();

		holder.viewPager.setAdapter(new HomePagerAdapter(viewPagerList));

		// totalPage is the nav count divided by mPageSize, rounded up: ten entries with a page
		// size of 10 give ceil(1.0) = 1 page, so the dots stay hidden, while eleven entries would
		// give 2 pages and two dots.
		if (totalPage > 1) {  // 总分类数据超过一页 再添加显示小圆点
			holder.dotLayout.setVisibility(View.VISIBLE);
			// One dot view is appended per page, so dot index i matches pager page i, and the
			// first dot starts highlighted to match page 0.
			for (int i = 0; i < totalPage; i++) {
				// 添加小圆点，加载圆点xml布局，添加到线性布局中
				holder.dotLayout.addView(View.inflate(mContext, conn.com.goodfresh.R.layout.dot, null));
			}

			holder.dotLayout.getChildAt(0).findViewById(conn.com.goodfresh.R.id.v_dot).setBackgroundResource(R.drawable.amap_navi_preference_avoid_highway_press);

			holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled (int i, float v, int i1) {

				}

				@Override
				public void onPageSelected (int i) { // 某一页被选中
					// Clears the highlight on the dot at curIndex, highlights dot i, then stores i
					// so the next page change knows which dot to clear.
					holder.dotLayout.getChildAt(curIndex).findViewById(conn.com.goodfresh.R.id.v_dot).setBackgroundResource(R.drawable.amap_navi_preference_avoid_highway_black);
					holder.dotLayout.getChildAt(i).findViewById(conn.com.goodfresh.R.id.v_dot).setBackgroundResource(R.drawable.amap_navi_preference_avoid_highway_press);
					curIndex = i;
				}

				@Override
				public void onPageScrollStateChanged (int i) {

				}
			});

		} else {
			holder.dotLayout.setVisibility(View.GONE);
		}

		// --------------------------下面是数据显示列表------------

		HomeDataAdapter adapter = new HomeDataAdapter(mContext);

		// The nested list is laid out vertically; nested scrolling is turned off so the outer list
		// does the scrolling, and the list is made unfocusable so it does not take focus.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		holder.homeRecyView.setLayoutManager(layoutManager);
		holder.homeRecyView.setAdapter(adapter);
		holder.homeRecyView.setNestedScrollingEnabled(false);
		holder.homeRecyView.setHasFixedSize(true);
		holder.homeRecyView.setFocusable(false);

		holder.itemView.setTag(position);//将position保存在itemView的Tag中，以便点击时进行获取



	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
		// Inflated against the parent, so the root's layout_ attributes are applied.
		View view = LayoutInflater.from(parent.getContext()).inflate(conn.com.goodfresh.R.layout.home_recy_item, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	// ---------------------------首页banner图--------------
	public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
		private ImageView imageView;

		@Override
		public void UpdateUI (Context context, final int position, String data) {
			// imageView is the field set in createView, so the banner must call createView for
			// this holder before UpdateUI.
			Glide.with(context).load(data).into(imageView);
		}

		@Override
		public View createView (Context context) {
			//你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
			imageView = new ImageView(context);
			// FIT_XY stretches each banner image to fill the view, ignoring its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		ConvenientBanner banner;

		ViewPager    viewPager;
		LinearLayout dotLayout;
		RecyclerView homeRecyView;
		RecyclerView teSeRecyView;

		public MyViewHolder (View view) {
			// Looks up the banner, pager, dot row and nested lists once per holder, so the bind
			// can use them directly.
			super(view);
			banner = (ConvenientBanner) view.findViewById(conn.com.goodfresh.R.id.convenientBanner);
			viewPager = (ViewPager) view.findViewById(conn.com.goodfresh.R.id.vpPager);
			dotLayout = (LinearLayout) view.findViewById(conn.com.goodfresh.R.id.ll_dots);
			homeRecyView = (RecyclerView) view.findViewById(conn.com.goodfresh.R.id.home_recyView);
			teSeRecyView = (RecyclerView) view.findViewById(conn.com.goodfresh.R.id.teSeRecyView);

			banner = (ConvenientBanner) view.findViewById(conn.com.goodfresh.R.id.convenientBanner);
			banner = (ConvenientBanner) view.findViewById(conn.com.goodfresh.R.id.convenientBanner);
			banner = (ConvenientBanner) view.findViewById(conn.com.goodfresh.R.id.convenientBanner);


		}
	}
}
