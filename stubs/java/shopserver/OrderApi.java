// Stand-in for the shop's HTTP server: checkout, orders, payment requests (not payment itself), cancellation, refunds and reviews.
package shopserver;

import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import shopserver.ShopData.Store;
import shopserver.ShopServer.*;
import shopserver.ShopState.*;

/**
 * Serves the order endpoints that register maps by path. The checkout helper totals the user's
 * selected cart lines that can be sold, resolves the address and voucher, and sets a block message
 * for the first failed condition. readyCreateOrder only reports that summary; createOrder refuses
 * on a missing address or a block message, takes stock, removes the sold lines from the cart,
 * marks the voucher used, stores the order and returns the pay request from sign. The other
 * handlers load an order through myOrder and read or change its status code, its refund records
 * and its reviews, all kept in the shared ShopState.
 */
final class OrderApi {
    private final ShopState s;

    OrderApi(ShopState s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("Order/ready_create_order", this::readyCreateOrder);
        r.put("Order/create_order", this::createOrder);
        r.put("Order/goto_pay_order", this::gotoPayOrder);
        r.put("Order/order_list", this::orderList);
        r.put("Order/order_info", this::orderInfo);
        r.put("Order/refund_order_info", this::refundOrderInfo);
        r.put("Order_Handle/cancel_order", this::cancelOrder);
        r.put("Order_Handle/apply_refund_order", this::applyRefund);
        r.put("Order_Handle/apply_refund_order_goods_info", this::applyRefundGoodsInfo);
        r.put("Order_Handle/cancel_refund_order", this::cancelRefund);
        r.put("Order_Handle/delete_order", this::deleteOrder);
        r.put("Order_Handle/order_buy_again", this::buyAgain);
        r.put("Order_Handle/comment_order_info", this::commentOrderInfo);
        r.put("Order_Handle/comment_order", this::commentOrder);
        r.put("Order_Handle/look_comment", this::lookComment);
    }

    // ---- checkout ----

    /** What the selected cart lines, the address and the voucher come to. */
    private static final class Checkout {
        Store store;
        List<CartLine> lines = new ArrayList<>(), sell = new ArrayList<>();
        long goodsMoney, post, cut;
        int units;
        Address address;
        Voucher voucher;
        boolean outOfRange;
        String block = "";

        long total() {
            return Math.max(0, goodsMoney + post - cut);
        }
    }

    private Checkout checkout(Req r, User u) throws ApiException {
        Checkout c = new Checkout();
        c.store = s.storeFor(r, u);
        for (CartLine l : s.cartOf(u, c.store)) {
            if (l.selected) {
                c.lines.add(l);
                if (ShopState.sellable(l.sg) && l.num <= l.sg.stock) {
                    c.sell.add(l);
                    c.goodsMoney += ShopState.price(l.sg) * l.num;
                    c.units += l.num;
                }
            }
        }
        c.address = ShopState.find(s.addresses, a -> a.userId.equals(u.id) && (r.has("addr_id") ? a.id.equals(r.str("addr_id")) : "1".equals(a.isDefault)));
        if (r.has("addr_id") && c.address == null) {
            throw new ApiException("收货地址不存在");
        }
        if (c.address != null) {
            double lat = ShopState.parse(c.address.lat, 0);
            double lng = ShopState.parse(c.address.lng, 0);
            c.outOfRange = lat != 0 && lng != 0 && ShopData.km(lat, lng, c.store.lat, c.store.lng) > c.store.radius_km;
        }
        c.post = c.goodsMoney >= ShopData.cents(c.store.free_post) ? 0 : ShopData.cents(c.store.post_fee);
        if (r.has("voucher_id")) {
            c.voucher = ShopState.find(s.vouchers, v -> v.user == u && v.id.equals(r.str("voucher_id")));
            String why = c.voucher == null ? "优惠券不存在" : unusable(c.voucher, c.store, c.goodsMoney);
            if (why != null) {
                throw new ApiException("优惠券不可用：" + why);
            }
            c.cut = Math.min(ShopData.cents(c.voucher.tpl.price), c.goodsMoney);
        }
        if (c.sell.isEmpty()) {
            c.block = "请选择要结算的商品";
        } else if (c.goodsMoney < ShopData.cents(c.store.min_order)) {
            c.block = "商品金额满" + c.store.min_order + "元起送";
        } else if (c.outOfRange) {
            c.block = "收货地址超出门店配送范围";
        }
        return c;
    }

