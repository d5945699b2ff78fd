/*
 * Renders a list of address records. Each row shows the address, an optional tag, a default
 * marker, the house detail, the consignee name with an honorific chosen from the sex field, and
 * the phone number. A tap on a row's rlClick area reports that row's position to the registered
 * OnItemClickListener. The list is kept by reference, and a null list shows no rows.
 */
package conn.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import conn.com.bean.AddressListBean;
import conn.com.goodfresh.R;

import java.util.List;

public class ChooseAddressAdapter extends RecyclerView.Adapter<ChooseAddressAdapter.MyViewHolder>{
  private Context mContext;
    List<AddressListBean.AddressListInfo> addresses;
    private OnItemClickListener mOnItemClickListener=null;
    private OnItemDelListener mOnItemDelListener=null;
    private OnItemEditClickListener mOnItemEditClickListener=null;

    private LayoutInflater inflater;



    public ChooseAddressAdapter(Context context, List<AddressListBean.AddressListInfo> addresses)
    {
        this.mContext=context;
        this.addresses=addresses;
        inflater = LayoutInflater.from(context);

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return 	(addresses != null) ? addresses.size() : 0;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // All seven fields are read from the same record at this position before any view is
        // touched.
        String address = addresses.get(position).getAddress();
        String mobile = addresses.get(position).getMobile();
        String address_tag = addresses.get(position).getAddress_tag();
        String consignee = addresses.get(position).getConsignee();
        String consignee_sex = addresses.get(position).getConsignee_sex();
        String house = addresses.get(position).getHouse();
        String if_default = addresses.get(position).getIf_default();

        holder.addressText.setText(address);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the tag. GONE also frees
        // the space the tag would take.
        if(!TextUtils.isEmpty(address_tag))
        {
            holder.tagState.setVisibility(View.VISIBLE);
            holder.tagState.setText(address_tag);
        }else
        {
            holder.tagState.setVisibility(View.GONE);
        }

         // Only the exact string "1" marks the default address. Null or any other value hides the
         // marker, and calling equals on the literal avoids a null dereference.
         if("1".equals(if_default))
         {
             holder.tagDefault.setVisibility(View.VISIBLE);
         }else
         {
             holder.tagDefault.setVisibility(View.GONE);
         }
        holder.detailText.setText(house);
        // "1" selects 先生. Every other value, including null, falls to 女士, so an unset sex field
        // still shows an honorific.
        if("1".equals(consignee_sex))
        {
            holder.nameText.setText(consignee+"先生");
        }else
        {
            holder.nameText.setText(consignee+"女士");
        }
        holder.phoneText.setText(mobile);

        // The listener is attached to the inner click layout rather than the whole item view. It
        // reports the position this holder had when it was last bound.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v,position);
                }


            }
        });

        holder.itemView.setTag(position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated against the parent, so the root layout params of the item layout are
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_address_item, parent, false);
        // Views are looked up once here and reused each time the holder is rebound.
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;

    }

    /**
     * Caches the row's views so binding does no findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView addressText;
        TextView tagState;
        TextView tagDefault;
        TextView detailText;
        TextView nameText;
        TextView phoneText;
        RelativeLayout clickLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            addressText=(TextView)itemView.findViewById(R.id.tvAddress);
            tagState=(TextView)itemView.findViewById(R.id.tagState);
            tagDefault=(TextView)itemView.findViewById(R.id.tagMoren);
            detailText=(TextView)itemView.findViewById(R.id.tvDetailAddress);
            nameText=(TextView)itemView.findViewById(R.id.tvUserName);
            phoneText=(TextView)itemView.findViewById(R.id.tvPhone);
            clickLayout=(RelativeLayout)itemView.findViewById(R.id.rlClick);
        }
    }

    /**
     * Passing null turns off click reporting, because the click handler checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public void setOnItemDelListener(OnItemDelListener mOnItemDelListener) {
        this.mOnItemDelListener = mOnItemDelListener;
    }

    public void setOnItemEditListener(OnItemEditClickListener mOnItemEditClickListener) {
        this.mOnItemEditClickListener = mOnItemEditClickListener;
    }



    public  interface  OnItemClickListener{
        void  onItemClick(View view,int pos);
    }
    public  interface  OnItemDelListener{
        void  onItemDelClick(View view,int pos);
    }
    public  interface  OnItemEditClickListener{
        void  onItemEditClick(View view,int pos);
    }
  }
