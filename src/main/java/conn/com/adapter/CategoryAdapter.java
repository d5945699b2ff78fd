package conn.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import conn.com.goodfresh.R;

import java.util.List;

/**
 * Left list of top-level category names. One row is highlighted: the first until setSelectItem
 * picks another; the caller refreshes the list afterwards.
 */
public class CategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> names;
    private int selectItem = 0;
    private int layoutId;
    private int textId;

    public CategoryAdapter(Context context, List<String> names) {
        this(context, names, R.layout.category_left_item, R.id.tvCategoryName);
    }

    /** The same list with another row layout, whose text view is textId. */
    protected CategoryAdapter(Context context, List<String> names, int layoutId, int textId) {
        this.mContext = context;
        this.names = names;
        this.layoutId = layoutId;
        this.textId = textId;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return names != null ? names.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder.text = (TextView) convertView.findViewById(textId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(names.get(position));
        // Both states set background and text colour, so a reused row never keeps the other style.
        if (position == selectItem) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.more_screens_white));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.more_screens_green));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.more_screens_light));
            holder.text.setTextColor(mContext.getResources().getColor(R.color.more_screens_text));
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
