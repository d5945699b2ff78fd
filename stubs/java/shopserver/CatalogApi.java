// Stand-in for the shop's HTTP server: home, categories, search, goods detail, goods reviews, the cart, new-user vouchers and the app-version check.
package shopserver;

import com.google.gson.*;

import java.util.*;

import shopserver.ShopData.*;
import shopserver.ShopServer.*;
import shopserver.ShopState.*;

/**
 * Catalog and cart routes are put into the route map by register. They read the shop data and
 * store goods held by ShopState and answer through ShopServer.ok. Home picks the store nearest the
 * given lat and lng, or the first store when these are absent. It remembers that store as the
 * user's current store and flags when the distance is beyond the store's radius. Category routes
 * turn a child category id into its top category and list the goods of each child. Cart routes
 * change the shared cart lines: cutCart drops a line once its count reaches zero, and the "all"
 * variants act only on lines of the current store.
 */
final class CatalogApi {
    private final ShopState s;

    CatalogApi(ShopState s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("Index/home", this::home);
        r.put("Index/index_voucher", this::indexVoucher);
        r.put("Index/updateApp", this::updateApp);
        r.put("Index/index_category", this::indexCategory);
        r.put("Index/index_category_goods", this::indexCategoryGoods);
        r.put("Index/category_goods", this::categoryGoods);
        r.put("Index/search_goods", this::searchGoods);
        r.put("Index/search_keyword", this::searchKeyword);
        r.put("Goods/goods_info", this::goodsInfo);
        r.put("Goods/goods_comment", this::goodsComment);
        r.put("Index/cart_list", this::cartList);
        r.put("Index/add_cart", this::addCart);
        r.put("Index/cut_cart", this::cutCart);
        r.put("Index/selected_cart", this::selectedCart);
        r.put("Index/cart_del", this::cartDel);
        r.put("Index/clear_cart", this::clearCart);
    }

    private static JsonObject adJson(Ad a) {
        return Json.obj("ad_id", a.ad_id, "ad_name", a.ad_name, "ad_pic", a.ad_pic, "ad_link", a.ad_link, "ad_type", a.ad_type);
    }

    private static JsonArray ads(List<Ad> list) {
        JsonArray out = new JsonArray();
        for (Ad a : list) {
            out.add(adJson(a));
        }
        return out;
    }

    /** Store goods of a category (a top category covers its children). */
    private JsonArray goodsOfCategory(Store store, String catId, User u, int max) {
        List<String> ids = new ArrayList<>();
        ids.add(catId);
        for (Category c : s.data.children(catId)) {
            ids.add(c.cat_id);
        }
        JsonArray out = new JsonArray();
        for (StoreGoods sg : s.goodsOf(store)) {
            if (ids.contains(sg.g.cat_id) && out.size() < max) {
                out.add(s.goodsJson(sg, u));
            }
        }
        return out;
    }

    private JsonObject topCategory(Store store, Category top, User u) {
        JsonArray children = new JsonArray();
        for (Category c : s.data.children(top.cat_id)) {
            children.add(Json.obj("cat_id", c.cat_id, "cat_name", c.cat_name, "goods", goodsOfCategory(store, c.cat_id, u, 100)));
        }
        return Json.obj("cat_id", top.cat_id, "cat_name", top.cat_name, "adv", ads(s.data.ads("cat:" + top.cat_id)),
                "child_cate", children);
    }

    private Category top(Req r) throws ApiException {
        Category c = s.data.category(r.need("cat_id", "缺少分类id"));
        if (c != null && !"0".equals(c.parent_id)) {
            c = s.data.category(c.parent_id);
        }
        if (c == null) {
            throw new ApiException("分类不存在");
        }
        return c;
    }

