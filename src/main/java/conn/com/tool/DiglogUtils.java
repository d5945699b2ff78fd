package conn.com.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import conn.com.diglog.MyAlertDialog;

/**
 * Ready-made dialogs. The diglog* methods return a MyAlertDialog with its text set; the caller
 * adds the buttons and shows it. The show* methods wrap a caller-inflated view in a dialog, show
 * it and return it so the caller can dismiss it.
 */
public class DiglogUtils {

    private static final String DEFAULT_TITLE = "提示";

    /**
     * A question under the default title.
     */
    public static MyAlertDialog diglogInstance(Context context, String msg) {
        return new MyAlertDialog(context).builder().setTitle(DEFAULT_TITLE).setMsg(msg);
    }

    /**
     * Like diglogInstance, but the back key does not close it: the answer must come from a button.
     */
    public static MyAlertDialog diglogInstanceNotCancelable(Context context, String msg) {
        return new MyAlertDialog(context).builder().setTitle(DEFAULT_TITLE).setMsg(msg).setCancelable(false);
    }

    /**
     * A message without a title.
     */
    public static MyAlertDialog diglogNoTitle(Context context, String msg) {
        return new MyAlertDialog(context).builder().setMsg(msg);
    }

    /**
     * Like diglogNoTitle, but the back key does not close it: the answer must come from a button.
     */
    public static MyAlertDialog diglogNoTitleNotCancelable(Context context, String msg) {
        return new MyAlertDialog(context).builder().setMsg(msg).setCancelable(false);
    }

    /**
     * A message under the given title.
     */
    public static MyAlertDialog diglogsetTitle(Context context, String title, String msg) {
        return new MyAlertDialog(context).builder().setTitle(title).setMsg(msg);
    }

    /**
     * Shows view in a full-width dialog at the bottom of the screen.
     */
    public static Dialog showBottomDiglog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * Shows view (the download progress) in a dialog that only the caller can close.
     */
    public static AlertDialog showDiglogs(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows view (the home page voucher pop-up, which draws its own background and close button)
     * in a dialog with a transparent window that only the caller can close.
     */
    public static AlertDialog showHomeDiglogs(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
