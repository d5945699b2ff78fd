/*
 * Drives writing an order review in StayAddPingJiaActivity, viewing it in LookPingJiaActivity, the
 * PlusImageActivity preview and the paged list of a goods' reviews. Each goods line has a comment,
 * a rating and a photo strip. Helpers fetch the row again every time, after idling the main
 * looper, because rows are rebound when their photos change and an old view could belong to
 * another line. Picked photos are small fake JPEG files returned through
 * PictureSelector.putIntentResult as if the picker had run. Submitted reviews are checked through
 * Order_Handle/look_comment and, for photos, by downloading the uploaded urls.
 */
package conn.com.goodfresh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A19, A20: writing a review with photos, and looking at it. */
public class ReviewTest extends OrderAppTest {

    /**
     * Gives each test a fresh directory for the fake photo files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Opens the review screen for an order and waits until the list holds exactly the expected
     * number of goods lines, with at least one row laid out.
     */
    private StayAddPingJiaActivity review(String userId, String orderId, int lines) {
        StayAddPingJiaActivity a = start(StayAddPingJiaActivity.class,
                new Intent(app(), StayAddPingJiaActivity.class).putExtra("order_id", orderId));
        RecyclerView list = a.findViewById(R.id.recyView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == lines && list.getChildCount() > 0);
        return a;
    }

    /** The row of the goods line, as laid out now (rows are rebound when their photos change). */
    private static View goodsRow(Activity a, int line) {
        // Idling for a second lets pending rebinds run, so the row found below is the one now
        // bound to this line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = a.findViewById(R.id.recyView);
        // Scrolling first matters because findViewHolderForAdapterPosition returns null for a row
        // not laid out.
        scrollTo(list, line);
        return list.findViewHolderForAdapterPosition(line).itemView;
    }

    private static ViewGroup photos(Activity a, int line) {
        return goodsRow(a, line).findViewById(R.id.fl_comment);
    }

    /** Picks the photos in the picker the line's add slot opens. */
    private void pick(Activity a, int line, int count) throws Exception {
        // The strip's last child is taken as the add slot, and clicking it must open
        // PictureSelectorActivity for a result.
        photos(a, line).getChildAt(photos(a, line).getChildCount() - 1).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        List<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // folder.newFile fails on a name already used, so nanoTime keeps names unique across
            // several picks in one test.
            File f = folder.newFile("p" + System.nanoTime() + ".jpg");
            // Five bytes, JPEG start and end markers around i, so every picked file differs in
            // content.
            Files.write(f.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i, (byte) 0xff, (byte) 0xd9});
            media.add(new LocalMedia(f.getPath(), f.getPath()));
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    @Test
    public void reviewWithThreePhotosIsSubmittedAndLookedAt() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String user = loginAs("13800080201");
        // A second goods is added to the cart before the order is made, so the review lists two
        // lines.
        post("Index/add_cart", "user_id", user, "store_id", "466", "store_goods_id", "466102");
        String id = orderAt(user, 3);
        StayAddPingJiaActivity a = review(user, id, 2);
        // Each line keeps what it was given, through rebound rows and a comment changed after its photo.
        ((EditText) goodsRow(a, 0).findViewById(R.id.etComment)).setText("很新鲜");
        ((RatingBar) goodsRow(a, 0).findViewById(R.id.ratingBars)).setRating(4);
        // Three photos fill the strip with three children and leave no add slot. One photo gives
        // two children: the photo and the add slot.
        pick(a, 0, 3);
        waitUntil(() -> photos(a, 0).getChildCount() == 3);
        ((RatingBar) goodsRow(a, 1).findViewById(R.id.ratingBars)).setRating(2);
        ((EditText) goodsRow(a, 1).findViewById(R.id.etComment)).setText("还");
        pick(a, 1, 1);
        waitUntil(() -> photos(a, 1).getChildCount() == 2);
        ((EditText) goodsRow(a, 1).findViewById(R.id.etComment)).setText("还行");
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(3);
        ((EditText) a.findViewById(R.id.etPingJia)).setText("准时");
        // Submit sends every line together with the rider rating and comment set just above.
        a.findViewById(R.id.tvSubmit).performClick();
        waitUntil(a::isFinishing);

        JSONObject look = post("Order_Handle/look_comment", "user_id", user, "order_id", id).getJSONObject("data");
        assertEquals("准时", look.getJSONObject("rider").getString("comment"));
        assertEquals(3, look.getJSONObject("rider").getInt("comment_rank"));
        JSONObject goods = look.getJSONArray("goods_comment").getJSONObject(0);
        assertEquals("很新鲜", goods.getString("comment"));
        assertEquals(4, goods.getInt("comment_rank"));
        JSONArray images = goods.getJSONArray("comment_image");
        assertEquals(3, images.length());
        JSONObject other = look.getJSONArray("goods_comment").getJSONObject(1);
        assertEquals("还行", other.getString("comment"));
        assertEquals(2, other.getInt("comment_rank"));
        // Uploaded images must be served from the server's "/img/up/" path.
        assertTrue(images.getString(0).startsWith(server.baseUrl().replace("/api/", "/img/up/")));

