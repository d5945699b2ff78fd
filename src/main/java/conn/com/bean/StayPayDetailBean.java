/*
 * Holds the parsed reply of the order-detail request: a code and msg envelope around one order,
 * which nests a delivery address and a list of goods lines. Every class only has getters, so the
 * fields are filled by whatever builds the object from the reply, and a field left out keeps its
 * Java default. All three nested classes implement Serializable, so the order can be serialized
 * together with its address and goods.
 */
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
        /**
         * The five money fields are separate strings; this class computes none of them from
         * another, so any sum or comparison has to parse them first.
         */
        private String goods_money;
        private String payable_money;
        private String payment_money;
        private String post_money;
        private String discount_money;
        private String buyer_message;
        private String customer_service;
        /**
         * The only number in the order; it reads 0 when absent, and 900, for example, means
         * fifteen minutes left.
         */
        private int allow_pay_time;
        private String post_time;
        private String rider_name;
        private String rider_headimg;
        private String rider_phone;
        /**
         * Rider coordinates are text, like the address lat and lng, and must be parsed before any
         * distance or map use.
         */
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

        /**
         * An int, so a missing value reads as 0, never null.
         */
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

        /**
         * Returns the list the bean holds, so changes made through it change this order.
         */
        public List<StayPayDetailGoodsInfo> getGoods() {
            return goods;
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

        /**
         * Double.parseDouble throws on null or empty text, so check lat and lng before parsing.
         */
        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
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
            // Compare with "1".equals(getIs_refund()) so that a null value counts as not refunded.
            return is_refund;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getRefund_reason() {
            return refund_reason;
        }
    }

    /**
     * As in the other reply beans, a code left out of the reply reads as 0.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data field, so check it before reading the order.
     */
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
}