    private JsonObject home(Req r) {
        User u = s.userOpt(r);
        Store store = s.data.stores.get(0);
        double dist = -1;
        if (r.has("lat") && r.has("lng")) {
            double lat = ShopState.parse(r.str("lat"), 0);
            double lng = ShopState.parse(r.str("lng"), 0);
            for (Store x : s.data.stores) {
                double d = ShopData.km(lat, lng, x.lat, x.lng);
                if (dist < 0 || d < dist) {
                    dist = d;
                    store = x;
                }
            }
        }
        if (u != null) {
            u.currentStore = store;
        }
        boolean far = dist > store.radius_km;
        JsonArray cate = new JsonArray();
        for (Category c : s.data.children("0")) {
            cate.add(Json.obj("cat_id", c.cat_id, "cat_name", c.cat_name, "cat_image", c.cat_image, "parent_id", c.parent_id,
                    "deep", "1", "sort_order", c.sort_order, "is_show", "1", "date_added", ""));
        }
        JsonArray promote = new JsonArray();
        for (StoreGoods sg : ShopState.all(s.goodsOf(store), x -> "1".equals(x.g.is_promote))) {
            promote.add(s.goodsJson(sg, u));
        }
        JsonArray cateAdv = new JsonArray();
        for (Ad a : s.data.ads("cate_adv")) {
            JsonObject o = adJson(a);
            o.add("goods", goodsOfCategory(store, a.ad_link, u, 6));
            cateAdv.add(o);
        }
        JsonObject d = Json.obj("store_id", store.store_id, "store_name", store.store_name,
                "cart_goods_num", s.cartUnits(u, store), "is_show_error_msg", far ? 1 : 0,
                "error_msg", far ? "当前位置不在配送范围内，已为您选择最近的门店：" + store.store_name : "",
                "is_show_voucher", u != null && !u.voucherPopupDone && !newUserVouchers(u).isEmpty() ? 1 : 0,
                "banner", ads(s.data.ads("banner")), "cate", cate, "promote", promote, "cate_adv", cateAdv,
                "guess_goods", s.guessGoods(store, u, 10, false));
        return ShopServer.ok("获取成功", d);
    }

    private List<Voucher> newUserVouchers(User u) {
        return ShopState.all(s.vouchers, v -> v.user == u && "new_user".equals(v.tpl.grant) && ShopState.voucherState(v) == 1);
    }

    private JsonObject indexVoucher(Req r) throws ApiException {
        User u = s.user(r);
        JsonArray list = new JsonArray();
        for (Voucher v : newUserVouchers(u)) {
            list.add(s.voucherJson(v));
        }
        u.voucherPopupDone = true;
        return ShopServer.ok("获取成功", Json.obj("is_show_voucher", list.size() > 0 ? 1 : 0,
                "voucher_content", "新人专享优惠券已放入您的账户", "voucher_list", list));
    }

    /** Not enveloped: {versionName, versionCode, content}. */
    private JsonObject updateApp(Req r) {
        int code = Integer.parseInt(System.getProperty("shop.app_version_code", "1"));
        return Json.obj("versionName", "1.0." + code, "versionCode", code, "content", "修复已知问题，提升使用体验");
    }

    private JsonObject indexCategory(Req r) {
        User u = s.userOpt(r);
        Store store = s.storeFor(r, u);
        JsonArray out = new JsonArray();
        for (Category c : s.data.children("0")) {
            out.add(topCategory(store, c, u));
        }
        return ShopServer.ok("获取成功", out);
    }

    private JsonObject indexCategoryGoods(Req r) throws ApiException {
        User u = s.userOpt(r);
        return ShopServer.ok("获取成功", topCategory(s.storeFor(r, u), top(r), u));
    }

    private JsonObject categoryGoods(Req r) throws ApiException {
        User u = s.userOpt(r);
        Store store = s.storeFor(r, u);
        JsonObject d = topCategory(store, top(r), u);
        d.addProperty("cart_goods_num", s.cartUnits(u, store));
        return ShopServer.ok("获取成功", d);
    }

    private JsonObject searchGoods(Req r) throws ApiException {
        User u = s.userOpt(r);
        String kw = r.need("keyword", "请输入搜索关键字").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (StoreGoods sg : s.goodsOf(s.storeFor(r, u))) {
            if (sg.g.goods_name.toLowerCase(Locale.ROOT).contains(kw) || sg.g.goods_title.toLowerCase(Locale.ROOT).contains(kw)) {
                out.add(s.goodsJson(sg, u));
            }
        }
        return ShopServer.ok(out.size() == 0 ? "没有找到相关商品" : "获取成功", out);
    }

    private JsonObject searchKeyword(Req r) {
        User u = s.userOpt(r);
        return ShopServer.ok("获取成功", Json.obj("hot_keyword", s.data.hot_keywords,
                "cart_goods_num", s.cartUnits(u, s.storeFor(r, u))));
    }

    private static JsonObject commentJson(GoodsComment c, boolean rankAsText) {
        return Json.obj("comment_id", c.id, "goods_id", c.goodsId, "order_id", c.orderId, "user_id", c.userId,
                "username", c.username, "header_img", c.headimg, "comment", c.comment,
                "comment_rank", rankAsText ? (Object) String.valueOf(c.rank) : (Object) c.rank,
                "comment_image", c.images, "date_added", c.added, "replay", c.replay, "replay_datetime", "");
    }

