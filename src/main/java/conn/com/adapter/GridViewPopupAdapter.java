/*
 * Feeds a grid of sub-category name cells in which at most one cell is drawn as chosen. The screen
 * passes a tapped position to changeState; the adapter stores it and asks the grid to redraw, and
 * getView then gives the matching cell the chosen colours and resets every other cell. Cells are
 * recycled through a tag that holds their TextView, so each bind only sets text and colours.
 */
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
 * Grid of sub-category names in the category drop-down. changeState marks one cell as chosen and
 * redraws the grid; no cell is marked before the first call.
 */
public class GridViewPopupAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> names;
    /**
     * -1 matches no position, so nothing looks chosen until changeState runs; a position past the
     * end also marks nothing.
     */
    private int selected = -1;

    public GridViewPopupAdapter(Context context, List<String> names) {
        this.mContext = context;
        this.names = names;
    }

    public void changeState(int position) {
        selected = position;
        // Without this call the new choice would only appear on cells that happen to be redrawn
        // later.
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_popup_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tvPopupName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(names.get(position));
        // Both branches set text and background colour on the TextView, so a recycled cell never
        // keeps the chosen look from an earlier position.
        if (position == selected) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.more_screens_white));
            holder.text.setBackgroundColor(mContext.getResources().getColor(R.color.more_screens_green));
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.more_screens_text));
            holder.text.setBackgroundColor(mContext.getResources().getColor(R.color.more_screens_light));
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
