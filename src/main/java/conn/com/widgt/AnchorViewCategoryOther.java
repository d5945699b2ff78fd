/*
 * Renders one category block from a CategoryRightListInfo parent: setData takes the heading from a
 * separate list of names and the goods from the child category at the same index, then lists them
 * in a vertical RecyclerView through a new RecyclerRightAdapter. Item clicks and shopping-icon
 * clicks are relayed to this view's own listeners together with that goods list. The relays read
 * the listener fields only at click time, so it does not matter whether listeners are registered
 * before or after setData.
 */
package conn.com.widgt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import conn.com.adapter.RecyclerRightAdapter;
import conn.com.bean.CategoryRightListBean;
import conn.com.goodfresh.R;

import java.util.List;

public class AnchorViewCategoryOther extends LinearLayout {

    private TextView textCate;
    private RecyclerView recyclerView;

    private Context context;

    public AnchorViewCategoryOther(Context context) {
        this(context, null);
    }

    public AnchorViewCategoryOther(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorViewCategoryOther(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.anchor_category_item, this, true);
        textCate=view.findViewById(R.id.textCate);
        recyclerView=view.findViewById(R.id.recyView);
    }

    /**
     * cateNames and parendBean.getChild_cate() are both indexed by pos, so they must line up and
     * hold at least pos+1 entries; otherwise get throws IndexOutOfBoundsException.
     */
    public void setData( CategoryRightListBean.CategoryRightListInfo parendBean,List<String> cateNames,int pos) {
        String cateName = cateNames.get(pos);
        textCate.setText(cateName);

        // The child entry is cast at runtime, so an element of another type at pos throws
        // ClassCastException. The list is final so the click relays below can capture it.
        final List<CategoryRightListBean.CategoryGoodsListInfo> goods = ((CategoryRightListBean.CategoryChildRightListInfo) parendBean.getChild_cate().get(pos)).getGoods();

        // A new adapter and layout manager are built on every call, replacing any that an earlier
        // setData put on this view.
        RecyclerRightAdapter adapter=new RecyclerRightAdapter(context,goods);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        recyclerView.setNestedScrollingEnabled(false);   //忽略recycler的滑动事件

        adapter.setOnItemShopingClickListener(new RecyclerRightAdapter.OnItemShoppingClickListener() {
            @Override
            public void onItemShopingClick(ImageView imageView, int pos) {
                // Here pos is the clicked row within goods, shadowing setData's category index; if
                // no listener is registered, the click is dropped.
                if (mOnItemShopCardClickListener != null) {
                    mOnItemShopCardClickListener.onItemShopingClick(imageView, goods, pos);
                }
            }
        });
        adapter.setOnItemClickListener(new RecyclerRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, goods, pos);
                }
            }
        });

    }

    /**
     * Null until the matching setter runs. Each setter overwrites its field, so only the last
     * listener registered of each kind receives clicks.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemShoppingClickListener mOnItemShopCardClickListener = null;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemShopingClickListener(OnItemShoppingClickListener listener) {
        this.mOnItemShopCardClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, List<CategoryRightListBean.CategoryGoodsListInfo> goods,int pos);
    }

    public interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView imageView, List<CategoryRightListBean.CategoryGoodsListInfo> goods,int pos);
    }
}
