package conn.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import conn.com.goodfresh.R;

import java.util.ArrayList;

/**
 * Grid of the photos chosen for a refund, at most three. While fewer than three are chosen a last
 * "add" cell follows them; the screen opens the picker from that cell.
 */
public class GridAdapter extends BaseAdapter {

    private static final int MAX_IMAGES = 3;

    private ArrayList<String> paths;
    private Context context;
    private LayoutInflater inflater;

    public GridAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int size = paths != null ? paths.size() : 0;
        return size < MAX_IMAGES ? size + 1 : MAX_IMAGES;
    }

    @Override
    public Object getItem(int position) {
        return paths != null && position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_adapter_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivGridImage);
        if (paths != null && position < paths.size()) {
            Glide.with(context).load(paths.get(position)).into(imageView);
        } else {
            // The add cell: any earlier image request on this reused view is dropped first.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }
}
