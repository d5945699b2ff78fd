package conn.com.tool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import conn.com.bean.JsonMapBean;
import conn.com.widgt.RoundCornerDrawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Small helpers shared by the screens: JSON checks and building, the fly-to-cart overlay, dp
 * conversion and years for the birthday picker.
 */
public class Util {

    /**
     * True when text is a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The entries joined with commas, e.g. "a.jpg,b.jpg"; "" for an empty list.
     */
    public static String ListToString(ArrayList<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    /**
     * The review rows as a JSON array, one object per row:
     * {goods_id, goods_name, comment, comment_rank, image:[urls]}. Every row carries the shared
     * map of all rows' images, so each row takes its own list from it by goods_id. position is
     * the row that just changed; all rows are written every time.
     */
    public static JSONArray listToJson(List<JsonMapBean> list, int position) {
        JSONArray array = new JSONArray();
        if (list == null) {
            return array;
        }
        for (JsonMapBean bean : list) {
            JSONObject object = new JSONObject();
            try {
                object.put("goods_id", bean.getGoods_id());
                object.put("goods_name", bean.getGoods_name() == null ? "" : bean.getGoods_name());
                object.put("comment", bean.getComment() == null ? "" : bean.getComment());
                object.put("comment_rank", bean.getComment_rank());
                JSONArray images = new JSONArray();
                if (bean.getImage() != null) {
                    List<String> own = bean.getImage().get(bean.getGoods_id());
                    if (own != null) {
                        for (String url : own) {
                            if (!TextUtils.isEmpty(url)) {
                                images.put(url);
                            }
                        }
                    }
                }
                object.put("image", images);
            } catch (JSONException e) {
                // put only fails for non-finite numbers, which these fields never hold
                throw new IllegalStateException(e);
            }
            array.put(object);
        }
        return array;
    }

    /**
     * Adds a full-window transparent layer on top of the activity's window for the fly-to-cart
     * animation and returns it. context must be (or wrap) an Activity.
     */
    public static ViewGroup createAnimLayout(Context context) {
        Activity activity = findActivity(context);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundColor(Color.TRANSPARENT);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places view, already added to the layer, at the given window position (x, y) and returns
     * it.
     */
    public static View addViewToAnimLayout(ViewGroup animLayout, View view, int[] location) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = location[0];
        params.topMargin = location[1];
        view.setLayoutParams(params);
        return view;
    }

    public static int dip2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Draws drawable into a width x height bitmap and returns it as a round-cornered drawable.
     */
    public static RoundCornerDrawable drawableCircle(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        copy.draw(canvas);
        return new RoundCornerDrawable(bitmap);
    }

    /**
     * The current year.
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The other end of the birthday range: 100 years before the current year.
     */
    public static int getEndYear() {
        return getCurrentYear() - 100;
    }

    /**
     * False when Glide must not load for context: null, or an activity that is finishing or
     * destroyed.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        throw new IllegalArgumentException("not an activity context: " + context);
    }
}
