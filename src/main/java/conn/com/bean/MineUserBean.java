/*
 * Holds a user-profile response: an int code, a msg string and one MineUserInfo carrying account
 * details, pending-order and message counters, and a list of MineUserGuessInfo goods entries.
 * Everything moves through plain getters and setters with no validation, conversion or copying, so
 * objects returned by the getters share state with this bean. Both nested types are inner
 * (non-static) classes; each must be built from an enclosing MineUserBean, and serializing one
 * also writes that bean. No serialVersionUID is declared, so changing fields or non-private
 * methods alters the computed one and breaks reading older serialized copies.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class MineUserBean implements Serializable{
    private int code;
    private String msg;
    /**
     * Null until setData is called; every MineUserInfo getter is reachable only after a null check
     * on getData().
     */
    private MineUserInfo data;

    public class MineUserInfo  implements Serializable{
        private String user_id;
        private String headimg;
        private String username;
        private String sex;
        private String wx_login;
        private String birthday;
        /**
         * A String, while the order counters below are ints, so displaying or comparing it with
         * them needs parsing by the caller; a non-numeric value would fail there, not here.
         */
        private String unused_voucher_count;
        /**
         * The four wait_* counters and message_count are ints; unset ones read as 0, the same as a
         * real zero count, and a negative value is stored unchanged because the setters do no
         * range check.
         */
        private int wait_receive_order;
        private int wait_pay_order;
        private int wait_review_order;
        private int wait_refund_order;
        private int message_count;
        /**
         * Plain text; nothing here checks the format of mobile or weixin_unionid, or that either
         * is present.
         */
        private String mobile;
        private String weixin_unionid;
        private String recommend_code;
        private String customer_service;
        /**
         * The list reference is kept and returned directly and is null if never set, so iterate
         * only after a null check.
         */
        private List<MineUserGuessInfo> guess_goods;

        public String getUser_id() {
            return user_id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getWx_login() {
            return wx_login;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getUnused_voucher_count() {
            return unused_voucher_count;
        }

        public int getWait_receive_order() {
            return wait_receive_order;
        }

        public int getWait_pay_order() {
            return wait_pay_order;
        }

        public int getWait_review_order() {
            return wait_review_order;
        }

        public int getWait_refund_order() {
            return wait_refund_order;
        }

        public int getMessage_count() {
            return message_count;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWeixin_unionid() {
            return weixin_unionid;
        }

        public String getRecommend_code() {
            return recommend_code;
        }

        public String getCustomer_service() {
            return customer_service;
        }

        public List<MineUserGuessInfo> getGuess_goods() {
            return guess_goods;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setWx_login(String wx_login) {
            this.wx_login = wx_login;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setUnused_voucher_count(String unused_voucher_count) {
            this.unused_voucher_count = unused_voucher_count;
        }

        public void setWait_receive_order(int wait_receive_order) {
            this.wait_receive_order = wait_receive_order;
        }

        public void setWait_pay_order(int wait_pay_order) {
            this.wait_pay_order = wait_pay_order;
        }

        public void setWait_review_order(int wait_review_order) {
            this.wait_review_order = wait_review_order;
        }

        public void setWait_refund_order(int wait_refund_order) {
            this.wait_refund_order = wait_refund_order;
        }

        public void setMessage_count(int message_count) {
            this.message_count = message_count;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setWeixin_unionid(String weixin_unionid) {
            this.weixin_unionid = weixin_unionid;
        }

        public void setRecommend_code(String recommend_code) {
            this.recommend_code = recommend_code;
        }

        public void setCustomer_service(String customer_service) {
            this.customer_service = customer_service;
        }

        public void setGuess_goods(List<MineUserGuessInfo> guess_goods) {
            this.guess_goods = guess_goods;
        }
    }

    public class MineUserGuessInfo  implements Serializable{

        private String goods_id;
        private String store_id;
        private String store_goods_id;
        private String goods_name;
        private String goods_title;
        /**
         * Prices are Strings, so they must be parsed before arithmetic or comparison; compared as
         * text, "12.50" sorts before "9.90" because '1' precedes '9', the opposite of their
         * numeric order.
         */
        private String goods_price;
        private String market_price;
        private String promote_price;
        /**
         * Promotion start and end are raw strings; whether a promotion is active is not computed
         * in this class.
         */
        private String promote_start_date;
        private String promote_end_date;
        private String weight;
        private String unit_name;
        private String number;
        private String goods_img;
        /**
         * is_cart, is_hot and is_promote are text while is_sell is an int, so tests on them
         * differ: equals on the strings, == on is_sell.
         */
        private String is_cart;
        private String is_hot;
        private int is_sell;
        private String is_promote;
        /**
         * A String count; a caller changing it must parse, adjust and write it back through
         * setCart_num, and nothing keeps it in step with is_cart.
         */
        private String cart_num;

        public String getGoods_id() {
            return goods_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_goods_id() {
            return store_goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public String getPromote_start_date() {
            return promote_start_date;
        }

        public String getPromote_end_date() {
            return promote_end_date;
        }

        public String getWeight() {
            return weight;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public String getNumber() {
            return number;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getIs_cart() {
            return is_cart;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public int getIs_sell() {
            return is_sell;
        }

        public String getIs_promote() {
            return is_promote;
        }

        public String getCart_num() {
            return cart_num;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setStore_goods_id(String store_goods_id) {
            this.store_goods_id = store_goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setPromote_price(String promote_price) {
            this.promote_price = promote_price;
        }

        public void setPromote_start_date(String promote_start_date) {
            this.promote_start_date = promote_start_date;
        }

        public void setPromote_end_date(String promote_end_date) {
            this.promote_end_date = promote_end_date;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public void setIs_cart(String is_cart) {
            this.is_cart = is_cart;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_sell(int is_sell) {
            this.is_sell = is_sell;
        }

        public void setIs_promote(String is_promote) {
            this.is_promote = is_promote;
        }

        public void setCart_num(String cart_num) {
            this.cart_num = cart_num;
        }
    }

    /**
     * code is an int defaulting to 0, so a bean whose code was never set is indistinguishable from
     * one that received 0.
     */
    public int getCode() {
        return code;
    }

    public MineUserInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(MineUserInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
