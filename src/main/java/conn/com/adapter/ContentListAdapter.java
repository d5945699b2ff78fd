/*
 * Supplies an AdapterView with a fixed ten rows. Each row is inflated from content_list_item and
 * reused through a ViewHolder stored in the view's tag. getItem returns 0 for every position, and
 * getView leaves the row's text and image as inflated, so all ten rows look the same.
 */
package conn.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import conn.com.goodfresh.R;

public class ContentListAdapter extends BaseAdapter {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener=null;

    public ContentListAdapter(Context context)
    {
        this.mContext=context;
    }



    @Override
    public int getCount() {

        // Always ten rows, whatever the data.
        return 10;
    }

    @Override
    public Object getItem(int position) {


        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


       ViewHolder holder=null;

        // A recycled convertView already carries its ViewHolder in its tag, so the view lookups
        // run only when a row is first inflated.
        if(convertView==null)
        {
            holder=new ViewHolder();
            // Inflated with no parent, so the root layout params of content_list_item are not
            // applied.
            convertView=View.inflate(mContext,R.layout.content_list_item,null);
            holder.textView = (TextView) convertView.findViewById(R.id.tvText);
            holder.addCardView = (ImageView) convertView.findViewById(R.id.ivAddCard);
            convertView.setTag(holder);


        }else
        {
            holder=(ViewHolder)convertView.getTag();
        }



        return convertView;

    }

    public void  setOnItemClickListener (OnItemClickListener listener)
    {
        this.mOnItemClickListener=listener;
    }


    class ViewHolder{
        TextView textView;
        ImageView addCardView;
    }

    public  interface  OnItemClickListener{
        void  onItemClick(View view,int pos);
    }
}
