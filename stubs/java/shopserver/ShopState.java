// Stand-in for the shop's HTTP server: the in-memory state (users, SMS codes, carts, addresses, vouchers, messages, orders, refunds, reviews) and the JSON shapes shared by several endpoints.
package shopserver;

import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import shopserver.ShopData.*;
import shopserver.ShopServer.*;

/** All mutable state. Callers hold the monitor of this object (ShopServer synchronizes every call). */
final class ShopState {

    static final class StoreGoods {
        String id;
        Store store;
        Goods g;
        int stock, sold;
    }

    static final class User {
        String id, phone, username, headimg, recommendCode;
        String sex = "保密", birthday = "", usedRecommendCode = "", unionid = "", openid = "";
        Store currentStore;
        boolean voucherPopupDone;
    }

    static final class Address {
        String id, userId, consignee, sex, mobile, city, district, address, house, tag, isDefault, lat, lng;
    }

    static final class CartLine {
        String id, added;
        User user;
        StoreGoods sg;
        int num;
        boolean selected = true;
    }

    static final class Voucher {
        String id, code;
        User user;
        ShopData.VoucherTpl tpl;
        long start, end;
        boolean used;
    }

    static final class Message {
        String id, title, content, type, typeName, targetId, added;
        User user;
        boolean look;
    }

    static final class OrderGoods {
        String id;
        StoreGoods sg;
        long price, refundMoney;
        int number;
        String isRefund = "0", refundReason = "", refundType = "", refundUpdate = "";
    }

    static final class Order {
        String id, sn, payType, added;
        String remark = "", postStart = "", postEnd = "", payTime = "", successTime = "";
        User user;
        Store store;
        int status, statusBeforeRefund;
        List<OrderGoods> goods = new ArrayList<>();
        long goodsMoney, postMoney, discount, payable, paid, deadline;
        Voucher voucher;
        Address address;
        ShopData.Rider rider;
        double riderLat, riderLng;
        boolean deleted;
        String riderComment;
        int riderRank;
    }

    static final class Refund {
        String id, sn, reason, desc, added;
        Order order;
        /** null = the whole order. */
        OrderGoods og;
        int number;
        long money;
        List<String> images = new ArrayList<>();
        /** 1 applying, 2 refunded, 3 refused, 0 withdrawn. */
        int status = 1;
        List<String[]> steps = new ArrayList<>();
    }

    static final class GoodsComment {
        String id, goodsId, username, headimg, comment, added;
        String orderId = "", userId = "", replay = "";
        int rank;
        List<String> images = new ArrayList<>();
    }

    static final int PAGE = 10;

    final ShopData data;
    final String origin;
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Random random = new Random();
    final Map<String, StoreGoods> storeGoods = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<CartLine> cart = new ArrayList<>();
    final List<Voucher> vouchers = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Refund> refunds = new ArrayList<>();
    final List<GoodsComment> comments = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    private final Map<String, Integer> seq = new LinkedHashMap<>();

    ShopState(ShopData data, String origin) {
        this.data = data;
        this.origin = origin;
        for (Store s : data.stores) {
            for (Goods g : data.goods) {
                StoreGoods sg = new StoreGoods();
                sg.id = s.store_id + g.goods_id;
                sg.store = s;
                sg.g = g;
                sg.stock = g.number;
                sg.sold = g.sale_number;
                storeGoods.put(sg.id, sg);
            }
        }
        for (ShopData.SeedComment c : data.comments) {
            GoodsComment gc = new GoodsComment();
            gc.id = next("comment");
            gc.goodsId = c.goods_id;
            gc.username = c.username;
            gc.headimg = c.header_img.isEmpty() ? data.default_headimg : c.header_img;
            gc.comment = c.comment;
            gc.rank = c.comment_rank;
            gc.images.addAll(c.comment_image);
            gc.added = c.date_added;
            gc.replay = c.replay;
            comments.add(0, gc);
        }
    }

    String next(String kind) {
        Integer n = seq.get(kind);
        n = n == null ? 1 : n + 1;
        seq.put(kind, n);
        return String.valueOf(kind.equals("order") ? 10000 + n : n);
    }

    static <T> T find(Collection<T> items, Predicate<? super T> p) {
        return items.stream().filter(p).findFirst().orElse(null);
    }

    static <T> List<T> all(Collection<T> items, Predicate<? super T> p) {
        return items.stream().filter(p).collect(Collectors.toList());
    }

    static <T> T found(T x, String msg) throws ApiException {
        if (x == null) {
            throw new ApiException(msg);
        }
        return x;
    }

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String statusText(int code) {
        switch (code) {
            case 0: case 4: return "已取消";
            case 1: return "待付款";
            case 2: return "待分拣";
            case 3: return "待评价";
            case 5: return "分拣中";
            case 6: return "待抢单";
            case 7: return "已抢单";
            case 8: return "已取货";
            case 9: return "已完成";
            case 11: return "退款申请中";
            case 12: return "退款成功";
            default: return "";
        }
    }