    private static String unusable(Voucher v, Store store, long goodsMoney) {
        int st = ShopState.voucherState(v);
        return st != 1 ? (st == 2 ? "已使用" : "已过期")
                : !"0".equals(v.tpl.store_id) && !v.tpl.store_id.equals(store.store_id) ? "仅限指定门店使用"
                : goodsMoney < ShopData.cents(v.tpl.limit) ? "商品金额未满" + v.tpl.limit + "元" : null;
    }

    /** Delivery slots of one hour for today and tomorrow; a slot can be picked (selected 1) if it starts 30+ minutes from now. */
    private static JsonArray postTime(Store store) {
        JsonArray days = new JsonArray();
        LocalDateTime earliest = LocalDateTime.now().plusMinutes(30);
        DateTimeFormatter slot = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        for (int d = 0; d < 2; d++) {
            JsonArray times = new JsonArray();
            for (int h = Integer.parseInt(store.open.substring(0, 2)); h < Integer.parseInt(store.close.substring(0, 2)); h++) {
                LocalDateTime start = LocalDate.now().plusDays(d).atTime(h, 0);
                LocalDateTime end = start.plusHours(1);
                times.add(Json.obj("start_time", start.format(slot), "end_time", end.format(slot),
                        "date", start.format(hm) + "-" + end.format(hm), "selected", start.isBefore(earliest) ? 0 : 1));
            }
            days.add(Json.obj("day", d == 0 ? "今天" : "明天", "time", times));
        }
        return days;
    }

    private JsonObject readyCreateOrder(Req r) throws ApiException {
        User u = s.user(r);
        Checkout c = checkout(r, u);
        JsonArray goods = new JsonArray();
        for (CartLine l : c.lines) {
            goods.add(Json.obj("cart_id", l.id, "goods_id", l.sg.g.goods_id, "store_goods_id", l.sg.id,
                    "goods_name", l.sg.g.goods_name, "goods_image", l.sg.g.goods_img,
                    "goods_price", ShopData.money(ShopState.price(l.sg)), "goods_num", String.valueOf(l.num),
                    "is_sell", c.sell.contains(l) ? 1 : 0));
        }
        JsonArray usable = new JsonArray();
        JsonArray unusable = new JsonArray();
        for (Voucher v : s.vouchers) {
            if (v.user == u && ShopState.voucherState(v) == 1) {
                String why = unusable(v, c.store, c.goodsMoney);
                JsonObject o = s.voucherJson(v);
                o.addProperty("unused_reason", why == null ? "" : why);
                o.addProperty("is_access_use", why == null ? 1 : 0);
                o.addProperty("is_selected", v == c.voucher ? "1" : "0");
                (why == null ? usable : unusable).add(o);
            }
        }
        usable.addAll(unusable);
        long free = ShopData.cents(c.store.free_post);
        JsonObject d = Json.obj("goods_money", ShopData.money(c.goodsMoney), "post_fee", ShopData.money(c.post),
                "total_fee", ShopData.money(c.total()), "money", ShopData.money(c.total()), "voucher_price", c.cut / 100.0,
                "store_id", c.store.store_id,
                "post_msg", c.post == 0 ? "已免配送费" : "满" + ShopData.money(free) + "元免配送费，还差" + ShopData.money(free - c.goodsMoney) + "元",
                "is_change", c.outOfRange ? 1 : 0, "is_create_order", c.block.isEmpty() ? 1 : 0, "create_order_msg", c.block,
                "goods_count", String.valueOf(c.units),
                "address", c.address == null ? null : AccountApi.addressJson(c.address), "goods_list", goods,
                "voucher_list", usable, "post_time", postTime(c.store));
        return ShopServer.ok("获取成功", d);
    }

