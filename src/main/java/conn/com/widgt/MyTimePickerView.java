/*
 * Wraps a platform DatePickerDialog that is set up once from a Builder: the constructor reads the
 * builder's range, title and button texts, and show later styles the buttons from the same
 * builder. Builder options left unset (null colours, zero sizes, no title) keep the platform
 * defaults. The chosen date reaches the listener only through the submit button's handler.
 */
package conn.com.widgt;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog built with a Builder. The submit button passes the chosen day (at 00:00) to
 * the OnTimeSelectListener; the cancel button just closes it. The choice is limited to the years
 * given to setRange, and starts at today (moved into that range).
 */
public class MyTimePickerView {

    private final DatePickerDialog dialog;
    /**
     * Kept so that show can read the button colours and text size after construction.
     */
    private final Builder builder;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private MyTimePickerView(final Builder builder) {
        this.builder = builder;
        Calendar today = Calendar.getInstance();
        Calendar min = Calendar.getInstance();
        // clear() drops the current time, so each bound is at 00:00:00.000 of its day.
        min.clear();
        Calendar max = Calendar.getInstance();
        max.clear();
        if (builder.hasRange) {
            // Taking the min and max of the two years accepts them in either order: setRange(2030,
            // 2020) gives 1 January 2020 through 31 December 2030.
            min.set(Math.min(builder.startYear, builder.endYear), Calendar.JANUARY, 1);
            max.set(Math.max(builder.startYear, builder.endYear), Calendar.DECEMBER, 31);
            // Today keeps its current time of day, so on the first day of the range it is after
            // min and stays unchanged; a date outside the range becomes the nearer bound.
            if (today.before(min)) {
                today = min;
            } else if (today.after(max)) {
                today = max;
            }
        }
        // Only the year, month and day are taken from today; the dialog gets no date-set listener
        // because the submit button below reports the choice.
        dialog = new DatePickerDialog(builder.context, null, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        if (builder.hasRange) {
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }
        if (builder.titleText != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.titleText);
            title.setGravity(Gravity.CENTER);
            // 12 dp of padding on every side, converted to pixels for this screen.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    builder.context.getResources().getDisplayMetrics());
            title.setPadding(padding, padding, padding, padding);
            // A size of 0 or less keeps the TextView's default text size.
            if (builder.titleSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
            }
            if (builder.titleColor != null) {
                title.setTextColor(builder.titleColor);
            }
            dialog.setCustomTitle(title);
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The picker is read at tap time, so the listener gets the date showing when
                // submit is pressed.
                DatePicker picker = dialog.getDatePicker();
                Calendar chosen = Calendar.getInstance();
                // Clearing first zeroes the time fields, so the Date is midnight of the chosen day
                // in the default time zone.
                chosen.clear();
                chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                if (builder.listener != null) {
                    // The DatePicker itself is passed as the View argument.
                    builder.listener.onTimeSelect(chosen.getTime(), picker);
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
        // The buttons exist only once the dialog is shown, so their looks are set here.
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.submitColor);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.cancelColor);
    }

    private void style(Button button, Integer color) {
        // getButton returns null when the dialog has no such button, and then nothing is styled.
        if (button == null) {
            return;
        }
        if (color != null) {
            button.setTextColor(color);
        }
        // At 0 the platform button text size is kept; any set size is applied to both buttons.
        if (builder.subCalSize > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private String titleText;
        private int subCalSize;
        private int titleSize;
        /**
         * Null colours keep the platform colour; the setters box the int they are given.
         */
        private Integer titleColor;
        private Integer submitColor;
        private Integer cancelColor;
        /**
         * Stays false until setRange is called; only then are the min and max dates applied to the
         * picker.
         */
        private boolean hasRange;
        private int startYear;
        private int endYear;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Text size of the submit and cancel buttons, in sp.
         */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        /**
         * Title text size, in sp.
         */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /**
         * The platform date picker never wraps around, so only false is honoured.
         */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        /**
         * The platform date picker labels its own fields.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * The picker is always shown as a dialog.
         */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        /**
         * Limits the choice to 1 January of the earlier year through 31 December of the later.
         */
        public Builder setRange(int startYear, int endYear) {
            this.hasRange = true;
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public MyTimePickerView build() {
            // Each call builds a new dialog from the builder's current settings. The builder is
            // kept by the view, so setter calls made after build still change the button styling
            // applied at show time.
            return new MyTimePickerView(this);
        }
    }
}
