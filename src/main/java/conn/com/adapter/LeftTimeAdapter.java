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
 * Left list of delivery days in the time sheet. The first day is highlighted until setSelectItem
 * picks another, matching the slots the sheet shows first.
 */
public class LeftTimeAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> days;
    private int selectItem = 0;

    public LeftTimeAdapter(Context context, List<String> days) {
        this.mContext = context;
        this.days = days;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return days != null ? days.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.left_time_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tvDay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(days.get(position));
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