    // ---- users ----

    User user(Req r) throws ApiException {
        return found(users.get(r.need("user_id", "请先登录")), "用户不存在，请重新登录");
    }

    User userOpt(Req r) {
        return users.get(r.str("user_id"));
    }

    User userByPhone(String phone) {
        return find(users.values(), u -> phone.equals(u.phone));
    }

    User userByUnionid(String unionid) {
        return find(users.values(), u -> !unionid.isEmpty() && unionid.equals(u.unionid));
    }

    User createUser(String phone) {
        User u = new User();
        u.id = next("user");
        u.phone = phone;
        u.username = "鲜友" + phone.substring(phone.length() - 4);
        u.headimg = data.default_headimg;
        u.recommendCode = "HX" + (1000 + Integer.parseInt(u.id));
        u.currentStore = data.stores.get(0);
        users.put(u.id, u);
        for (ShopData.VoucherTpl t : all(data.voucher_templates, t -> "new_user".equals(t.grant))) {
            giveVoucher(u, t);
        }
        message(u, "欢迎加入好鲜生", "新人专享优惠券已放入您的账户，快去选购新鲜好物吧。", "1", "系统消息", "");
        message(u, "配送说明", "门店周边10公里内配送，满额免配送费，可预约今明两天的送达时间。", "1", "系统消息", "");
        message(u, "账户安全提醒", "请勿向任何人透露短信验证码。", "1", "系统消息", "");
        return u;
    }

