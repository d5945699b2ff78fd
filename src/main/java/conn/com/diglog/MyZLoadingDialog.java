/*
 * Builds and manages a single modal loading Dialog whose content is the load_diglog layout with an
 * animated image. The context is held weakly, and create, the content inflation and show all throw
 * if it has been collected. The setters store options and return this for chaining; create applies
 * only the two cancel flags, so they must be set before create or show. show reuses the current
 * dialog or builds one via create, and cancel and dismiss close it, stop its animation and drop
 * it, so the next show builds a fresh one.
 */
package conn.com.diglog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.zyao89.view.zloading.Z_TYPE;

import conn.com.goodfresh.R;

import java.lang.ref.WeakReference;

/**
 * 提示工具类
 */

public class MyZLoadingDialog {
    /**
     * Held weakly so this helper does not keep the context alive; isContextNotExist checks it
     * before any dialog is built.
     */
    private final WeakReference<Context> mContext;
    /**
     * Frame animation of the current dialog's image; create assigns and starts it, and cancel and
     * dismiss stop it while a dialog exists.
     */
    AnimationDrawable animation;
    private boolean mCancelable;
    private boolean mCanceledOnTouchOutside;
    private String mHintText;
    private float mHintTextSize = -1.0F;
    private int mHintTextColor = -1;
    private int mLoadingBuilderColor;

    private Z_TYPE mLoadingBuilderType;
    /**
     * Null before the first create and after cancel or dismiss; show uses this to choose between
     * reusing and creating.
     */
    private Dialog mZLoadingDialog;
    private final int mThemeResId;

    public MyZLoadingDialog(@NonNull Context context) {
        this(context, R.style.alert_dialogs);
    }

    /**
     * Both cancel flags start true, so without setter calls the dialog closes on the back key and
     * on an outside touch.
     */
    public MyZLoadingDialog(@NonNull Context context, int themeResId) {
        mCancelable = true;
        mCanceledOnTouchOutside = true;

        mContext = new WeakReference<>(context);
        mThemeResId = themeResId;
    }


    @NonNull
    private View createContentView() {
        if (isContextNotExist()) {
            throw new RuntimeException("Context is null...");
        }

        // Inflated without a parent; create attaches it to the dialog afterwards with
        // setContentView.
        View contentView = View.inflate(mContext.get(), R.layout.load_diglog, null);

        return contentView;
    }

    private boolean isContextNotExist() {
        return mContext.get() == null;
    }

    /**
     * 取消
     */
    public void cancel() {
        if (mZLoadingDialog != null) {
            mZLoadingDialog.cancel();
            animation.stop();
        }
        // Cleared even when already null, so a later show always goes through create.
        mZLoadingDialog = null;
    }

    /**
     * 创建
     *
     * @return Dialog
     */
    public Dialog create() {
        if (isContextNotExist()) {
            throw new RuntimeException("Context is null...");
        }
        // A second create closes the earlier dialog first, so this helper tracks only one dialog
        // at a time.
        if (mZLoadingDialog != null) {
            cancel();
        }
        mZLoadingDialog = new Dialog(mContext.get(), mThemeResId);

        View contentView = createContentView();
        ImageView image = (ImageView) contentView.findViewById(R.id.ivAnim);
        // The ivAnim image in load_diglog must carry an AnimationDrawable, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) image.getDrawable();
        // Passing restart true resets the frames to the first one before start runs them.
        animation.setVisible(true, true);
        animation.start();

        mZLoadingDialog.setContentView(contentView);
        // The flags are read only here, so setter calls after create take effect on the next
        // create.
        mZLoadingDialog.setCancelable(mCancelable);
        mZLoadingDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return mZLoadingDialog;
    }

    /**
     * 清除
     */
    public void dismiss() {
        if (mZLoadingDialog != null) {
            mZLoadingDialog.dismiss();
            animation.stop();
        }
        mZLoadingDialog = null;
    }

    /**
     * 设置是否可以按返回键取消
     *
     * @param isCancelable
     * @return MyZLoadingDialog
     */
    public MyZLoadingDialog setCancelable(boolean isCancelable) {
        mCancelable = isCancelable;
        return this;
    }

    /**
     * 设置是否可以在触摸外部时取消
     *
     * @param isCanceledOnTouchOutside
     * @return MyZLoadingDialog
     */
    public MyZLoadingDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        mCanceledOnTouchOutside = isCanceledOnTouchOutside;
        return this;
    }

    /**
     * 设置提示文字
     *
     * @param hintText
     * @return MyZLoadingDialog
     */
    public MyZLoadingDialog setHintText(String hintText) {
        mHintText = hintText;
        return this;
    }

    /**
     * 设置提示文字字体颜色
     *
     * @param hintTextColor
     * @return MyZLoadingDialog
     */
    public MyZLoadingDialog setHintTextColor(int hintTextColor) {
        mHintTextColor = hintTextColor;
        return this;
    }

    /**
     * 设置提示文字字体大小
     *
     * @param hintTextSize
     * @return MyZLoadingDialog
     */
    public MyZLoadingDialog setHintTextSize(float hintTextSize) {
        mHintTextSize = hintTextSize;
        return this;
    }

    /**
     * 设置加载器类型
     *
     * @param loadingBuilderType
     * @return MyZLoadingDialog
     */
    public MyZLoadingDialog setLoadingBuilder(@NonNull Z_TYPE loadingBuilderType) {
        mLoadingBuilderType = loadingBuilderType;
        return this;
    }

    /**
     * 设置加载器颜色
     *
     * @param loadingBuilderColor
     * @return MyZLoadingDialog
     */
    public MyZLoadingDialog setLoadingColor(int loadingBuilderColor) {
        mLoadingBuilderColor = loadingBuilderColor;
        return this;
    }

    /**
     * 展示
     */
    public void show() {
        // A dialog built earlier is shown again as is, with its running animation; otherwise
        // create builds one with the current settings.
        if (mZLoadingDialog != null) {
            mZLoadingDialog.show();
        } else {
            create().show();
        }
    }
}
