/*
 * Supplies a fixed five rows of home_data_recy_item to the home page list, each holding a child
 * RecyclerView; binding only stores the row position in the view tag.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import conn.com.goodfresh.R;

public class HomeDataAdapter extends RecyclerView.Adapter<HomeDataAdapter.MyViewHolder> {
	private Context        mContext;
	private LayoutInflater inflater;

	public HomeDataAdapter (Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getItemCount () {
		// The count does not depend on any data, so exactly five rows are reported.
		return 5;
	}

	@Override
	public void onBindViewHolder (@NonNull MyViewHolder holder, int position) {

		holder.itemView.setTag(position);//将position保存在itemView的Tag中，以便点击时进行获取

	}



	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
		// Inflated against the parent, so the layout_ attributes on the item's root are
		// applied against the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_data_recy_item, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}



	class MyViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Looked up once when the holder is created, so later binds can reach the nested list
		 * without another findViewById.
		 */
		RecyclerView childRecyView;

		public MyViewHolder (View view) {
			super(view);
			childRecyView = (RecyclerView) view.findViewById(R.id.childRecyView);
		}
	}
}
