package conn.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to Order/order_info: one order with its address, rider and goods.
 * Money and time values are display strings; allow_pay_time is whole seconds left to pay.
 */
public class StayPayDetailBean implements Serializable {

    /**
     * The order. address and goods may be null when the server leaves them out.
     */
    public static class StayPayDetailInfo implements Serializable {

        private String order_id;
        private String order_sn;
        private String date_added;
        private String pay_type;
        private String goods_money;
        private String payable_money;
        private String payment_money;
        private String post_money;
        private String discount_money;
        private String buyer_message;
        private String customer_service;
        private int allow_pay_time;
        private String post_time;
        private String rider_name;
        private String rider_headimg;
        private String rider_phone;
        private String rider_lat;
        private String rider_lng;
        private String km;
        private StayPayDetailAddressInfo address;
        private List<StayPayDetailGoodsInfo> goods;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getGoods_money() {
            return goods_money;
        }

        public String getPayable_money() {
            return payable_money;
        }

        public String getPayment_money() {
            return payment_money;
        }

        public String getPost_money() {
            return post_money;
        }

        public String getDiscount_money() {
            return discount_money;
        }

        public String getBuyer_message() {
            return buyer_message;
        }

        public String getCustomer_service() {
            return customer_service;
        }

        public int getAllow_pay_time() {
            return allow_pay_time;
        }

        public String getPost_time() {
            return post_time;
        }

        public String getRider_name() {
            return rider_name;
        }

        public String getRider_headimg() {
            return rider_headimg;
        }

        public String getRider_phone() {
            return rider_phone;
        }

        public String getRider_lat() {
            return rider_lat;
        }

        public String getRider_lng() {
            return rider_lng;
        }

        public String getKm() {
            return km;
        }

        public StayPayDetailAddressInfo getAddress() {
            return address;
        }

        public List<StayPayDetailGoodsInfo> getGoods() {
            return goods;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setGoods_money(String goods_money) {
            this.goods_money = goods_money;
        }

        public void setPayable_money(String payable_money) {
            this.payable_money = payable_money;
        }

        public void setPayment_money(String payment_money) {
            this.payment_money = payment_money;
        }

        public void setPost_money(String post_money) {
            this.post_money = post_money;
        }

        public void setDiscount_money(String discount_money) {
            this.discount_money = discount_money;
        }

        public void setBuyer_message(String buyer_message) {
            this.buyer_message = buyer_message;
        }

        public void setCustomer_service(String customer_service) {
            this.customer_service = customer_service;
        }

        public void setAllow_pay_time(int allow_pay_time) {
            this.allow_pay_time = allow_pay_time;
        }

        public void setPost_time(String post_time) {
            this.post_time = post_time;
        }

        public void setRider_name(String rider_name) {
            this.rider_name = rider_name;
        }

        public void setRider_headimg(String rider_headimg) {
            this.rider_headimg = rider_headimg;
        }

        public void setRider_phone(String rider_phone) {
            this.rider_phone = rider_phone;
        }

        public void setRider_lat(String rider_lat) {
            this.rider_lat = rider_lat;
        }

        public void setRider_lng(String rider_lng) {
            this.rider_lng = rider_lng;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public void setAddress(StayPayDetailAddressInfo address) {
            this.address = address;
        }

        public void setGoods(List<StayPayDetailGoodsInfo> goods) {
            this.goods = goods;
        }
    }

    /**
     * Delivery address of the order; big_addr is the area part, address the street part,
     * lat/lng the decimal coordinates as text. order_id repeats the order's id.
     */
    public static class StayPayDetailAddressInfo implements Serializable {

        private String order_id;
        private String consignee;
        private String mobile;
        private String big_addr;
        private String address;
        private String lat;
        private String lng;

        public String getOrder_id() {
            return order_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBig_addr() {
            return big_addr;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setBig_addr(String big_addr) {
            this.big_addr = big_addr;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    /**
     * One goods line. is_refund is "1" once the line has been refunded.
     */
    public static class StayPayDetailGoodsInfo implements Serializable {

        private String goods_id;
        private String goods_img;
        private String goods_name;
        private String goods_price;
        private String number;
        private String is_refund;
        private String refund_money;
        private String refund_reason;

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

        public String getNumber() {
            return number;
        }

        public String getIs_refund() {
            return is_refund;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getRefund_reason() {
            return refund_reason;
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

        public void setNumber(String number) {
            this.number = number;
        }

        public void setIs_refund(String is_refund) {
            this.is_refund = is_refund;
        }

        public void setRefund_money(String refund_money) {
            this.refund_money = refund_money;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }
    }

    private int code;
    private String msg;
    private StayPayDetailInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public StayPayDetailInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(StayPayDetailInfo data) {
        this.data = data;
    }
}
