/*
 * Holds a response envelope made of an int code, a String msg and one PayGetDataInfo payload with
 * order and money fields, all through plain getter/setter pairs with no logic. PayGetDataInfo is a
 * non-static inner class, so each instance carries a hidden reference to a PayGetDataBean and can
 * only be created through one. Java serialization of a PayGetDataInfo therefore writes its
 * enclosing bean as well. Neither class declares serialVersionUID, so adding, removing or renaming
 * a field changes the computed one and breaks reading of earlier serialized objects.
 */
package conn.com.bean;

import java.io.Serializable;

public class PayGetDataBean implements Serializable {
    /**
     * Defaults to 0 until set; nothing here interprets its value.
     */
    private int code;
    private String msg;
    private PayGetDataInfo data;

    public int getCode() {
        return code;
    }

    public PayGetDataInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(PayGetDataInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Every amount and time is kept as a String exactly as set, so no rounding or parsing happens
     * here. Callers that compute with discount_money, payable_money, payment_money or post_money
     * must parse them and handle null or non-numeric text themselves.
     */
    public class PayGetDataInfo implements Serializable{
        private String discount_money;
        private String order_id;
        private String order_sn;
        private String pay_time;
        private String pay_type;
        private String payable_money;
        private String payment_money;
        private String post_money;

        public String getDiscount_money() {
            return discount_money;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPay_type() {
            return pay_type;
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

        public void setDiscount_money(String discount_money) {
            this.discount_money = discount_money;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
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
    }
}
