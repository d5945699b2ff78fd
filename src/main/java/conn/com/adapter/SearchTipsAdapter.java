/*
 * Lists map POI search results as two-line rows, the place title above its snippet, drawn from a
 * list the adapter keeps by reference. Rows are recycled through a ViewHolder tag, so each bind
 * only sets the two texts. HomeSearchTipsAdapter reuses these rows unchanged.
 */
package conn.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import conn.com.goodfresh.R;

import java.util.List;

/**
 * POI search results: the place name and, under it, its address. getItem returns the PoiItem so a
 * click handler can hand it back to the caller.
 */
public class SearchTipsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept as given, so the caller can change it and then call notifyDataSetChanged to refresh the
     * rows.
     */
    private List<PoiItem> poiItems;

    public SearchTipsAdapter(Context context, List<PoiItem> poiItems) {
        this.mContext = context;
        this.poiItems = poiItems;
    }

    @Override
    public int getCount() {
        return poiItems != null ? poiItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_tips_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tvPoiName);
            holder.address = (TextView) convertView.findViewById(R.id.tvPoiAddress);
            // The holder carries both text views, so recycled rows skip findViewById on every
            // later bind.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // One PoiItem feeds both lines: getTitle for the name and getSnippet for the address text.
        PoiItem item = poiItems.get(position);
        holder.name.setText(item.getTitle());
        holder.address.setText(item.getSnippet());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView address;
    }
}
