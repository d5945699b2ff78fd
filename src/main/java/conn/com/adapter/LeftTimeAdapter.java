package conn.com.adapter;

import android.content.Context;

import conn.com.goodfresh.R;

import java.util.List;

/**
 * Left list of delivery days in the time sheet. The first day is highlighted until setSelectItem
 * picks another, matching the slots the sheet shows first.
 */
public class LeftTimeAdapter extends CategoryAdapter {

    public LeftTimeAdapter(Context context, List<String> days) {
        super(context, days, R.layout.left_time_item, R.id.tvDay);
    }
}
