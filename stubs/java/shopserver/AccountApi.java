// Stand-in for the shop's HTTP server: account endpoints (SMS gateway, login, WeChat binding, profile, addresses, vouchers, messages, feedback).
package shopserver;

import com.google.gson.*;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;

import shopserver.ShopServer.*;
import shopserver.ShopState.*;

/**
 * Account routes are put into the route map by register. Each handler reads fields from the
 * request, throws ApiException with a user-facing message on bad input, updates the ShopState
 * passed to the constructor and answers through ShopServer.ok. send_sms keeps one 4-digit code per
 * phone, with the time it was sent. Login, WeChat login and set_phone then spend that code through
 * useSmsCode. Before that, the WeChat routes refuse a unionid that another user already holds, and
 * set_phone refuses a phone that another user already holds. The address handlers keep the default
 * address first and set a new default after a delete or an un-default. The message list marks each
 * message it returns as read.
 */
final class AccountApi {
    private final ShopState s;

    AccountApi(ShopState s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("Sms/send_sms", this::sendSms);
        r.put("User/user_login", this::login);
        r.put("User/check_wx_login", this::checkWxLogin);
        r.put("User/user_wx_login", this::wxLogin);
        r.put("User/refresh_user_info", this::refreshUserInfo);
        r.put("User/set_headimg", this::setHeadimg);
        r.put("User/set_user_info", this::setUserInfo);
        r.put("User/wx_bind", this::wxBind);
        r.put("User/add_recommend_code", this::addRecommendCode);
        r.put("User/set_phone", this::setPhone);
        r.put("User/user_feedback", this::feedback);
        r.put("User/user_voucher_list", this::voucherList);
        r.put("Store/message_list", this::messageList);
        r.put("User/user_address_list", this::addressList);
        r.put("User/user_address_once", this::addressOnce);
        r.put("User/user_address_set", this::addressSet);
        r.put("User/user_address_delete", this::addressDelete);
    }

    private static String phone(Req r) throws ApiException {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException("请输入正确的手机号");
        }
        return phone;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS gateway: checks sign = md5(md5(time + phone)), then "sends" (prints) a 4-digit code. */
    private JsonObject sendSms(Req r) throws ApiException {
        String phone = phone(r);
        String time = r.need("time", "缺少时间戳");
        String sign = r.need("sign", "缺少签名");
        if (!md5(md5(time + phone)).equals(sign)) {
            throw new ApiException("签名错误");
        }
        String code = String.valueOf(1000 + s.random.nextInt(9000));
        s.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[sms] " + phone + " code " + code);
        return ShopServer.ok("验证码已发送");
    }

    private JsonObject login(Req r) throws ApiException {
        String phone = phone(r);
        s.useSmsCode(phone, r.need("code", "请输入验证码"));
        User u = s.userByPhone(phone);
        if (u == null) {
            u = s.createUser(phone);
        }
        return ShopServer.ok("登录成功", s.userJson(u));
    }

    private JsonObject checkWxLogin(Req r) throws ApiException {
        User u = s.userByUnionid(r.need("unionid", "微信授权失败"));
        if (u != null) {
            return ShopServer.ok("登录成功", s.userJson(u));
        }
        return ShopServer.ok("请绑定手机号", Json.obj("user_id", "", "username", "", "headimg", "", "mobile", "", "sex", "",
                "birthday", "", "recommend_code", "", "wx_login", "", "is_login", "0"));
    }

    private JsonObject wxLogin(Req r) throws ApiException {
        String phone = phone(r);
        String code = r.need("code", "请输入验证码");
        String unionid = r.str("unionid");
        User other = s.userByUnionid(unionid);
        User u = s.userByPhone(phone);
        if (other != null && other != u) {
            throw new ApiException("该微信已绑定其他手机号");
        }
        s.useSmsCode(phone, code);
        if (u == null) {
            u = s.createUser(phone);
            if (r.has("username")) {
                u.username = r.str("username");
            }
            if (r.has("headimg")) {
                u.headimg = r.str("headimg");
            }
            u.sex = wxSex(r.str("sex"));
        }
        if (!unionid.isEmpty()) {
            u.unionid = unionid;
            u.openid = r.str("openid");
        }
        return ShopServer.ok("登录成功", s.userJson(u));
    }

    private static String wxSex(String sex) {
        return "1".equals(sex) || "m".equalsIgnoreCase(sex) ? "男" : "2".equals(sex) || "f".equalsIgnoreCase(sex) ? "女" : "保密";
    }