    /** Checks and uses up the SMS code last sent to this phone. */
    void useSmsCode(String phone, String code) throws ApiException {
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000L) {
            throw new ApiException("验证码错误");
        }
        smsCodes.remove(phone);
    }

    String lastSmsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    JsonObject userJson(User u) {
        return Json.obj("user_id", u.id, "username", u.username, "headimg", u.headimg, "mobile", u.phone, "sex", u.sex,
                "birthday", u.birthday, "recommend_code", u.recommendCode,
                "wx_login", u.unionid.isEmpty() ? "未绑定" : "已绑定", "is_login", "1");
    }

    String storeUpload(ShopServer.Part p) {
        String ext = p.filename.toLowerCase().endsWith(".png") || p.contentType.contains("png") ? ".png" : ".jpg";
        String name = "up/" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        uploads.put(name, p.data);
        return origin + "/img/" + name;
    }

    // ---- stores and goods ----

    Store store(String id) {
        return find(data.stores, s -> s.store_id.equals(id));
    }

    /** The store named by store_id, else the user's current store, else the first store. */
    Store storeFor(Req r, User u) {
        Store s = store(r.str("store_id"));
        if (s == null) {
            s = u != null && u.currentStore != null ? u.currentStore : data.stores.get(0);
        }
        return s;
    }

    StoreGoods storeGoods(String storeGoodsId) throws ApiException {
        return found(storeGoods.get(storeGoodsId), "商品不存在");
    }

    StoreGoods byGoodsId(Store s, String goodsId) {
        return storeGoods.get(s.store_id + goodsId);
    }

    List<StoreGoods> goodsOf(Store s) {
        return all(storeGoods.values(), sg -> sg.store == s);
    }

    static boolean sellable(StoreGoods sg) {
        return sg.g.is_sell == 1 && !sg.store.sold_out.contains(sg.g.goods_id) && sg.stock > 0;
    }

    static long price(StoreGoods sg) {
        boolean promote = "1".equals(sg.g.is_promote) && !sg.g.promote_price.isEmpty();
        return ShopData.cents(promote ? sg.g.promote_price : sg.g.price);
    }

    JsonObject goodsJson(StoreGoods sg, User u) {
        CartLine line = u == null ? null : cartLine(u, sg);
        Goods g = sg.g;
        return Json.obj("goods_id", g.goods_id, "store_id", sg.store.store_id, "store_goods_id", sg.id,
                "goods_name", g.goods_name, "goods_title", g.goods_title, "goods_img", g.goods_img,
                "goods_price", ShopData.money(price(sg)), "market_price", g.market_price, "promote_price", g.promote_price,
                "promote_start_date", g.promote_start_date, "promote_end_date", g.promote_end_date,
                "number", String.valueOf(sg.stock), "is_promote", g.is_promote, "cart_num", line == null ? 0 : line.num,
                "is_cart", line == null ? 0 : 1, "is_hot", g.is_hot, "is_sell", sellable(sg) ? 1 : 0,
                "unit_name", g.unit_name, "weight", g.weight);
    }

    /** Store goods for "guess you like": hot first, then by sales; those in the user's cart left out when asked. */
    JsonArray guessGoods(Store s, User u, int max, boolean skipCart) {
        List<StoreGoods> list = goodsOf(s);
        list.sort((a, b) -> a.g.is_hot != b.g.is_hot ? b.g.is_hot - a.g.is_hot : b.sold - a.sold);
        JsonArray out = new JsonArray();
        for (StoreGoods sg : list) {
            if (out.size() < max && !(skipCart && u != null && cartLine(u, sg) != null)) {
                out.add(goodsJson(sg, u));
            }
        }
        return out;
    }

    // ---- cart ----

    CartLine cartLine(User u, StoreGoods sg) {
        return find(cart, c -> c.user == u && c.sg == sg);
    }

    List<CartLine> cartOf(User u, Store s) {
        return all(cart, c -> c.user == u && (s == null || c.sg.store == s));
    }

    int cartUnits(User u, Store s) {
        return u == null ? 0 : cartOf(u, s).stream().mapToInt(c -> c.num).sum();
    }

    void addToCart(User u, StoreGoods sg, int num) throws ApiException {
        if (!sellable(sg)) {
            throw new ApiException("商品已售罄");
        }
        CartLine line = cartLine(u, sg);
        int have = line == null ? 0 : line.num;
        int limit = Integer.parseInt(sg.g.limit_number.isEmpty() ? "0" : sg.g.limit_number);
        if (have + num > sg.stock) {
            throw new ApiException("库存不足");
        }
        if (limit > 0 && have + num > limit) {
            throw new ApiException("该商品每单限购" + limit + sg.g.unit_name);
        }
        if (line == null) {
            line = new CartLine();
            line.id = next("cart");
            line.user = u;
            line.sg = sg;
            line.added = now();
            cart.add(line);
        }
        line.num += num;
        u.currentStore = sg.store;
    }

    /** The cart_list reply data: {cart:{...}, guess_goods:[...]}. */
    JsonObject cartData(User u, Store s) {
        JsonArray lines = new JsonArray();
        long total = 0;
        int units = 0;
        boolean allSelected = true;
        boolean anySellable = false;
        boolean invalid = false;
        for (CartLine c : cartOf(u, s)) {
            boolean sell = sellable(c.sg) && c.num <= c.sg.stock;
            units += c.num;
            if (sell) {
                anySellable = true;
                allSelected &= c.selected;
                if (c.selected) {
                    total += price(c.sg) * c.num;
                }
            } else {
                invalid = true;
            }
            lines.add(Json.obj("cart_id", c.id, "buyer_id", u.id, "store_id", s.store_id, "goods_id", c.sg.g.goods_id,
                    "store_goods_id", c.sg.id, "goods_name", c.sg.g.goods_name, "goods_title", c.sg.g.goods_title,
                    "goods_image", c.sg.g.goods_img, "goods_price", ShopData.money(price(c.sg)),
                    "goods_market_price", c.sg.g.market_price, "goods_num", String.valueOf(c.num),
                    "is_selected", c.selected ? 1 : 0, "is_sell", sell ? 1 : 0, "date_added", c.added));
        }
        JsonObject cartObj = Json.obj("cart_list", lines, "cart_all_price", ShopData.money(total),
                "cart_goods_num", String.valueOf(units), "is_selected_all", anySellable && allSelected ? 1 : 0,
                "is_have_invalid", invalid ? 1 : 0);
        return Json.obj("cart", cartObj, "guess_goods", guessGoods(s, u, 6, true));
    }

    // ---- vouchers and messages ----

    void giveVoucher(User u, ShopData.VoucherTpl t) {
        Voucher v = new Voucher();
        v.id = next("voucher");
        v.user = u;
        v.tpl = t;
        v.start = System.currentTimeMillis();
        v.end = v.start + t.days * 24L * 3600 * 1000;
        v.code = String.format(Locale.ROOT, "V%08d", random.nextInt(100000000));
        vouchers.add(v);
    }

    /** 1 unused, 2 used, 3 expired. */
    static int voucherState(Voucher v) {
        return v.used ? 2 : System.currentTimeMillis() > v.end ? 3 : 1;
    }

    JsonObject voucherJson(Voucher v) {
        int st = voucherState(v);
        String day = "yyyy.MM.dd";
        String valid = new SimpleDateFormat(day, Locale.ROOT).format(new Date(v.start)) + "-"
                + new SimpleDateFormat(day, Locale.ROOT).format(new Date(v.end));
        long limit = ShopData.cents(v.tpl.limit);
        return Json.obj("voucher_id", v.id, "voucher_title", v.tpl.title, "voucher_desc", v.tpl.desc,
                "voucher_price", v.tpl.price, "voucher_limit", v.tpl.limit,
                "voucher_limit_string", limit > 0 ? "满" + v.tpl.limit + "元可用" : "无门槛",
                "voucher_start_date", fmt(v.start), "voucher_end_date", fmt(v.end), "valid_date", valid,
                "voucher_state", String.valueOf(st), "voucher_state_text", st == 1 ? "未使用" : st == 2 ? "已使用" : "已过期",
                "voucher_code", v.code, "voucher_store_id", v.tpl.store_id);
    }

    void message(User u, String title, String content, String type, String typeName, String targetId) {
        Message m = new Message();
        m.id = next("message");
        m.user = u;
        m.title = title;
        m.content = content;
        m.type = type;
        m.typeName = typeName;
        m.targetId = targetId;
        m.added = now();
        messages.add(m);
    }

    static <T> List<T> page(List<T> items, int page) {
        int from = (page - 1) * PAGE;
        return from >= items.size() ? new ArrayList<T>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    // ---- orders: lookups and the back-office/payment side ----

    Order order(User u, String orderId) throws ApiException {
        return found(find(orders, o -> o.id.equals(orderId) && o.user == u && !o.deleted), "订单不存在");
    }

    private Order orderById(String orderId) {
        Order o = find(orders, x -> x.id.equals(orderId));
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        return o;
    }

    /** Unpaid orders past their pay window close (status 4) and give their voucher back. */
    void tick() {
        long t = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.status == 1 && t > o.deadline) {
                closeUnpaid(o, 4);
            }
        }
    }

    void closeUnpaid(Order o, int status) {
        o.status = status;
        if (o.voucher != null) {
            o.voucher.used = false;
        }
        for (OrderGoods og : o.goods) {
            og.sg.stock += og.number;
            og.sg.sold -= og.number;
        }
    }

    void paymentNotify(String orderId) {
        tick();
        Order o = orderById(orderId);
        if (o.status != 1) {
            throw new IllegalStateException("order " + orderId + " is not awaiting payment (status " + o.status + ")");
        }
        o.status = 2;
        o.paid = o.payable;
        o.payTime = now();
        message(o.user, "订单支付成功", "订单" + o.sn + "已支付¥" + ShopData.money(o.paid) + "，门店正在为您准备商品。", "2", "订单消息", o.id);
    }

    void advanceOrder(String orderId, int code) {
        tick();
        Order o = orderById(orderId);
        if (statusText(code).isEmpty()) {
            throw new IllegalArgumentException("unknown status " + code);
        }
        if (code == 1 || o.status == 1 && code != 0 && code != 4) {
            throw new IllegalStateException("order " + orderId + " is unpaid; payment goes through paymentNotify");
        }
        if (o.status == 1) {
            closeUnpaid(o, code);
        } else {
            o.status = code;
        }
        double aLat = parse(o.address.lat, o.store.lat);
        double aLng = parse(o.address.lng, o.store.lng);
        if (code >= 7 && code <= 8 || code == 3) {
            if (o.rider == null && !data.riders.isEmpty()) {
                o.rider = data.riders.get(Integer.parseInt(o.id) % data.riders.size());
            }
            double f = code == 7 ? 0 : code == 8 ? 0.5 : 1;
            o.riderLat = o.store.lat + (aLat - o.store.lat) * f;
            o.riderLng = o.store.lng + (aLng - o.store.lng) * f;
        }
        if (code == 3) {
            o.successTime = now();
        }
        if (code == 12) {
            for (Refund r : all(refunds, x -> x.order == o && x.og == null && x.status == 1)) {
                settleRefund(r, true);
            }
        }
        message(o.user, "订单状态更新", "订单" + o.sn + "：" + statusText(code), "2", "订单消息", o.id);
    }

    void finishRefund(String refundId, boolean agreed) {
        Refund r = find(refunds, x -> x.id.equals(refundId));
        if (r == null || r.status != 1) {
            throw new IllegalStateException("refund " + refundId + " is not pending");
        }
        settleRefund(r, agreed);
        if (r.og == null) {
            r.order.status = agreed ? 12 : r.order.statusBeforeRefund;
        }
    }

    private void settleRefund(Refund r, boolean agreed) {
        r.status = agreed ? 2 : 3;
        r.steps.add(new String[]{agreed ? "退款成功" : "商家已拒绝", agreed ? "¥" + ShopData.money(r.money) + "已原路退回"
                : "商家未同意本次退款，如有疑问请联系客服", now()});
        if (r.og != null) {
            r.og.isRefund = agreed ? "1" : "0";
            r.og.refundUpdate = now();
        }
        message(r.order.user, agreed ? "退款成功" : "退款未通过", "退款单" + r.sn + (agreed ? "已退款¥" + ShopData.money(r.money) : "未通过审核"),
                "3", "退款消息", r.id);
    }

    static double parse(String s, double fallback) {
        try {
            double d = Double.parseDouble(s);
            return d == 0 ? fallback : d;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
