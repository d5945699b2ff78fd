/*
 * Renders one category block: setData picks the CategoryChildListInfo at a position, shows its
 * name in textCate and lists its goods in a vertical RecyclerView through a new
 * RecyclerChildGoodsAdapter. Item clicks and shopping-icon clicks are relayed to this view's own
 * listeners along with that goods list. The relays read the listener fields only when a click
 * happens, so listeners can be registered before or after setData.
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

import conn.com.adapter.RecyclerChildGoodsAdapter;
import conn.com.bean.CategoryListBean;
import conn.com.goodfresh.R;

import java.util.List;

public class AnchorViewCategory extends LinearLayout {

    private TextView textCate;
    private RecyclerView recyclerView;

    /**
     * Kept from construction because setData builds its adapter and layout manager with it.
     */
    private Context context;

    public AnchorViewCategory(Context context) {
        this(context, null);
    }

    public AnchorViewCategory(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorViewCategory(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * pos selects the category in dataInfo, and an index outside the list makes get throw
     * IndexOutOfBoundsException. Each call replaces any adapter and layout manager set by an
     * earlier call.
     */
    public void setData(List<CategoryListBean.CategoryChildListInfo> dataInfo, int pos) {
        String cateName = dataInfo.get(pos).getCat_name();
        textCate.setText(cateName);

        // Final so the anonymous callbacks below can capture it; they pass this same list along
        // with the index of the clicked row.
        final List<CategoryListBean.CategoryGoodsListInfo> goods = dataInfo.get(pos).getGoods();

        RecyclerChildGoodsAdapter adapter=new RecyclerChildGoodsAdapter(context,goods);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        recyclerView.setNestedScrollingEnabled(false);   //忽略recycler的滑动事件

        adapter.setOnItemShopingClickListener(new RecyclerChildGoodsAdapter.OnItemShoppingClickListener() {
            @Override
            public void onItemShopingClick(ImageView imageView, int pos) {
                // Here pos is the clicked row within goods, shadowing setData's category index; if
                // no listener is registered, the click is dropped.
                if (mOnItemShopCardClickListener != null) {
                    mOnItemShopCardClickListener.onItemShopingClick(imageView, goods, pos);
                }
            }
        });
        adapter.setOnItemClickListener(new RecyclerChildGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, goods, pos);
                }
            }
        });

    }

    /**
     * Null until the matching setter runs. The setters overwrite the field, so only the last
     * listener registered of each kind is called.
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
        void onItemClick(View view, List<CategoryListBean.CategoryGoodsListInfo> goods, int pos);
    }

    public interface OnItemShoppingClickListener {
        void onItemShopingClick(ImageView imageView, List<CategoryListBean.CategoryGoodsListInfo> goods, int pos);
    }
}