    private JsonObject refreshUserInfo(Req r) {
        User u = s.userOpt(r);
        ShopData.Store store = s.storeFor(r, u);
        User v = u != null ? u : new User();
        List<Order> orders = ShopState.all(s.orders, o -> o.user == u && u != null && !o.deleted);
        JsonObject d = Json.obj("user_id", u == null ? "" : u.id, "headimg", u == null ? "" : u.headimg,
                "username", u == null ? "" : u.username, "sex", u == null ? "" : u.sex,
                "wx_login", u == null ? "" : u.unionid.isEmpty() ? "未绑定" : "已绑定", "birthday", v.birthday,
                "mobile", u == null ? "" : u.phone, "weixin_unionid", v.unionid, "recommend_code", u == null ? "" : u.recommendCode,
                "customer_service", store.phone == null ? s.data.customer_service : store.phone,
                "unused_voucher_count", String.valueOf(ShopState.all(s.vouchers, x -> x.user == u && ShopState.voucherState(x) == 1).size()),
                "wait_pay_order", ShopState.all(orders, o -> o.status == 1).size(),
                "wait_receive_order", ShopState.all(orders, o -> o.status == 2 || o.status >= 5 && o.status <= 8).size(),
                "wait_review_order", ShopState.all(orders, o -> o.status == 3).size(),
                "wait_refund_order", ShopState.all(s.refunds, f -> f.order.user == u && f.status == 1).size(),
                "message_count", ShopState.all(s.messages, m -> m.user == u && !m.look).size(),
                "guess_goods", s.guessGoods(store, u, 10, false));
        return ShopServer.ok("获取成功", d);
    }

    private JsonObject setHeadimg(Req r) throws ApiException {
        User u = s.user(r);
        ShopServer.Part p = r.files.get("headimg");
        if (p == null || p.data.length == 0) {
            throw new ApiException("请选择头像");
        }
        u.headimg = s.storeUpload(p);
        JsonObject o = ShopServer.ok("头像修改成功");
        o.addProperty("headimg", u.headimg);
        return o;
    }

    private JsonObject setUserInfo(Req r) throws ApiException {
        User u = s.user(r);
        String type = r.need("set_type", "缺少修改类型");
        if ("username".equals(type)) {
            String name = r.need("username", "请输入昵称");
            if (name.length() > 20) {
                throw new ApiException("昵称不能超过20个字");
            }
            u.username = name;
        } else if ("sex".equals(type)) {
            String sex = r.str("sex");
            if (!sex.matches("[012]")) {
                throw new ApiException("请选择性别");
            }
            u.sex = "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "保密";
        } else if ("birthday".equals(type)) {
            u.birthday = r.need("birthday", "请选择生日");
        } else {
            throw new ApiException("修改类型错误");
        }
        return ShopServer.ok("修改成功");
    }

    private JsonObject wxBind(Req r) throws ApiException {
        User u = s.user(r);
        String unionid = r.str("unionid");
        if (unionid.isEmpty()) {
            u.unionid = "";
            u.openid = "";
            return ShopServer.ok("解绑成功");
        }
        User other = s.userByUnionid(unionid);
        if (other != null && other != u) {
            throw new ApiException("该微信已绑定其他账号");
        }
        u.unionid = unionid;
        u.openid = r.str("openid");
        return ShopServer.ok("绑定成功");
    }

    private JsonObject addRecommendCode(Req r) throws ApiException {
        User u = s.user(r);
        String code = r.need("code", "请输入推荐码");
        if (!u.usedRecommendCode.isEmpty()) {
            throw new ApiException("您已填写过推荐码");
        }
        if (code.equalsIgnoreCase(u.recommendCode)) {
            throw new ApiException("不能填写自己的推荐码");
        }
        User referrer = ShopState.found(ShopState.find(s.users.values(), x -> code.equalsIgnoreCase(x.recommendCode)), "推荐码不存在");
        u.usedRecommendCode = referrer.recommendCode;
        for (ShopData.VoucherTpl t : ShopState.all(s.data.voucher_templates, t -> "recommend".equals(t.grant))) {
            s.giveVoucher(u, t);
        }
        s.message(u, "推荐码已绑定", "感谢填写推荐码，推荐有礼优惠券已放入您的账户。", "1", "系统消息", "");
        return ShopServer.ok("提交成功");
    }

    private JsonObject setPhone(Req r) throws ApiException {
        User u = s.user(r);
        String phone = phone(r);
        String code = r.need("code", "请输入验证码");
        User other = s.userByPhone(phone);
        if (other != null && other != u) {
            throw new ApiException("该手机号已被注册");
        }
        s.useSmsCode(phone, code);
        u.phone = phone;
        return ShopServer.ok("手机号修改成功");
    }

    private JsonObject feedback(Req r) throws ApiException {
        User u = s.user(r);
        String content = r.need("content", "请输入反馈内容");
        s.feedback.add(new String[]{u.id, content, r.str("images"), ShopState.now()});
        return ShopServer.ok("感谢您的反馈");
    }

