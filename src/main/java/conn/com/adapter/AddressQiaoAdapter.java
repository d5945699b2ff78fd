/*
 * Supplies string items to an AdapterView and keeps a single highlighted choice. vector holds one
 * selection flag per item. changeState, called with a tapped index, moves the highlight and calls
 * notifyDataSetChanged so that getView redraws each row. Each row gets the selected or unselected
 * background and text color, and row views are reused through a ViewHolder stored in each view's
 * tag.
 */
package conn.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import conn.com.goodfresh.R;

import java.util.List;
import java.util.Vector;

public class AddressQiaoAdapter extends BaseAdapter{

    private Context mContext;
    private List<String> datass;
    /**
     * -1 means no item has been selected yet, so changeState has nothing to clear.
     */
    private int lastPosition = -1; // 最近一次被点击的选项
    /**
     * One flag per entry of the list as it was at construction, all false; getView reads it by
     * position.
     */
    private Vector<Boolean> vector = new Vector<Boolean>();

    public AddressQiaoAdapter(Context context,List<String> data){

        this.mContext = context;
        this.datass = data;

             for (int i = 0; i < datass.size(); i ++) {
                 vector.add(false);

            }
    }

    /**
     * Clears the previous selection, then toggles pos. Trace: changeState(2) sets flag 2 true.
     * Calling changeState(2) again first clears flag 2, then toggles it back to true. Repeat taps
     * therefore keep the item selected, and after the first call exactly one flag is true.
     */
    public void changeState(int pos) {
         if (lastPosition != -1) {
             vector.setElementAt(false, lastPosition);
         }
         vector.setElementAt(!vector.elementAt(pos), pos);
         lastPosition = pos;
         notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datass!=null?datass.size():0;
    }

    @Override
    public Object getItem(int position) {
        return datass.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered; otherwise the cached holder is taken
        // from the view's tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(mContext,R.layout.address_qiao_item,null);
            holder.text= (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        holder.text.setText(datass.get(position));
        // 改变背景和字体颜色
        if (vector.elementAt(position)) {
            holder.text.setBackgroundResource(R.drawable.amap_navi_lbs_sou14);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            holder.text.setBackgroundResource(R.drawable.amap_navi_lbs_sou13);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.color_cuxiao_black));
        }
        return convertView;
    }

    class ViewHolder{
        TextView text;
    }

}
