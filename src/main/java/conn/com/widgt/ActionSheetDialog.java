/*
 * Builds a bottom sheet of choices in code. setTitle and addSheetItem only record values, and
 * show() turns them into white rows on a grey column inside a dialog pinned to the bottom of the
 * screen. builder() must run first, because it creates the dialog that setCancelable,
 * setCanceledOnTouchOutside and show all use. Each item carries its own listener, which gets the
 * item's position.
 */
package conn.com.widgt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of choices: a title, one row per added item and a "取消" row. Tapping an
 * item closes the sheet and calls its listener with the item's number, counting from 1 in the
 * order added.
 */
public class ActionSheetDialog {

    private final Context context;
    /**
     * Null until builder() is called; each builder() call replaces it with a fresh dialog,
     * dropping earlier cancel settings.
     */
    private Dialog dialog;
    private String title;
    /**
     * Kept in the order added; an item's index plus one is the number its listener receives.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();

    /**
     * Colour of an item's text as an opaque ARGB int; Blue is the only choice.
     */
    public enum SheetItemColor {
        Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the item's 1-based position among the added items, not counting the title or
         * cancel rows.
         */
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * The dialog has no title bar, so the title row built in show() is the sheet's only heading.
     */
    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The grey shows through as the lines between rows and the gap above "取消".
        content.setBackgroundColor(0xFFEEEEEE);
        // The title row is added even when no title was set; it is smaller, grey and has no click
        // handler.
        content.addView(row(title, Color.GRAY, 13));
        for (int i = 0; i < sheetItems.size(); i++) {
            // Fixed per row, so the first item's listener gets 1, the second 2, and so on.
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            TextView itemView = row(item.name, item.color.getColor(), 18);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the item's listener is called.
                    dialog.dismiss();
                    item.listener.onClick(which);
                }
            });
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 1-pixel margin, not dp, lets the grey background show as a thin line above each
            // item.
            itemParams.topMargin = 1;
            content.addView(itemView, itemParams);
        }
        TextView cancel = row("取消", Color.BLACK, 18);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An 8 dp gap sets the cancel row apart from the items; cancel only closes the sheet and
        // calls no listener.
        cancelParams.topMargin = dp(8);
        content.addView(cancel, cancelParams);

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // The transparent window background leaves only the rows visible, with no dialog frame
        // around them.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // Full screen width, with height taken from the rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Each row is white, at least 48 dp high, with centred text; the white against the grey column
     * is what draws the separators.
     */
    private TextView row(String text, int color, int textSizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(dp(48));
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    /**
     * Converts dp to pixels with the display density, dropping any fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
