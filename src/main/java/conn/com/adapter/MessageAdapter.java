/*
 * Lists messages, each showing its type name, date added and content text, and reports row taps to
 * one optional listener. Each bind stores the row position as the item view's tag and attaches a
 * click listener that reads the tag back. The reported position is therefore the one last bound to
 * that view.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import conn.com.bean.MessageListBean;
import conn.com.goodfresh.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference. A null list gives zero rows.
     */
    List<MessageListBean.MessageListInfo> messages;

    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MessageAdapter(Context context, List<MessageListBean.MessageListInfo> messages) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.messages=messages;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position.
        return i;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String message_type_name = messages.get(position).getMessage_type_name();
        String date_added = messages.get(position).getDate_added();
        String message_content = messages.get(position).getMessage_content();
        holder.typeText.setText(message_type_name);
        holder.timeText.setText(date_added);
        holder.contentText.setText(message_content);
        // The tag is set before the listener is attached, so the Integer cast in onClick finds the
        // bound position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the adapter's context and takes layout parameters from viewGroup without
        // adding the view to it.
        View view = LayoutInflater.from(context).inflate(R.layout.message_item,viewGroup,false);
        MyViewHolder label_holder=new MyViewHolder(view);
        return label_holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView typeText,timeText,contentText;
        public MyViewHolder(View view) {
            super(view);
            typeText=(TextView)view.findViewById(R.id.tvType);
            timeText=(TextView)view.findViewById(R.id.tvTime);
            contentText=(TextView)view.findViewById(R.id.tvText);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