    private JsonObject voucherList(Req r) throws ApiException {
        User u = s.user(r);
        int type = "2".equals(r.str("type")) ? 2 : "3".equals(r.str("type")) ? 3 : 1;
        int[] counts = new int[4];
        List<Voucher> list = new ArrayList<>();
        for (Voucher v : ShopState.all(s.vouchers, x -> x.user == u)) {
            counts[ShopState.voucherState(v)]++;
            if (ShopState.voucherState(v) == type) {
                list.add(v);
            }
        }
        list.sort((a, b) -> type == 1 ? Long.compare(a.end, b.end) : Long.compare(b.end, a.end));
        JsonArray items = new JsonArray();
        for (Voucher v : ShopState.page(list, r.page())) {
            items.add(s.voucherJson(v));
        }
        return ShopServer.ok("获取成功", Json.obj("unused_count", String.valueOf(counts[1]), "used_count", String.valueOf(counts[2]),
                "expire_count", String.valueOf(counts[3]), "list", items));
    }

    private JsonObject messageList(Req r) throws ApiException {
        User u = s.user(r);
        List<Message> mine = ShopState.all(s.messages, m -> m.user == u);
        Collections.reverse(mine);
        JsonArray items = new JsonArray();
        for (Message m : ShopState.page(mine, r.page())) {
            items.add(Json.obj("message_id", m.id, "message_title", m.title, "message_content", m.content,
                    "message_type", m.type, "message_type_name", m.typeName, "message_islook", m.look ? "1" : "0",
                    "message_user_id", u.id, "target_id", m.targetId, "role", "1", "is_delete", "0", "date_added", m.added));
            m.look = true;
        }
        return ShopServer.ok("获取成功", items);
    }

    static JsonObject addressJson(Address a) {
        return Json.obj("addr_id", a.id, "user_id", a.userId, "consignee", a.consignee, "consignee_sex", a.sex,
                "mobile", a.mobile, "province", "", "city", a.city, "district", a.district, "address", a.address,
                "house", a.house, "address_tag", a.tag, "if_default", a.isDefault, "lat", a.lat, "lng", a.lng);
    }

    /** The user's addresses, the default one first. */
    private List<Address> addressesOf(User u) {
        List<Address> out = ShopState.all(s.addresses, a -> a.userId.equals(u.id));
        out.sort(Comparator.comparing(a -> !"1".equals(a.isDefault)));
        return out;
    }

    private JsonObject addressList(Req r) throws ApiException {
        JsonArray items = new JsonArray();
        for (Address a : addressesOf(s.user(r))) {
            items.add(addressJson(a));
        }
        return ShopServer.ok("获取成功", items);
    }

    private Address address(String id, User owner) throws ApiException {
        return ShopState.found(ShopState.find(s.addresses, a -> a.id.equals(id) && (owner == null || a.userId.equals(owner.id))), "地址不存在");
    }

    private JsonObject addressOnce(Req r) throws ApiException {
        return ShopServer.ok("获取成功", addressJson(address(r.need("addr_id", "缺少地址id"), null)));
    }

    private JsonObject addressSet(Req r) throws ApiException {
        User u = s.user(r);
        String consignee = r.need("consignee", "请填写收货人");
        String mobile = r.need("mobile", "请填写手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException("请输入正确的手机号");
        }
        String addr = r.need("address", "请选择收货地址");
        Address a;
        if (r.has("addr_id")) {
            a = address(r.str("addr_id"), u);
        } else {
            a = new Address();
            a.id = s.next("address");
            a.userId = u.id;
            a.isDefault = addressesOf(u).isEmpty() ? "1" : "0";
            a.city = "";
            a.district = "";
            s.addresses.add(a);
        }
        a.consignee = consignee;
        a.mobile = mobile;
        a.address = addr;
        a.sex = "2".equals(r.str("consignee_sex")) ? "2" : "1";
        a.house = r.str("house");
        a.tag = r.str("address_tag");
        a.city = r.has("city") ? r.str("city") : a.city;
        a.district = r.has("district") ? r.str("district") : a.district;
        a.lat = r.has("lat") ? r.str("lat") : "0.0";
        a.lng = r.has("lng") ? r.str("lng") : "0.0";
        if ("1".equals(r.str("if_default"))) {
            for (Address x : addressesOf(u)) {
                x.isDefault = "0";
            }
            a.isDefault = "1";
        } else if ("0".equals(r.str("if_default")) && addressesOf(u).size() > 1) {
            a.isDefault = "0";
            ensureDefault(u);
        }
        return ShopServer.ok(r.has("addr_id") ? "地址修改成功" : "地址添加成功");
    }

    private void ensureDefault(User u) {
        List<Address> mine = addressesOf(u);
        if (!mine.isEmpty() && !"1".equals(mine.get(0).isDefault)) {
            mine.get(0).isDefault = "1";
        }
    }

    private JsonObject addressDelete(Req r) throws ApiException {
        User u = s.user(r);
        s.addresses.remove(address(r.need("addr_id", "缺少地址id"), u));
        ensureDefault(u);
        return ShopServer.ok("删除成功");
    }
}
