/*
 * Exercises a refund of one goods line, the two tabs of the refund list screen and the refund
 * detail screen. Refunds are made either through ApplyTuiKuanActivity or directly through
 * Order_Handle/apply_refund_order. They are then read back with refunds(...) and
 * Order/refund_order_info. The list helper finds a tab's fragment and waits for an exact row count
 * on its RecyclerView, settling once in between so a late duplicate first page cannot change the
 * count after the check. Photos are tiny fake JPEG files in a per-test temporary folder, returned
 * as if PictureSelector had run.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import conn.com.fragment.ApplyRecordFragment;
import conn.com.fragment.ShouHouApplyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A21-A23: applying for a refund of one goods, the refund lists and the refund detail. */
public class RefundTest extends OrderAppTest {

    /**
     * Gives each test a fresh directory for the fake photo files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Applies for a refund of one unit of the order's goods from goods(...), with a fixed reason
     * and description. images is a comma-separated url list, or "" for none. The id returned is
     * that of the first entry refunds lists under "2", which the tests use as the refund just
     * made.
     */
    private static String applyByApi(String userId, String orderId, String images) throws Exception {
        post("Order_Handle/apply_refund_order", "user_id", userId, "order_id", orderId,
                "goods_id", goods(userId, orderId).getString("goods_id"),
                "number", "1", "refund_reason", "质量问题", "refund_desc", "烂了", "image", images);
        return refunds(userId, "2").getJSONObject(0).getString("refund_id");
    }

    @Test
    public void oneGoodsRefundIsAppliedWithReasonDescriptionAndPhotos() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String user = loginAs("13800080301");
        String id = orderAt(user, 3);
        String price = goods(user, id).getString("goods_price");
        ApplyTuiKuanActivity a = start(ApplyTuiKuanActivity.class, new Intent(app(), ApplyTuiKuanActivity.class)
                .putExtra("order_id", id).putExtra("goods_id", goods(user, id).getString("goods_id")).putExtra("number", "1"));
        // The goods price showing on screen marks the end of loading; it is also the amount the
        // refund must carry.
        waitForText(a, price);
        // Submitting before a reason is chosen must show the reason toast.
        a.findViewById(R.id.btnAddCart).performClick();
        waitForToast("请选择原因");

        a.findViewById(R.id.rlTuiReson).performClick();
        // The reason sheet is the latest dialog. The label of the option clicked there must be
        // copied into the screen's reason field.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.rlZhiLiang).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();
        String reason = ((TextView) sheet.findViewById(R.id.tvZhiLiang)).getText().toString();
        assertEquals(reason, ((TextView) a.findViewById(R.id.tvReson)).getText().toString());
        ((EditText) a.findViewById(R.id.etContent)).setText("烂了");