        LookPingJiaActivity lookActivity = start(LookPingJiaActivity.class,
                new Intent(app(), LookPingJiaActivity.class).putExtra("order_id", id));
        waitForText(lookActivity, "很新鲜");
        waitForText(lookActivity, "准时");
        // The image list of the first review row; its second photo must open the viewer with all
        // three and start at index 1.
        RecyclerView shown = ((RecyclerView) lookActivity.findViewById(R.id.recyView)).getChildAt(0).findViewById(R.id.recyViewImg);
        shown.getChildAt(1).findViewById(R.id.ivImg).performClick();
        Intent photo = nextStarted(lookActivity, showPhotosActivity.class);
        assertEquals(3, photo.getStringArrayListExtra("extra_photos").size());
        assertEquals(1, photo.getIntExtra("extra_current_item", -1));
    }

    @Test
    public void pickedPhotoIsViewedAndDeletedInPlusImage() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String user = loginAs("13800080202");
        String id = orderAt(user, 3);
        StayAddPingJiaActivity a = review(user, id, 1);
        ((EditText) goodsRow(a, 0).findViewById(R.id.etComment)).setText("好");
        pick(a, 0, 3);
        waitUntil(() -> photos(a, 0).getChildCount() == 3);
        // With three photos and no add slot, the third child is the third photo. Clicking it must
        // open PlusImageActivity for a result with all three paths.
        photos(a, 0).getChildAt(2).performClick();
        ShadowActivity.IntentForResult view = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PlusImageActivity.class.getName(), view.intent.getComponent().getClassName());
        assertEquals(3, view.intent.getStringArrayListExtra("img_list").size());
        PlusImageActivity plus = start(PlusImageActivity.class, view.intent);
        // The title shows position over total; the third of three reads "3/3".
        assertEquals("3/3", ((TextView) plus.findViewById(R.id.tvTitle)).getText().toString());
        plus.findViewById(R.id.ivDelete).performClick();
        // Deleting must set the RESULT_IMAGES code on the preview.
        assertEquals(PlusImageActivity.RESULT_IMAGES, shadowOf(plus).getResultCode());
        // Android parcels the result, so the two screens share no list.
        Parcel parcel = Parcel.obtain();
        shadowOf(plus).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(a).receiveResult(view.intent, shadowOf(plus).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        // After the delete the strip is back to three children: two photos and an add slot.
        waitUntil(() -> photos(a, 0).getChildCount() == 3);

        ((EditText) a.findViewById(R.id.etPingJia)).setText("好");
        a.findViewById(R.id.tvSubmit).performClick();
        waitUntil(a::isFinishing);
        JSONObject goods = post("Order_Handle/look_comment", "user_id", user, "order_id", id).getJSONObject("data")
                .getJSONArray("goods_comment").getJSONObject(0);
        // The two photos left on screen are the two uploaded.
        List<String> kept = shadowOf(plus).getResultIntent().getStringArrayListExtra("img_list");
        // The uploaded images must match, in order, the bytes of the two files the preview kept.
        JSONArray images = goods.getJSONArray("comment_image");
        assertEquals(2, images.length());
        for (int i = 0; i < 2; i++) {
            Request get = new Request.Builder().url(images.getString(i)).build();
            assertArrayEquals(Files.readAllBytes(new File(kept.get(i)).toPath()),
                    new OkHttpClient().newCall(get).execute().body().bytes());
        }
    }

    @Test
    public void reviewNeedsARiderCommentAndOnlyOnce() {
        String user = loginAs("13800080203");
        String id = orderAt(user, 3);
        StayAddPingJiaActivity a = review(user, id, 1);
        // Submitting without a rider comment must only show the toast; after settling, the order's
        // status must still be 3.
        a.findViewById(R.id.tvSubmit).performClick();
        waitForToast("说说您对小哥的评价吧");
        settle();
        assertEquals(3, status(user, id));
        // Once the order has been reviewed, opening the review screen again must show the
        // already-reviewed toast.
        comment(user, id);
        start(StayAddPingJiaActivity.class, new Intent(app(), StayAddPingJiaActivity.class).putExtra("order_id", id));
        waitForToast("该订单已评价");
    }

    @Test
    public void moreReviewsOfAGoodsLoadBelowTheFirstPage() {
        String goods = goodsInStock();
        // i runs from 10 to 20, giving eleven users with numbers 13800080410 to 13800080420, each
        // reviewing one paid order of the same goods.
        for (int i = 10; i < 21; i++) {
            String user = loginAs("138000804" + i);
            String order = order(user, goods);
            server.paymentNotify(order);
            server.advanceOrder(order, 3);
            comment(user, order);
        }
        FreshPingJiaMoreActivity reviews = start(FreshPingJiaMoreActivity.class,
                new Intent().putExtra("goods_id", goods.substring(3)));
        final RecyclerView list = reviews.findViewById(R.id.recyView);
        // The first page holds ten reviews; the observer is added only after it.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        final List<int[]> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        scrollToEnd(list);
        waitUntil(() -> !inserted.isEmpty());
        assertEquals(10, inserted.get(0)[0]);
        // Scrolling must add one block right after the first ten. The check only needs that block
        // to be non-empty and to cover every item past the tenth, not an exact size.
        assertEquals(list.getAdapter().getItemCount() - 10, inserted.get(0)[1]);
        assertTrue(inserted.get(0)[1] > 0);
    }
}
