package conn.com.goodfresh;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Helpers of the order, review and refund tests: orders made through the API, dialogs, shown texts. */
abstract class OrderAppTest extends AppTest {

    /** Puts the goods in the cart, gives the user an address by store 466 and orders them; returns the order id. */
    static String order(String userId, String storeGoodsId) {
        try {
            post("Index/add_cart", "user_id", userId, "store_id", "466", "store_goods_id", storeGoodsId);
            post("User/user_address_set", "user_id", userId, "consignee", "张三", "mobile", "13800080000",
                    "address", "文三路100号", "lat", "30.2741", "lng", "120.1551", "if_default", "1");
            JSONObject reply = post("Order/create_order", "user_id", userId, "store_id", "466", "pay_type", "1",
                    "remark", "放门口");
            return reply.getJSONObject("data").getString("order_id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Goods of store 466 that reach the minimum order alone; the tests take the one with most stock left. */
    private static final String[] GOODS = {"101", "104", "105", "111", "112", "114", "115", "116", "117", "120"};

    static String goodsInStock() {
        try {
            String best = null;
            int most = 0;
            for (String g : GOODS) {
                int stock = post("Goods/goods_info", "store_goods_id", "466" + g).getJSONObject("data").getInt("number");
                if (stock > most) {
                    best = "466" + g;
                    most = stock;
                }
            }
            return best;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The order's (one) goods line as order_info gives it. */
    static JSONObject goods(String userId, String orderId) {
        try {
            return serverOrder(userId, orderId).getJSONObject("data").getJSONArray("goods").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A paid order moved on to the given status by the back office. */
    static String orderAt(String userId, int status) {
        String id = order(userId, goodsInStock());
        if (status != 1) {
            if (status == 0 || status == 4) {
                server.advanceOrder(id, status);
                return id;
            }
            server.paymentNotify(id);
            if (status == 9) {
                server.advanceOrder(id, 3);
                comment(userId, id);
            } else if (status != 2) {
                server.advanceOrder(id, status);
            }
        }
        return id;
    }

    static void comment(String userId, String orderId) {
        try {
            post("Order_Handle/comment_order", "user_id", userId, "order_id", orderId, "rider_comment", "准时",
                    "rider_comment_rank", "5", "goods", "[]");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The order as the list reports it (status code, goods). */
    static JSONObject serverOrder(String userId, String orderId) {
        try {
            return post("Order/order_info", "user_id", userId, "order_id", orderId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int status(String userId, String orderId) {
        try {
            return serverOrder(userId, orderId).getJSONObject("data").getInt("order_status_code");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JSONArray refunds(String userId, String refundType) {
        try {
            return post("Order/order_list", "user_id", userId, "type", "4", "page", "1", "refund_type", refundType)
                    .getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        button.performClick();
    }

    /** The texts the view tree shows. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void waitForText(final Activity activity, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }
}
