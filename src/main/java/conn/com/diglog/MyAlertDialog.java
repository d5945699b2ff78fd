/*
 * Builds a rounded white dialog in code, with no layout file: builder() creates the views and the
 * Dialog, the setters fill and reveal them, and show() displays it. Calls must follow that order,
 * because every setter and show() use fields that stay null until builder() runs. Title, message
 * and both buttons start hidden (GONE), so only the parts a setter touched appear.
 */
package conn.com.diglog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog: an optional title, a message and up to two buttons (negative on the left,
 * positive on the right). A button runs its listener and then closes the dialog. With no button
 * set, a "确定" button that only closes it is shown.
 */
public class MyAlertDialog {

    /**
     * Used to create the views and to convert dp to pixels, and held for the dialog's whole life.
     */
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private Button negativeButton;
    private Button positiveButton;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a fresh view tree and Dialog, and replaces any earlier ones held in the
     * fields.
     */
    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        root.setPadding(dp(16), dp(16), dp(16), dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, matchWrap());

        msgView = new TextView(context);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        msgView.setTextColor(0xFF333333);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(0, dp(12), 0, dp(12));
        msgView.setVisibility(View.GONE);
        root.addView(msgView, matchWrap());

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row evenly between the buttons. A GONE button takes no
        // space, so a lone button spans the whole row.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, matchWrap());

        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The transparent window background lets the rounded corners of the root drawable show
        // instead of the default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 85% of the screen: a screen 1080 px wide gives 918 px. Height follows the
        // content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * False keeps the back key from closing the dialog.
     */
    public MyAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
        return this;
    }

    /**
     * The wrapper runs the caller's listener first and then dismisses, so a null listener gives a
     * button that only closes the dialog. Setting the same button again replaces both its text and
     * its listener.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        // If neither button is visible, none was set, so the close-only default button is added
        // just before showing.
        if (positiveButton.getVisibility() != View.VISIBLE && negativeButton.getVisibility() != View.VISIBLE) {
            setButton(positiveButton, "确定", null);
        }
        dialog.show();
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 3, dp(16) gives 48
     * and dp(8) gives 24.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