    private JsonObject createOrder(Req r) throws ApiException {
        User u = s.user(r);
        String payType = r.need("pay_type", "请选择支付方式");
        if (!payType.equals("1") && !payType.equals("2")) {
            throw new ApiException("支付方式错误");
        }
        Checkout c = checkout(r, u);
        if (c.address == null) {
            throw new ApiException("请选择收货地址");
        }
        if (!c.block.isEmpty()) {
            throw new ApiException(c.block);
        }
        String start = r.str("post_start_time");
        String end = r.str("post_end_time");
        boolean found = false;
        for (JsonElement day : postTime(c.store)) {
            for (JsonElement t : day.getAsJsonObject().getAsJsonArray("time")) {
                JsonObject slot = t.getAsJsonObject();
                boolean open = slot.get("selected").getAsInt() == 1;
                if (open && (start.isEmpty() ? !found : start.equals(Json.text(slot, "start_time")))) {
                    start = Json.text(slot, "start_time");
                    end = Json.text(slot, "end_time");
                    found = true;
                }
            }
        }
        if (!found) {
            throw new ApiException("配送时间已失效，请重新选择");
        }
        Order o = new Order();
        o.id = s.next("order");
        o.added = ShopState.now();
        o.sn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + o.id;
        o.user = u;
        o.store = c.store;
        o.status = 1;
        o.payType = payType;
        o.goodsMoney = c.goodsMoney;
        o.postMoney = c.post;
        o.discount = c.cut;
        o.payable = c.total();
        o.voucher = c.voucher;
        o.remark = r.str("remark");
        o.postStart = start;
        o.postEnd = end;
        o.deadline = System.currentTimeMillis() + Long.parseLong(System.getProperty("shop.pay_seconds", "900")) * 1000L;
        o.address = ShopServer.GSON.fromJson(ShopServer.GSON.toJson(c.address), Address.class); // a copy kept with the order
        for (CartLine l : c.sell) {
            OrderGoods og = new OrderGoods();
            og.id = s.next("order_goods");
            og.sg = l.sg;
            og.price = ShopState.price(l.sg);
            og.number = l.num;
            l.sg.stock -= l.num;
            l.sg.sold += l.num;
            o.goods.add(og);
            s.cart.remove(l);
        }
        if (c.voucher != null) {
            c.voucher.used = true;
        }
        s.orders.add(o);
        JsonObject reply = ShopServer.ok("下单成功", Json.obj("order_id", o.id, "order_sn", o.sn, "pay_time", "",
                "pay_type", payType, "payable_money", ShopData.money(o.payable), "payment_money", "0.00",
                "post_money", ShopData.money(o.postMoney), "discount_money", ShopData.money(o.discount)));
        reply.add("sign", sign(o, payType));
        return reply;
    }

