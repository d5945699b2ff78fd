/*
 * Carries a list-shaped response of StayPayInfo orders. Each order has status, money, delivery
 * window and timing fields and its own List of StayPayGoodsInfo lines holding per-item price and
 * refund details. Data flows from the bean to the getData() list, then to each order's getGoods()
 * list; the classes only store and hand back what was set. Both nested types are non-static inner
 * classes, so they need an enclosing StayPayBean to be created and serialize it with them. No
 * serialVersionUID is declared, so field changes alter the computed one.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class StayPayBean  implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until set; getData returns this list itself, so callers share it rather than receiving
     * a copy.
     */
    private List<StayPayInfo> data;

    public int getCode() {
        return code;
    }

    public List<StayPayInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<StayPayInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public class StayPayInfo implements Serializable{
        /**
         * allow_pay_time is an int defaulting to 0 and carries no unit here; any countdown built
         * on it must take its meaning from the data source.
         */
        private int allow_pay_time;
        private String date_added;
        /**
         * The delivery window bounds are raw Strings; nothing here checks that deliverd_start_time
         * precedes deliverd_end_time.
         */
        private String deliverd_end_time;
        private String deliverd_start_time;
        private List<StayPayGoodsInfo> goods;
        /**
         * goods_count is stored apart from goods and not kept in step with it, so it can differ
         * from goods.size() if only one is updated.
         */
        private int goods_count;
        /**
         * money, payable_money and payment_money are separate Strings with no relation enforced.
         * For example, payable_money "10.00" with payment_money "8.00" is stored as given, with no
         * check that they agree.
         */
        private String money;
        private String order_id;
        private String order_sn;
        /**
         * Status is held three ways: order_status as a String, order_status_code as an int and
         * order_status_msg as a String. None is derived from another, so setting one leaves the
         * others unchanged.
         */
        private String order_status;
        private int order_status_code;
        private String order_status_msg;
        private String payable_money;
        private String payment_money;
        private String post_status;
        /**
         * refund_state on the order is separate from each line's is_refund and refund fields, with
         * no link kept between them.
         */
        private String refund_state;
        private String success_time;

        public int getAllow_pay_time() {
            return allow_pay_time;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getDeliverd_end_time() {
            return deliverd_end_time;
        }

        public String getDeliverd_start_time() {
            return deliverd_start_time;
        }

        public List<StayPayGoodsInfo> getGoods() {
            return goods;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public int getOrder_status_code() {
            return order_status_code;
        }

        public String getOrder_status_msg() {
            return order_status_msg;
        }

        public String getPayable_money() {
            return payable_money;
        }

        public String getPayment_money() {
            return payment_money;
        }

        public String getPost_status() {
            return post_status;
        }

        public String getRefund_state() {
            return refund_state;
        }

        public String getSuccess_time() {
            return success_time;
        }

        public void setAllow_pay_time(int allow_pay_time) {
            this.allow_pay_time = allow_pay_time;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public void setDeliverd_end_time(String deliverd_end_time) {
            this.deliverd_end_time = deliverd_end_time;
        }

        public void setDeliverd_start_time(String deliverd_start_time) {
            this.deliverd_start_time = deliverd_start_time;
        }

        public void setGoods(List<StayPayGoodsInfo> goods) {
            this.goods = goods;
        }

        public void setGoods_count(int goods_count) {
            this.goods_count = goods_count;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setOrder_status_code(int order_status_code) {
            this.order_status_code = order_status_code;
        }

        public void setOrder_status_msg(String order_status_msg) {
            this.order_status_msg = order_status_msg;
        }

        public void setPayable_money(String payable_money) {
            this.payable_money = payable_money;
        }

        public void setPayment_money(String payment_money) {
            this.payment_money = payment_money;
        }

        public void setPost_status(String post_status) {
            this.post_status = post_status;
        }

        public void setRefund_state(String refund_state) {
            this.refund_state = refund_state;
        }

        public void setSuccess_time(String success_time) {
            this.success_time = success_time;
        }
    }
    
    /**
     * One order line. id is a separate identifier from goods_id and store_goods_id, and all three
     * are kept as Strings.
     */
    public class StayPayGoodsInfo implements Serializable{
        private String goods_id;
        private String goods_img;
        private String goods_name;
        private String goods_price;
        private String id;
        /**
         * is_refund is a String, unlike the int flags elsewhere, so an unset value is null rather
         * than 0 and comparisons must be on text.
         */
        private String is_refund;
        /**
         * number, price and goods_price are all Strings. A line amount such as number "3" times
         * price "2.00" giving 6.00 has to be parsed and computed by callers.
         */
        private String number;
        private String price;
        /**
         * The refund fields are independent Strings. Setting refund_money does not change
         * is_refund or refund_update_time, so callers must keep them consistent themselves.
         */
        private String refund_money;
        private String refund_reason;
        private String refund_type;
        private String refund_update_time;
        private String store_goods_id;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getId() {
            return id;
        }

        public String getIs_refund() {
            return is_refund;
        }

        public String getNumber() {
            return number;
        }

        public String getPrice() {
            return price;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public String getRefund_update_time() {
            return refund_update_time;
        }

        public String getStore_goods_id() {
            return store_goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_refund(String is_refund) {
            this.is_refund = is_refund;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRefund_money(String refund_money) {
            this.refund_money = refund_money;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public void setRefund_update_time(String refund_update_time) {
            this.refund_update_time = refund_update_time;
        }

        public void setStore_goods_id(String store_goods_id) {
            this.store_goods_id = store_goods_id;
        }
    }
    
}
