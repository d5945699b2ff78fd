/*
 * Holds an order-payment response: an int code, a msg string and one OrderPayInfo that gathers
 * money totals, a delivery address, goods lines, offered vouchers and delivery time slots grouped
 * by day. Data flows only through getters and setters with no computation, so totals such as
 * total_fee are taken as given and never recomputed from the goods list or voucher price here. The
 * six nested types are inner (non-static) classes, so each needs an enclosing OrderPayBean to be
 * created, and serializing any of them writes that bean too. With no declared serialVersionUID,
 * changing these classes invalidates older serialized copies.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPayBean implements Serializable{
    private int code;
    private String msg;
    /**
     * Null until setData is called; every payment detail is reached through it.
     */
    private OrderPayInfo data;

    public class OrderPayInfo implements Serializable{
        /**
         * goods_money, post_fee, total_fee and money are Strings, so summing them needs parsing:
         * "10.5" + "3" as Strings gives "10.53", whereas the parsed sum is 13.5.
         */
        private String goods_money;
        private String post_fee;
        private String total_fee;
        private String money;
        /**
         * A double here but a String in OrderPayVoucherInfo, so copying a chosen voucher's price
         * in needs Double.parseDouble("5.00"), giving 5.0; as a double, sums such as 0.1 + 0.2
         * yield 0.30000000000000004, so displayed values should be rounded.
         */
        private double voucher_price;
        private String store_id;
        private String post_msg;
        /**
         * is_change and is_create_order are ints that read 0 when never set; this class gives no
         * value a meaning and does not link them to create_order_msg or post_msg.
         */
        private int is_change;
        private String create_order_msg;
        private int is_create_order;
        /**
         * Null when no address was set; reading any address field needs a null check first.
         */
        private OrderPayAddressInfo address;
        /**
         * goods_list and voucher_list are declared ArrayList while post_time is a List, so their
         * setters accept only those types; all three references are stored and returned without
         * copying.
         */
        private ArrayList<OrderPayGoodsInfo> goods_list;
        /**
         * A String kept separately from goods_list; nothing keeps it equal to goods_list.size().
         */
        private String goods_count;
        private ArrayList<OrderPayVoucherInfo> voucher_list;
        /**
         * Two levels deep: one OrderPostTimeInfo per day, each with its own list of OrderTimeInfo
         * slots, and either level may be null, so traversal checks both.
         */
        private List<OrderPostTimeInfo> post_time;

        public String getGoods_money() {
            return goods_money;
        }

        public String getPost_fee() {
            return post_fee;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getMoney() {
            return money;
        }

        public double getVoucher_price() {
            return voucher_price;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getPost_msg() {
            return post_msg;
        }

        public int getIs_change() {
            return is_change;
        }

        public String getCreate_order_msg() {
            return create_order_msg;
        }

        public int getIs_create_order() {
            return is_create_order;
        }

        public OrderPayAddressInfo getAddress() {
            return address;
        }

        public ArrayList<OrderPayGoodsInfo> getGoods_list() {
            return goods_list;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public ArrayList<OrderPayVoucherInfo> getVoucher_list() {
            return voucher_list;
        }

        public List<OrderPostTimeInfo> getPost_time() {
            return post_time;
        }

        public void setGoods_money(String goods_money) {
            this.goods_money = goods_money;
        }

        public void setPost_fee(String post_fee) {
            this.post_fee = post_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setVoucher_price(double voucher_price) {
            this.voucher_price = voucher_price;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setPost_msg(String post_msg) {
            this.post_msg = post_msg;
        }

        public void setIs_change(int is_change) {
            this.is_change = is_change;
        }

        public void setCreate_order_msg(String create_order_msg) {
            this.create_order_msg = create_order_msg;
        }

        public void setIs_create_order(int is_create_order) {
            this.is_create_order = is_create_order;
        }

        public void setAddress(OrderPayAddressInfo address) {
            this.address = address;
        }

        public void setGoods_list(ArrayList<OrderPayGoodsInfo> goods_list) {
            this.goods_list = goods_list;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public void setVoucher_list(ArrayList<OrderPayVoucherInfo> voucher_list) {
            this.voucher_list = voucher_list;
        }

        public void setPost_time(List<OrderPostTimeInfo> post_time) {
            this.post_time = post_time;
        }
    }

    public class OrderPayAddressInfo implements Serializable{
        private String addr_id;
        private String user_id;
        private String province;
        private String city;
        private String district;
        private String address_tag;
        private String house;
        private String address;
        private String mobile;
        /**
         * Coordinates are kept as Strings; using them numerically needs parsing, and no range
         * check is done here.
         */
        private String lng;
        private String lat;
        private String consignee;
        /**
         * if_default and consignee_sex are text flags whose values this class does not define.
         */
        private String if_default;
        private String consignee_sex;

        public String getAddr_id() {
            return addr_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress_tag() {
            return address_tag;
        }

        public String getHouse() {
            return house;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getIf_default() {
            return if_default;
        }

        public String getConsignee_sex() {
            return consignee_sex;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setAddress_tag(String address_tag) {
            this.address_tag = address_tag;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setIf_default(String if_default) {
            this.if_default = if_default;
        }

        public void setConsignee_sex(String consignee_sex) {
            this.consignee_sex = consignee_sex;
        }
    }

    public class OrderPayGoodsInfo implements Serializable{
        private String goods_price;
        private String store_goods_id;
        /**
         * cart_id, goods_num and goods_price are all Strings, so a line total needs both parsed:
         * price "2.50" and number "3" give 7.5.
         */
        private String cart_id;
        private String goods_num;
        private String goods_id;
        private String goods_name;
        private String goods_image;
        /**
         * An int, unlike the other goods fields, so an unset value reads as 0.
         */
        private int is_sell;

        public String getGoods_price() {
            return goods_price;
        }

        public String getStore_goods_id() {
            return store_goods_id;
        }

        public String getCart_id() {
            return cart_id;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getIs_sell() {
            return is_sell;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setStore_goods_id(String store_goods_id) {
            this.store_goods_id = store_goods_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setIs_sell(int is_sell) {
            this.is_sell = is_sell;
        }
    }

    public class OrderPayVoucherInfo implements Serializable{
        /**
         * Start, end and valid_date are three separate strings; voucher validity is never computed
         * from them here.
         */
        private String voucher_end_date;
        private String voucher_title;
        private String voucher_desc;
        private String voucher_store_id;
        private String voucher_state;
        private String voucher_code;
        private String voucher_start_date;
        /**
         * voucher_limit and voucher_limit_string are stored independently; neither is derived from
         * the other.
         */
        private String voucher_limit_string;
        private String voucher_id;
        private String voucher_state_text;
        private String voucher_price;
        private String voucher_limit;
        /**
         * Free text, not tied by this class to is_access_use.
         */
        private String unused_reason;
        private String valid_date;
        /**
         * is_access_use is an int while is_selected is a String; marking a voucher as chosen means
         * calling setIs_selected with the caller's own value, and nothing here ensures that only
         * one voucher in the list is selected.
         */
        private int is_access_use;
        private String is_selected;

        public String getVoucher_end_date() {
            return voucher_end_date;
        }

        public String getVoucher_title() {
            return voucher_title;
        }

        public String getVoucher_desc() {
            return voucher_desc;
        }

        public String getVoucher_store_id() {
            return voucher_store_id;
        }

        public String getVoucher_state() {
            return voucher_state;
        }

        public String getVoucher_code() {
            return voucher_code;
        }

        public String getVoucher_start_date() {
            return voucher_start_date;
        }

        public String getVoucher_limit_string() {
            return voucher_limit_string;
        }

        public String getVoucher_id() {
            return voucher_id;
        }

        public String getVoucher_state_text() {
            return voucher_state_text;
        }

        public String getVoucher_price() {
            return voucher_price;
        }

        public String getVoucher_limit() {
            return voucher_limit;
        }

        public String getUnused_reason() {
            return unused_reason;
        }

        public String getValid_date() {
            return valid_date;
        }

        public int getIs_access_use() {
            return is_access_use;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setVoucher_end_date(String voucher_end_date) {
            this.voucher_end_date = voucher_end_date;
        }

        public void setVoucher_title(String voucher_title) {
            this.voucher_title = voucher_title;
        }

        public void setVoucher_desc(String voucher_desc) {
            this.voucher_desc = voucher_desc;
        }

        public void setVoucher_store_id(String voucher_store_id) {
            this.voucher_store_id = voucher_store_id;
        }

        public void setVoucher_state(String voucher_state) {
            this.voucher_state = voucher_state;
        }

        public void setVoucher_code(String voucher_code) {
            this.voucher_code = voucher_code;
        }

        public void setVoucher_start_date(String voucher_start_date) {
            this.voucher_start_date = voucher_start_date;
        }

        public void setVoucher_limit_string(String voucher_limit_string) {
            this.voucher_limit_string = voucher_limit_string;
        }

        public void setVoucher_id(String voucher_id) {
            this.voucher_id = voucher_id;
        }

        public void setVoucher_state_text(String voucher_state_text) {
            this.voucher_state_text = voucher_state_text;
        }

        public void setVoucher_price(String voucher_price) {
            this.voucher_price = voucher_price;
        }

        public void setVoucher_limit(String voucher_limit) {
            this.voucher_limit = voucher_limit;
        }

        public void setUnused_reason(String unused_reason) {
            this.unused_reason = unused_reason;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }

        public void setIs_access_use(int is_access_use) {
            this.is_access_use = is_access_use;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }
    }

    public class OrderPostTimeInfo implements Serializable{
        private String day;
        /**
         * The reference is stored as given; a day's slot list may be null or empty.
         */
        private List<OrderTimeInfo> time;

        public String getDay() {
            return day;
        }

        public List<OrderTimeInfo> getTime() {
            return time;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setTime(List<OrderTimeInfo> time) {
            this.time = time;
        }
    }


    public class OrderTimeInfo implements Serializable{
        private String start_time;
        private String end_time;
        /**
         * Each slot carries its own date text, separate from the parent day string; nothing keeps
         * the two consistent.
         */
        private String date;
        /**
         * An int per slot that reads 0 when unset; nothing here ensures that exactly one slot is
         * selected across days.
         */
        private int selected;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDate() {
            return date;
        }

        public int getSelected() {
            return selected;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }

    /**
     * code is an int defaulting to 0, so an unset code and a received 0 look the same.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the held object itself, not a copy, so changes made through it alter this bean.
     */
    public OrderPayInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OrderPayInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
