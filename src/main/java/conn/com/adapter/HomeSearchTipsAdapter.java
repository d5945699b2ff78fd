package conn.com.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * POI results in the home location picker; the rows are the same as in the address-form search.
 */
public class HomeSearchTipsAdapter extends SearchTipsAdapter {

    public HomeSearchTipsAdapter(Context context, List<PoiItem> poiItems) {
        super(context, poiItems);
    }
}
