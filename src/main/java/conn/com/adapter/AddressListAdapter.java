/*
 * Binds a list of saved address entries into RecyclerView rows and forwards three kinds of row
 * taps to optional callbacks. onCreateViewHolder inflates address_list_item, and MyViewHolder
 * looks up its views once. onBindViewHolder then fills those views from the entry at the given
 * position and attaches new click listeners on every bind. The delete button, edit image and
 * surrounding layout each report the bound position through their own listener interface. Each
 * listener field is read at click time, so callers may register it with its setter even after the
 * adapter is attached.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import conn.com.bean.AddressListBean;
import conn.com.goodfresh.R;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getItemCount returns 0 while it is null, so onBindViewHolder
     * is never reached for a null list.
     */
    List<AddressListBean.AddressListInfo> addressList;

    public AddressListAdapter(Context context,List<AddressListBean.AddressListInfo> data){
        this.mContext=context;
        this.addressList=data;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return addressList!=null?addressList.size():0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // All seven fields come from the same entry; the consignee and sex values are combined
        // into one name line further down.
        String address=addressList.get(position).getAddress();
        String mobile=addressList.get(position).getMobile();
        String address_tag=addressList.get(position).getAddress_tag();
        String consignee=addressList.get(position).getConsignee();
        String consignee_sex=addressList.get(position).getConsignee_sex();
        String house=addressList.get(position).getHouse();
        String if_default=addressList.get(position).getIf_default();


        holder.addressText.setText(address);
        // The tag label is shown only for non-empty text; null and "" both use GONE, so the row
        // gives up the label's space.
        if (!TextUtils.isEmpty(address_tag)){
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(address_tag);
        }else{
            holder.tagText.setVisibility(View.GONE);
        }
        // Only the exact string "1" marks the default address; null or any other value hides the
        // badge, and calling equals on the literal avoids a null dereference.
        if ("1".equals(if_default)){
            holder.defaultTagText.setVisibility(View.VISIBLE);
        }else{
            holder.defaultTagText.setVisibility(View.GONE);
        }
        holder.detailAddressText.setText(house);
        // The same "1" test is used for sex: "1" appends one honorific to the consignee name, and
        // every other value, including null, appends the other. A null consignee yields the text
        // "null" followed by the suffix.
        if ("1".equals(consignee_sex)){//男士
            holder.userNameText.setText(consignee+"先生");
        }else{
            holder.userNameText.setText(consignee+"女士");
        }
        holder.phoneText.setText(mobile);


        // Listeners are replaced on each bind, so a recycled holder reports the position it was
        // last bound to, not the one it was created for.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemDelListener!=null){
                    mOnItemDelListener.onItemDelClick(view,position);
                }
            }
        });
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemEditClickListener!=null){
                    mOnItemEditClickListener.onItemEditClick(view,position);
                }
            }
        });
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });

        holder.itemView.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Keeps direct references to the row's views, found by ID once per inflated row, so binding
     * does not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView addressText,tagText,defaultTagText,detailAddressText,userNameText,phoneText;
        ImageView editImage;
        Button deleteButton;
        RelativeLayout clickLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            addressText=(TextView)itemView.findViewById(R.id.tvAddress);
            tagText=(TextView)itemView.findViewById(R.id.tagState);
            defaultTagText=(TextView)itemView.findViewById(R.id.tagMoren);
            detailAddressText=(TextView)itemView.findViewById(R.id.tvDetailAddress);
            userNameText=(TextView)itemView.findViewById(R.id.tvUserName);
            phoneText=(TextView)itemView.findViewById(R.id.tvPhone);
            editImage=(ImageView)itemView.findViewById(R.id.ivEdit);
            deleteButton=(Button)itemView.findViewById(R.id.delete);
            clickLayout=(RelativeLayout)itemView.findViewById(R.id.rlClick);
        }
    }


    public interface OnItemDelListener {//自定义条目的删除监听
        void onItemDelClick(View view, int position);
    }

    public void setOnItemDelListener(OnItemDelListener l) {
        mOnItemDelListener = l;
    }

    /**
     * Null until setOnItemDelListener is called; a delete tap while it is null does nothing.
     */
    private OnItemDelListener mOnItemDelListener = null;


    public interface OnItemEditClickListener {//自定义条目的编辑监听
        void onItemEditClick(View view, int position);
    }

    public void setOnItemEditListener(OnItemEditClickListener l) {
        mOnItemEditClickListener = l;
    }

    /**
     * Null until setOnItemEditListener is called; edit taps are ignored until then.
     */
    private OnItemEditClickListener mOnItemEditClickListener = null;



    public interface OnItemClickListener {//自定义条目的点击监听
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Null until setOnItemClickListener is called; taps on clickLayout are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;
}
