/*
 * Feeds image cells to an adapter-backed view from a private list. The list changes only through
 * clearAndAddAll and onlyAddAll, and each of them ends in one notifyDataSetChanged. For String
 * items, getView shows a fixed drawable when the string is empty and otherwise loads the string
 * with Glide as an image source; it also wires the delete icon to report the cell's position.
 * Other item types get an unfilled cell with no delete handler. isSelectedPosition marks cells as
 * initially selected by position parity.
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
import conn.com.widgt.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    /**
     * The list is created in the constructor and never reassigned, so it is never null.
     */
    private final List<T> mDataList;
    private OnItemDelListener mOnItemDelListener = null;


    public TagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Replaces the whole list; onlyAddAll appends to it.
     */
    public void clearAndAddAll(List<T> data) {
        // Clearing first and then delegating means listeners are notified once, from onlyAddAll.
        mDataList.clear();
        onlyAddAll(data);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call and convertView is not reused. With a null root,
        // the item root's layout_* attributes are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item_two, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_comment_image);
        ImageView ivDel = (ImageView) view.findViewById(R.id.ivDel);

        T t = mDataList.get(position);

        if (t instanceof String) {

            if (t.equals("")) {

                imageView.setBackground(mContext.getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_v4_navi_close_btn_selector));
            } else {
                Glide.with(mContext).load(t.toString()).into(imageView);
            }

            // Only String items get a delete handler. The reported position is the one this cell
            // was built for.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemDelListener != null) {
                        mOnItemDelListener.onItemDelClick(view, position);
                    }
                }
            });
        }

        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions report true, so 0, 2 and 4 are selected and 1 and 3 are not.
        return position % 2 == 0;
    }


    /**
     * Appends to the list and keeps what it already holds.
     */
    public void onlyAddAll(List<T> data) {
        // A null list makes addAll throw a NullPointerException before any notification.
        mDataList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * description：删除
     */
    public interface OnItemDelListener {
        void onItemDelClick(View view, int position);
    }

    public void setOnItemDelListener(OnItemDelListener onItemDelListener) {
        mOnItemDelListener = onItemDelListener;
    }
}
