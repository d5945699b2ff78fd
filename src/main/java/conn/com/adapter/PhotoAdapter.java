/*
 * Builds each page in instantiateItem: it inflates the page, starts a Glide load whose listener
 * closes the shared dialog, forwards photo taps to the optional listener, and adds the page to the
 * container. destroyItem removes that same view, and isViewFromObject compares by identity because
 * the page view itself is the key object. getItemPosition returns POSITION_NONE, so after a data
 * change every page is rebuilt. The constructor replaces the empty default list with the caller's
 * list.
 */
package conn.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zyao89.view.zloading.Z_TYPE;

import conn.com.diglog.MyZLoadingDialog;
import conn.com.goodfresh.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pager of zoomable images, one page per path, loaded with Glide. A loading dialog is shown when
 * the adapter is built with paths and closed when an image first becomes ready or fails to load.
 */
public class PhotoAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Must not be null once the constructor has run, since the constructor calls isEmpty and
     * getCount calls size on it.
     */
    private List<String> paths = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    Activity activity;

    public PhotoAdapter(Context context, List<String> paths, Activity activity) {
        this.mContext = context;
        this.paths = paths;
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(context);
        // The dialog is shown at once when there are paths, before any page is instantiated, and touches outside it do
        // not close it.
        if (cloudProgressDialog == null) {
            cloudProgressDialog = new MyZLoadingDialog(mContext);
            cloudProgressDialog.setLoadingBuilder(Z_TYPE.STAR_LOADING);//设置类型
            cloudProgressDialog.setLoadingColor(Color.BLACK);//颜色
            cloudProgressDialog.setCanceledOnTouchOutside(false);
            cloudProgressDialog.setHintText("加载中...");
            if (!paths.isEmpty()) {
                cloudProgressDialog.show();
            }
        }

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // An empty list gives no pages, and the constructor then leaves the dialog hidden.
        return paths.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys and
        // re-creates each page instead of keeping pages whose path moved.
        return POSITION_NONE;
    }

    /**
     * Shared by every page's load: whichever page finishes or fails first closes it, and later
     * callbacks call dismiss again on the closed dialog.
     */
    public MyZLoadingDialog cloudProgressDialog;

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_preview, container, false);
        PhotoView iv = (PhotoView) view.findViewById(R.id.iv_pager);
        //图片加载使用Glide
        String path = paths.get(position);

        Glide.with(mContext).load(path)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        cloudProgressDialog.dismiss();
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        cloudProgressDialog.dismiss();
                        // Returning false lets Glide still set the drawable into the PhotoView;
                        // returning true would leave the page empty.
                        return false;
                    }
                })
                .into(iv);

        iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The listener field is read at tap time, so a listener set after pages exist
                // still receives taps.
                if (listener != null){
                    listener.OnPhotoTapListener(view,x,y);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }
    /**
     * 设置图片点击事件
     * */
    public PhotoViewClickListener listener;
    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }
    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float v, float v1);
    }
}
