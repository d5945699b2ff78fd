/*
 * Shows a centered loading dialog through static helpers that keep at most one showing instance in
 * a static field. A null or empty message gives an animated image layout, any other message a text
 * layout. The show overloads default to an empty message and false for the back-key flag. The
 * static dismiss skips finishing activities and always leaves the field null, while onStart and
 * onStop run and halt the animation and keep the window background transparent.
 */
package conn.com.diglog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import conn.com.goodfresh.R;

public class ViewLoading extends Dialog {
    /**
     * Shared instance: show does nothing while it is showing, and the static dismiss always resets
     * it to null.
     */
    private static ViewLoading loadDialog;
    private boolean canNotCancel;// （返回按键）能否被取消
    /**
     * Set only for the no-message layout and null with the text layout, which is why onStart and
     * onStop check it.
     */
    AnimationDrawable animation;

    public ViewLoading(Context context, final String message, boolean canNotCancel) {
        super(context, R.style.alert_dialogs);
        this.canNotCancel = canNotCancel;
        if (message == null || message.length() <= 0) {
            View v = View.inflate(context, R.layout.layout_dialog_loaded, null);

            ImageView image = (ImageView) v.findViewById(R.id.ivAnim);
            animation = (AnimationDrawable) image.getDrawable();
            // Not started here; onStart starts it once the dialog is shown.
            animation.setVisible(true, true);

            setContentView(v);
        } else {
            // The layout is set by resource id before findViewById, since the message view exists
            // only after this call.
            setContentView(R.layout.layout_dialog_loading);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
        }
// 居中
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            window.setAttributes(wl);
        }
    }

    // 参数context的作用仅仅是判断该Activity是否已finish
    public static void dismiss(Context context) {
        try {
            if (context instanceof Activity) {
                // For a finishing activity no dismiss call is made; only the reference is dropped.
                if (((Activity) context).isFinishing()) {
                    loadDialog = null;
                    return;
                }
            }
            if (loadDialog != null && loadDialog.isShowing()) {
                // loadDialog.getContext()不一定是产生该loadDialog的那个Context
                Context ctx = loadDialog.getContext();
                if (ctx instanceof Activity) {
                    if (((Activity) ctx).isFinishing()) {
                        loadDialog = null;
                        return;
                    }
                }
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns and a caught exception, so the field
            // is always null afterwards.
            loadDialog = null;
        }
    }

    // 不带返回键
    public static void show(Context context) {
        // The empty message selects the animated layout in the constructor.
        show(context, "");

    }

    // 不带返回键
    public static void show(Context context, String message) {
        // With false, onKeyDown passes the back key to the default Dialog handling.
        show(context, message, false);
    }

    // （返回按键）能否被取消
    public static void show(Context context, String message, boolean canNotCancel) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing())
                return;
        }
        // A second show while one is visible is ignored, so a different message is not applied.
        if (loadDialog != null && loadDialog.isShowing())
            return;

        loadDialog = new ViewLoading(context, message, canNotCancel);
        loadDialog.show();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // KEYCODE_BACK（返回按键）能否被取消
        if (keyCode == KeyEvent.KEYCODE_BACK && canNotCancel) {
            // The static field still points to this dialog, but since it is no longer showing, the
            // next show replaces it.
            this.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 带文字的布局没有动画
        if (animation != null) {
            animation.start();
        }
        Window window = getWindow();
        if (window != null) {
            // A transparent decor background leaves only the inflated layout visible around the
            // centered content.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animation != null) {
            animation.stop();
        }
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