        GridView grid = a.findViewById(R.id.gridView);
        // The last grid cell is the add slot; clicking it opens the photo picker for a result.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getChildCount() - 1, 0);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        List<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = folder.newFile("r" + i + ".jpg");
            // Each file starts with the JPEG start marker; the third byte (i) makes the two files
            // differ.
            Files.write(f.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i});
            media.add(new LocalMedia(f.getPath(), f.getPath()));
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        // Lets the grid take the picked photos before submit, so both are sent.
        settle();
        a.findViewById(R.id.btnAddCart).performClick();
        waitUntil(a::isFinishing);

        // The refund is fetched again by id from the server, and with quantity 1 its money must
        // equal the goods price.
        JSONObject refund = refunds(user, "1").getJSONObject(0);
        JSONObject info = post("Order/refund_order_info", "user_id", user, "refund_id", refund.getString("refund_id"))
                .getJSONObject("data");
        assertEquals(reason, info.getString("refund_reason"));
        assertEquals("烂了", info.getString("refund_desc"));
        assertEquals(price, info.getString("refund_money"));
        assertEquals(2, info.getJSONArray("refund_image").length());
    }

    /**
     * Takes the last fragment of the given class among those attached; one must exist with a view.
     * A count of 0 needs only an empty adapter, while any other count also needs a row laid out so
     * tests can click it.
     */
    private static RecyclerView list(TuiKuanOrShouHouActivity a, Class<? extends Fragment> cls, final int rows) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                shown = f;
            }
        }
        final RecyclerView list = shown.getView().findViewById(R.id.recyView);
        Callable<Boolean> listed = () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && (rows == 0 || list.getChildCount() > 0);
        waitUntil(listed);
        // The list asks for its first page twice as it opens; the later answer lands too.
        settle();
        waitUntil(listed);
        return list;
    }

    @Test
    public void afterSaleTabCancelsAPendingRefundAndTheRecordTabKeepsThemAll() throws Exception {
        grant(Manifest.permission.CALL_PHONE);
        String user = loginAs("13800080302");
        String agreed = applyByApi(user, orderAt(user, 3), "");
        server.finishRefund(agreed, true);
        String pending = applyByApi(user, orderAt(user, 3), "");
        TuiKuanOrShouHouActivity a = start(TuiKuanOrShouHouActivity.class,
                new Intent(app(), TuiKuanOrShouHouActivity.class).putExtra("kefu_phone", "4008008000"));

        // The phone from the "kefu_phone" extra must be dialled as a tel: uri once the dialog is
        // confirmed.
        a.findViewById(R.id.tvKeFu).performClick();
        clickInDialog("呼叫");
        assertEquals("tel:4008008000", shadowOf(a).getNextStartedActivity().getDataString());

        // Only the pending refund shows in the after-sale tab (one row), because the agreed one is
        // already finished.
        RecyclerView after = list(a, ShouHouApplyFragment.class, 1);
        after.getChildAt(0).performClick();
        assertEquals(pending, nextStarted(a, TuiKuanDetailActivity.class).getStringExtra("refund_id"));
        // Rows in this tab carry no order-number label.
        assertFalse(texts(after).contains("订单号："));
        // The cancel action must be found in the row, and confirming it must empty both the tab
        // and the server's "1" list.
        assertTrue(click(after.getChildAt(0), "取消退款"));
        clickInDialog("确定");
        list(a, ShouHouApplyFragment.class, 0);
        assertEquals(0, refunds(user, "1").length());

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The record tab keeps both refunds, the cancelled one and the agreed one. The agreed one
        // was applied first and shows as the second row.
        RecyclerView record = list(a, ApplyRecordFragment.class, 2);
        assertTrue(texts(record).contains("退款成功"));
        assertFalse(texts(record).contains("订单号："));
        record.getChildAt(1).performClick();
        assertEquals(agreed, nextStarted(a, TuiKuanDetailActivity.class).getStringExtra("refund_id"));
    }

    @Test
    public void refundDetailShowsTheLatestStepAndOpensItsPhotos() throws Exception {
        String user = loginAs("13800080303");
        // Image urls are built by swapping "/api/" for "/img/" in the server base url. The same
        // url is passed twice, so the refund has two photos.
        String img = server.baseUrl().replace("/api/", "/img/") + "rider.png";
        String order = orderAt(user, 3);
        String id = applyByApi(user, order, img + "," + img);
        server.finishRefund(id, true);
        JSONObject info = post("Order/refund_order_info", "user_id", user, "refund_id", id).getJSONObject("data");
        TuiKuanDetailActivity a = start(TuiKuanDetailActivity.class,
                new Intent(app(), TuiKuanDetailActivity.class).putExtra("refund_id", id));
        // The refund number line appearing marks the end of loading.
        waitForText(a, "退款单号：" + info.getString("refund_sn"));
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.contains("退款金额 ¥ " + goods(user, order).getString("goods_price")));
        assertTrue(shown.contains("质量问题"));
        assertTrue(shown.contains("烂了"));
        assertTrue(shown.contains("退款成功"));
        RecyclerView photos = a.findViewById(R.id.recyViewImg);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping the second photo must open the viewer with both photos and start at index 1.
        photos.getChildAt(1).findViewById(R.id.ivImg).performClick();
        Intent photo = nextStarted(a, showPhotosActivity.class);
        assertEquals(2, photo.getStringArrayListExtra("extra_photos").size());
        assertEquals(1, photo.getIntExtra("extra_current_item", -1));
    }

    @Test
    public void recordTabPagesOnScroll() throws Exception {
        String user = loginAs("13800080304");
        // Eleven refunds against a ten-row first page leave exactly one for the next page.
        for (int i = 0; i < 11; i++) {
            applyByApi(user, orderAt(user, 3), "");
        }
        TuiKuanOrShouHouActivity a = start(TuiKuanOrShouHouActivity.class, new Intent(app(), TuiKuanOrShouHouActivity.class));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        RecyclerView record = list(a, ApplyRecordFragment.class, 10);
        final List<int[]> inserted = new ArrayList<>();
        // The observer is added after the first page, so it records only what scrolling loads: one
        // insert at position 10 with one item.
        record.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        scrollToEnd(record);
        list(a, ApplyRecordFragment.class, 11);
        assertEquals(1, inserted.size());
        assertEquals(10, inserted.get(0)[0]);
        assertEquals(1, inserted.get(0)[1]);
    }
}