    /** The pay request the app hands to the pay SDK: Alipay an order string, WeChat a PayReq object. */
    private JsonElement sign(Order o, String payType) {
        String total = ShopData.money(o.payable);
        if ("1".equals(payType)) {
            // Alipay's app-pay order string is signed with the merchant's RSA or RSA2 private key
            // and carries sign_type, timestamp, version and a biz_content field. This stub instead
            // puts out_trade_no, total_amount and subject directly in the string, uses a fixed
            // app_id, and sets sign to an unkeyed MD5 of the text.
            String info = "app_id=shop-stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.sn
                    + "&total_amount=" + total + "&subject=goodfresh-" + o.sn;
            return Json.el(info + "&sign=" + AccountApi.md5(info));
        }
        // WeChat Pay's app PayReq sign is an MD5 of the sorted fields with the merchant API key
        // appended, and its prepayid comes back from WeChat's unified order call. This stub hashes
        // the fields with no key, builds prepayid locally as "wx" plus the order number, and uses
        // fixed appid and partnerid values.
        String nonce = Long.toHexString(s.random.nextLong());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + o.sn;
        String base = "appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + prepay + "&timestamp=" + ts;
        return Json.obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "package", "Sign=WXPay", "sign", AccountApi.md5(base).toUpperCase(Locale.ROOT));
    }

    private JsonObject gotoPayOrder(Req r) throws ApiException {
        Order o = myOrder(r);
        String payType = r.need("pay_type", "请选择支付方式");
        if (o.status != 1) {
            throw new ApiException(o.status == 4 ? "订单已超时取消" : "订单不是待付款状态");
        }
        o.payType = payType;
        JsonObject reply = ShopServer.ok("获取支付信息成功");
        reply.add("sign", sign(o, payType));
        return reply;
    }

    // ---- lists and details ----

    private Order myOrder(Req r) throws ApiException {
        return s.order(s.user(r), r.need("order_id", "缺少订单id"));
    }

    private static int allowPay(Order o) {
        return o.status == 1 ? (int) Math.max(0, (o.deadline - System.currentTimeMillis()) / 1000) : 0;
    }

    private boolean pendingRefund(Order o) {
        return ShopState.find(s.refunds, f -> f.order == o && f.status == 1) != null;
    }

    private JsonObject listJson(Order o) {
        JsonArray goods = new JsonArray();
        int units = 0;
        boolean refunded = false;
        for (OrderGoods og : o.goods) {
            units += og.number;
            refunded |= "1".equals(og.isRefund);
            goods.add(Json.obj("id", og.id, "goods_id", og.sg.g.goods_id, "store_goods_id", og.sg.id,
                    "goods_name", og.sg.g.goods_name, "goods_img", og.sg.g.goods_img, "goods_price", ShopData.money(og.price),
                    "price", ShopData.money(og.price * og.number), "number", String.valueOf(og.number), "is_refund", og.isRefund,
                    "refund_money", ShopData.money(og.refundMoney), "refund_reason", og.refundReason,
                    "refund_type", og.refundType, "refund_update_time", og.refundUpdate));
        }
        int st = o.status;
        return Json.obj("order_id", o.id, "order_sn", o.sn, "order_status", String.valueOf(st), "order_status_code", st,
                "order_status_msg", ShopState.statusText(st), "allow_pay_time", allowPay(o),
                "date_added", o.added, "money", ShopData.money(o.payable), "payment_money", ShopData.money(o.paid),
                "payable_money", ShopData.money(o.payable), "goods_count", units,
                "post_status", st == 7 || st == 8 ? "1" : st == 3 || st == 9 ? "2" : "0",
                "refund_state", pendingRefund(o) ? "1" : refunded || st == 12 ? "2" : "0", "success_time", o.successTime,
                "deliverd_start_time", o.postStart, "deliverd_end_time", o.postEnd, "goods", goods);
    }

    private static String refundStatusText(Refund f) {
        return f.status == 1 ? "退款申请中" : f.status == 2 ? "退款成功" : f.status == 3 ? "退款失败" : "已撤销";
    }

    private JsonObject refundJson(Refund f) {
        OrderGoods og = f.og != null ? f.og : f.order.goods.get(0);
        String[] last = f.steps.get(f.steps.size() - 1);
        JsonObject goods = Json.obj("id", og.id, "goods_id", og.sg.g.goods_id, "store_goods_id", og.sg.id,
                "goods_name", f.og != null ? og.sg.g.goods_name : og.sg.g.goods_name + (f.order.goods.size() > 1 ? "等" + f.order.goods.size() + "件商品" : ""),
                "goods_img", og.sg.g.goods_img, "goods_price", ShopData.money(og.price), "refund_desc", f.desc,
                "status_name", Json.obj("goods_state_code", String.valueOf(f.status), "goods_state_msg", refundStatusText(f)));
        return Json.obj("refund_id", f.id, "refund_sn", f.sn, "order_id", f.order.id, "goods_id", f.og == null ? "" : og.sg.g.goods_id,
                "order_goods_id", f.og == null ? "" : og.id, "refund_status", String.valueOf(f.status),
                "number", String.valueOf(f.number), "date_added", f.added, "refund_money", ShopData.money(f.money),
                "desc", last[0], "desc_info", last[1], "goods", goods);
    }

    private JsonObject orderList(Req r) throws ApiException {
        User u = s.user(r);
        String type = r.has("type") ? r.str("type") : "0";
        JsonArray out = new JsonArray();
        if ("4".equals(type)) {
            String rt = r.has("refund_type") ? r.str("refund_type") : "1";
            List<Refund> list = ShopState.all(s.refunds, f -> f.order.user == u && ("2".equals(rt) || f.status == 1));
            Collections.reverse(list);
            for (Refund f : ShopState.page(list, r.page())) {
                out.add(refundJson(f));
            }
            return ShopServer.ok("获取成功", out);
        }
        List<Integer> want = "1".equals(type) ? Arrays.asList(1) : "2".equals(type) ? Arrays.asList(2, 5, 6, 7, 8)
                : "3".equals(type) ? Arrays.asList(3, 9) : null;
        List<Order> list = ShopState.all(s.orders, o -> o.user == u && !o.deleted && (want == null || want.contains(o.status)));
        Collections.reverse(list);
        for (Order o : ShopState.page(list, r.page())) {
            out.add(listJson(o));
        }
        return ShopServer.ok("获取成功", out);
    }

    private JsonObject orderInfo(Req r) throws ApiException {
        Order o = myOrder(r);
        Address a = o.address;
        double aLat = ShopState.parse(a.lat, o.store.lat);
        double aLng = ShopState.parse(a.lng, o.store.lng);
        double km = o.rider != null ? ShopData.km(o.riderLat, o.riderLng, aLat, aLng) : ShopData.km(o.store.lat, o.store.lng, aLat, aLng);
        JsonArray goods = new JsonArray();
        for (OrderGoods og : o.goods) {
            goods.add(Json.obj("goods_id", og.sg.g.goods_id, "store_goods_id", og.sg.id, "goods_img", og.sg.g.goods_img,
                    "goods_name", og.sg.g.goods_name, "goods_price", ShopData.money(og.price), "number", String.valueOf(og.number),
                    "is_refund", og.isRefund, "refund_money", ShopData.money(og.refundMoney), "refund_reason", og.refundReason));
        }
        String hm = o.postEnd.length() >= 16 ? o.postEnd.substring(11, 16) : "";
        JsonObject d = Json.obj("order_id", o.id, "order_sn", o.sn, "order_status_code", o.status,
                "order_status_msg", ShopState.statusText(o.status), "date_added", o.added,
                "pay_type", "2".equals(o.payType) ? "微信支付" : "支付宝支付", "goods_money", ShopData.money(o.goodsMoney),
                "payable_money", ShopData.money(o.payable), "payment_money", ShopData.money(o.paid),
                "post_money", ShopData.money(o.postMoney), "discount_money", ShopData.money(o.discount),
                "buyer_message", o.remark,
                "customer_service", o.store.phone == null ? s.data.customer_service : o.store.phone,
                "allow_pay_time", allowPay(o), "post_time", o.postStart + "-" + hm,
                "rider_name", o.rider == null ? "" : o.rider.rider_name, "rider_headimg", o.rider == null ? "" : o.rider.headimg,
                "rider_phone", o.rider == null ? "" : o.rider.phone,
                "rider_lat", o.rider == null ? "" : String.format(Locale.ROOT, "%.6f", o.riderLat),
                "rider_lng", o.rider == null ? "" : String.format(Locale.ROOT, "%.6f", o.riderLng),
                "km", String.format(Locale.ROOT, "%.1f", km),
                "address", Json.obj("order_id", o.id, "consignee", a.consignee, "mobile", a.mobile,
                        "big_addr", a.city + a.district, "address", a.address + " " + a.house, "lat", a.lat, "lng", a.lng),
                "goods", goods);
        return ShopServer.ok("获取成功", d);
    }

    private Refund refund(User u, String id) throws ApiException {
        return ShopState.found(ShopState.find(s.refunds, f -> f.id.equals(id) && f.order.user == u), "退款单不存在");
    }

    private JsonObject refundOrderInfo(Req r) throws ApiException {
        User u = s.user(r);
        Refund f = refund(u, r.need("refund_id", "缺少退款单id"));
        JsonArray steps = new JsonArray();
        for (String[] st : f.steps) {
            steps.add(Json.obj("desc", st[0], "desc_info", st[1], "time", st[2]));
        }
        return ShopServer.ok("获取成功", Json.obj("refund_id", f.id, "refund_sn", f.sn, "date_added", f.added,
                "refund_money", ShopData.money(f.money), "refund_reason", f.reason, "refund_desc", f.desc,
                "refund_image", f.images, "refund_speed", steps));
    }

    // ---- order handling ----

    private JsonObject cancelOrder(Req r) throws ApiException {
        Order o = myOrder(r);
        if (o.status != 1) {
            throw new ApiException(o.status == 0 || o.status == 4 ? "订单已取消" : "订单已支付，请申请退款");
        }
        s.closeUnpaid(o, 0);
        return ShopServer.ok("订单已取消");
    }

    private OrderGoods line(Order o, String goodsId) throws ApiException {
        return ShopState.found(ShopState.find(o.goods, og -> og.sg.g.goods_id.equals(goodsId)), "订单中没有该商品");
    }

    private Refund newRefund(Order o, OrderGoods og, int number, long money, String reason, String desc) {
        Refund f = new Refund();
        f.id = s.next("refund");
        f.sn = "TK" + o.sn.substring(0, 14) + f.id;
        f.order = o;
        f.og = og;
        f.number = number;
        f.money = money;
        f.reason = reason;
        f.desc = desc;
        f.added = ShopState.now();
        f.steps.add(new String[]{"退款申请中", "您的退款申请已提交，等待商家处理", f.added});
        s.refunds.add(f);
        return f;
    }

    private JsonObject applyRefund(Req r) throws ApiException {
        Order o = myOrder(r);
        if (!r.has("goods_id")) {
            if (o.status == 1) {
                throw new ApiException("订单未支付，请直接取消订单");
            }
            if (o.status != 2 && o.status != 5 && o.status != 6) {
                throw new ApiException(o.status == 7 || o.status == 8 ? "骑手已接单，订单无法取消" : "当前订单状态不能取消");
            }
            int units = o.goods.stream().mapToInt(og -> og.number).sum();
            o.statusBeforeRefund = o.status;
            o.status = 11;
            String reason = r.has("refund_reason") ? r.str("refund_reason") : "用户取消订单";
            newRefund(o, null, units, o.paid, reason, r.str("refund_desc"));
            return ShopServer.ok("取消申请已提交，等待商家处理");
        }
        if (o.status != 3 && o.status != 9) {
            throw new ApiException("订单送达后才能申请退款");
        }
        OrderGoods og = line(o, r.str("goods_id"));
        if ("1".equals(og.isRefund)) {
            throw new ApiException("该商品已申请退款");
        }
        int number = r.need("number", "请填写退款数量").matches("\\d{1,6}") ? Integer.parseInt(r.str("number")) : 0;
        if (number < 1 || number > og.number) {
            throw new ApiException("退款数量有误");
        }
        String reason = r.need("refund_reason", "请选择退款原因");
        Refund f = newRefund(o, og, number, og.price * number, reason, r.str("refund_desc"));
        for (String img : r.str("image").split(",")) {
            if (!img.trim().isEmpty()) {
                f.images.add(img.trim());
            }
        }
        og.isRefund = "1";
        og.refundMoney = f.money;
        og.refundReason = reason;
        og.refundType = "1";
        og.refundUpdate = f.added;
        return ShopServer.ok("退款申请已提交");
    }

    private JsonObject applyRefundGoodsInfo(Req r) throws ApiException {
        Order o = myOrder(r);
        OrderGoods og = line(o, r.need("goods_id", "缺少商品id"));
        JsonArray goods = new JsonArray();
        goods.add(Json.obj("goods_img", og.sg.g.goods_img, "goods_name", og.sg.g.goods_name,
                "goods_price", ShopData.money(og.price), "number", String.valueOf(og.number)));
        return ShopServer.ok("获取成功", Json.obj("refund_money", ShopData.money(og.price * og.number), "goods", goods));
    }

    private JsonObject cancelRefund(Req r) throws ApiException {
        User u = s.user(r);
        Refund f = refund(u, r.need("refund_id", "缺少退款单id"));
        if (f.status != 1) {
            throw new ApiException("退款已处理，无法撤销");
        }
        f.status = 0;
        f.steps.add(new String[]{"已撤销", "您已撤销本次退款申请", ShopState.now()});
        if (f.og == null) {
            f.order.status = f.order.statusBeforeRefund;
        } else {
            f.og.isRefund = "0";
            f.og.refundMoney = 0;
            f.og.refundReason = "";
            f.og.refundType = "";
            f.og.refundUpdate = ShopState.now();
        }
        return ShopServer.ok("已撤销退款申请");
    }

    private JsonObject deleteOrder(Req r) throws ApiException {
        Order o = myOrder(r);
        if (!Arrays.asList(0, 1, 3, 4, 9, 12).contains(o.status) || pendingRefund(o)) {
            throw new ApiException("订单进行中，不能删除");
        }
        if (o.status == 1) {
            s.closeUnpaid(o, 0);
        }
        o.deleted = true;
        return ShopServer.ok("删除成功");
    }

    private JsonObject buyAgain(Req r) throws ApiException {
        Order o = myOrder(r);
        User u = o.user;
        int missed = 0;
        for (OrderGoods og : o.goods) {
            ShopState.StoreGoods sg = og.sg;
            CartLine have = s.cartLine(u, sg);
            int n = Math.min(og.number, sg.stock - (have == null ? 0 : have.num));
            try {
                s.addToCart(u, sg, Math.max(1, n));
                s.cartLine(u, sg).selected = true;
            } catch (ApiException e) {
                missed++;
            }
        }
        u.currentStore = o.store;
        return ShopServer.ok(missed == 0 ? "已加入购物车" : "部分商品已售罄，其余已加入购物车", s.cartData(u, o.store));
    }

    // ---- reviews ----

    private JsonObject rider(Order o) {
        ShopData.Rider rd = o.rider;
        return Json.obj("rid", rd == null ? "" : rd.rid, "rider_name", rd == null ? "" : rd.rider_name,
                "headimg", rd == null ? "" : rd.headimg, "phone", rd == null ? "" : rd.phone, "finish_time", o.successTime);
    }

    private JsonObject commentOrderInfo(Req r) throws ApiException {
        Order o = myOrder(r);
        if (o.status != 3) {
            throw new ApiException(o.status == 9 ? "该订单已评价" : "订单送达后才能评价");
        }
        JsonArray goods = new JsonArray();
        for (OrderGoods og : o.goods) {
            goods.add(Json.obj("goods_id", og.sg.g.goods_id, "goods_name", og.sg.g.goods_name, "goods_img", og.sg.g.goods_img,
                    "order_id", o.id, "store_goods_id", og.sg.id));
        }
        return ShopServer.ok("获取成功", Json.obj("rider", rider(o), "goods", goods));
    }

    private static int rank(String text) {
        try {
            return Math.max(1, Math.min(5, (int) Double.parseDouble(text)));
        } catch (RuntimeException e) {
            return 5;
        }
    }

    /** Image URLs of one goods entry: a list, a map keyed by goods_id, or comma-separated text. */
    private static List<String> images(JsonElement e, String goodsId) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonPrimitive()) {
            String t = e.getAsString().trim();
            if (t.startsWith("[") || t.startsWith("{")) {
                return images(JsonParser.parseString(t), goodsId);
            }
            for (String x : t.split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.addAll(images(x, goodsId));
            }
        } else if (e.getAsJsonObject().has(goodsId)) {
            out.addAll(images(e.getAsJsonObject().get(goodsId), goodsId));
        }
        return out;
    }

    private JsonObject commentOrder(Req r) throws ApiException {
        Order o = myOrder(r);
        User u = o.user;
        if (o.status != 3) {
            throw new ApiException(o.status == 9 ? "该订单已评价" : "订单送达后才能评价");
        }
        String riderComment = r.need("rider_comment", "说说您对小哥的评价吧");
        JsonArray entries = new JsonArray();
        if (r.has("goods")) {
            try {
                JsonElement e = JsonParser.parseString(r.str("goods"));
                if (e.isJsonArray()) {
                    entries = e.getAsJsonArray();
                } else {
                    entries.add(e);
                }
            } catch (RuntimeException e) {
                throw new ApiException("评价内容格式错误");
            }
        }
        List<GoodsComment> made = new ArrayList<>();
        for (OrderGoods og : o.goods) {
            GoodsComment gc = new GoodsComment();
            gc.goodsId = og.sg.g.goods_id;
            gc.rank = 5;
            gc.comment = "";
            for (JsonElement e : entries) {
                if (e.isJsonObject() && gc.goodsId.equals(Json.text(e.getAsJsonObject(), "goods_id"))) {
                    JsonObject x = e.getAsJsonObject();
                    gc.comment = Json.text(x, "comment");
                    gc.rank = rank(Json.text(x, "comment_rank"));
                    try {
                        gc.images = images(x.get("image"), gc.goodsId);
                    } catch (RuntimeException bad) {
                        throw new ApiException("评价图片格式错误");
                    }
                }
            }
            made.add(gc);
        }
        o.riderComment = riderComment;
        o.riderRank = rank(r.str("rider_comment_rank"));
        for (GoodsComment gc : made) {
            gc.id = s.next("comment");
            gc.orderId = o.id;
            gc.userId = u.id;
            gc.username = u.username;
            gc.headimg = u.headimg;
            gc.comment = gc.comment.isEmpty() ? "此用户没有填写评价" : gc.comment;
            gc.added = ShopState.now();
            s.comments.add(0, gc);
        }
        o.status = 9;
        return ShopServer.ok("评价成功");
    }

    private JsonObject lookComment(Req r) throws ApiException {
        Order o = myOrder(r);
        if (o.riderComment == null) {
            throw new ApiException("该订单还未评价");
        }
        JsonObject rider = rider(o);
        rider.addProperty("comment", o.riderComment);
        rider.addProperty("comment_rank", o.riderRank);
        JsonArray goods = new JsonArray();
        for (OrderGoods og : o.goods) {
            for (GoodsComment gc : ShopState.all(s.comments, x -> x.orderId.equals(o.id) && x.goodsId.equals(og.sg.g.goods_id))) {
                goods.add(Json.obj("comment_id", gc.id, "goods_id", gc.goodsId, "goods_name", og.sg.g.goods_name,
                        "goods_img", og.sg.g.goods_img, "comment", gc.comment, "comment_rank", gc.rank, "comment_image", gc.images));
            }
        }
        return ShopServer.ok("获取成功", Json.obj("rider", rider, "goods_comment", goods));
    }
}