    private List<GoodsComment> commentsOf(String goodsId) {
        return ShopState.all(s.comments, c -> c.goodsId.equals(goodsId));
    }

    private JsonObject goodsInfo(Req r) throws ApiException {
        User u = s.userOpt(r);
        StoreGoods sg = r.has("store_goods_id") ? s.storeGoods(r.str("store_goods_id"))
                : ShopState.found(s.byGoodsId(s.storeFor(r, u), r.need("goods_id", "缺少商品id")), "商品不存在");
        JsonObject d = s.goodsJson(sg, u);
        ShopData.Goods g = sg.g;
        List<GoodsComment> comments = commentsOf(g.goods_id);
        JsonArray firstComments = new JsonArray();
        for (GoodsComment c : comments.subList(0, Math.min(2, comments.size()))) {
            firstComments.add(commentJson(c, true));
        }
        JsonArray guess = new JsonArray();
        for (com.google.gson.JsonElement e : s.guessGoods(sg.store, u, 7, false)) {
            if (!sg.id.equals(Json.text(e.getAsJsonObject(), "store_goods_id")) && guess.size() < 6) {
                guess.add(e);
            }
        }
        List<String> images = new ArrayList<>();
        images.add(g.goods_img);
        Json.put(d, "partner_id", "", "cat_id", g.cat_id, "goods_sn", g.goods_sn.isEmpty() ? "SN" + g.goods_id : g.goods_sn,
                "goods_describe", g.goods_describe, "storage_condition", g.storage_condition, "shelf_life", g.shelf_life,
                "sale_number", String.valueOf(sg.sold), "limit_number", g.limit_number, "goods_status", "1", "url", "",
                "is_delete", 0, "cart_goods_num", s.cartUnits(u, sg.store), "image_arr", images, "content_arr", images,
                "image_num", images.size(), "content_num", images.size(), "comment_num", comments.size(),
                "comment", firstComments, "guess_goods", guess);
        return ShopServer.ok("获取成功", d);
    }

    private JsonObject goodsComment(Req r) throws ApiException {
        JsonArray out = new JsonArray();
        for (GoodsComment c : ShopState.page(commentsOf(r.need("goods_id", "缺少商品id")), r.page())) {
            out.add(commentJson(c, false));
        }
        return ShopServer.ok("获取成功", out);
    }

    // ---- cart ----

    private JsonObject cartList(Req r) throws ApiException {
        User u = s.user(r);
        Store store = s.storeFor(r, u);
        u.currentStore = store;
        return ShopServer.ok("获取成功", s.cartData(u, store));
    }

    private JsonObject addCart(Req r) throws ApiException {
        User u = s.user(r);
        s.addToCart(u, s.storeGoods(r.need("store_goods_id", "缺少商品id")), 1);
        return ShopServer.ok("加入购物车成功");
    }

    private CartLine lineByGoods(User u, Req r) throws ApiException {
        return ShopState.found(s.cartLine(u, s.storeGoods(r.need("store_goods_id", "缺少商品id"))), "购物车中没有该商品");
    }

    private JsonObject cutCart(Req r) throws ApiException {
        User u = s.user(r);
        String id = r.need("cart_id", "缺少购物车id");
        CartLine c = ShopState.found(ShopState.find(s.cartOf(u, null), x -> x.id.equals(id)), "购物车中没有该商品");
        if (--c.num <= 0) {
            s.cart.remove(c);
        }
        return ShopServer.ok("操作成功");
    }

    private JsonObject selectedCart(Req r) throws ApiException {
        User u = s.user(r);
        String sel = r.need("is_selected", "缺少选中状态");
        boolean on = "1".equals(sel);
        if ("all".equals(r.str("type"))) {
            for (CartLine c : s.cartOf(u, u.currentStore)) {
                c.selected = on;
            }
        } else {
            lineByGoods(u, r).selected = on;
        }
        return ShopServer.ok("操作成功");
    }

    private JsonObject cartDel(Req r) throws ApiException {
        User u = s.user(r);
        if ("all".equals(r.str("type"))) {
            s.cart.removeAll(s.cartOf(u, u.currentStore));
        } else {
            s.cart.remove(lineByGoods(u, r));
        }
        return ShopServer.ok("删除成功");
    }

    private JsonObject clearCart(Req r) throws ApiException {
        User u = s.user(r);
        s.cart.removeAll(ShopState.all(s.cartOf(u, u.currentStore), c -> !ShopState.sellable(c.sg) || c.num > c.sg.stock));
        return ShopServer.ok("已清除失效商品");
    }
}
