/*
 * Serializable data holder for a list reply with a code, a msg and a list of refund entries, and
 * no logic beyond getters and setters. Each entry holds a TuiKuangOrderGoodsInfo, which in turn
 * holds a TuiKuangOrderStateInfo, so the reply is a three-level tree. The nested classes are
 * inner, not static, so each of their instances is tied to an enclosing TuiKuangOrderListBean.
 */
package conn.com.base;

import java.io.Serializable;
import java.util.List;

public class TuiKuangOrderListBean implements Serializable {

    /**
     * The same code and msg pair that BaseActivity.postForm reads from a raw reply; here it is
     * kept as typed fields.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called; the getter returns the stored list itself.
     */
    private List<TuiKuangOrderListInfo> data;

    public int getCode() {
        return code;
    }

    public List<TuiKuangOrderListInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<TuiKuangOrderListInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Being an inner class, an entry can only be created through a TuiKuangOrderListBean instance.
     * Serializing an entry also serializes that enclosing bean.
     */
    public class TuiKuangOrderListInfo implements Serializable {

        /**
         * All identifiers and values in an entry are stored as strings, and none are parsed or
         * checked here.
         */
        private String refund_id;
        private String desc;
        private String desc_info;
        private String refund_sn;
        private String goods_id;
        private String order_id;
        private String order_goods_id;
        private String refund_status;
        /**
         * The nested goods object is null until setGoods is called, so callers reading goods must
         * handle null.
         */
        private TuiKuangOrderGoodsInfo goods;
        private String number;
        private String date_added;

        public String getDate_added() {
            return date_added;
        }

        public String getDesc() {
            return desc;
        }

        public String getDesc_info() {
            return desc_info;
        }

        public TuiKuangOrderGoodsInfo getGoods() {
            return goods;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getNumber() {
            return number;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getRefund_id() {
            return refund_id;
        }

        public String getRefund_sn() {
            return refund_sn;
        }

        public String getRefund_status() {
            return refund_status;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDesc_info(String desc_info) {
            this.desc_info = desc_info;
        }

        public void setGoods(TuiKuangOrderGoodsInfo goods) {
            this.goods = goods;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setRefund_id(String refund_id) {
            this.refund_id = refund_id;
        }

        public void setRefund_sn(String refund_sn) {
            this.refund_sn = refund_sn;
        }

        public void setRefund_status(String refund_status) {
            this.refund_status = refund_status;
        }
    }

    /**
     * Describes the goods in one entry. It has its own goods_id, separate from the entry's
     * goods_id, and the two are not compared or synced here.
     */
    public class TuiKuangOrderGoodsInfo implements Serializable {

        private String goods_id;
        private String store_goods_id;
        private String id;
        private String goods_name;
        private String goods_img;
        private String refund_desc;
        private String goods_price;
        /**
         * Despite its name, status_name holds a state object with a code and a message, not a
         * plain string.
         */
        private TuiKuangOrderStateInfo status_name;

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

        public String getRefund_desc() {
            return refund_desc;
        }

        public TuiKuangOrderStateInfo getStatus_name() {
            return status_name;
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

        public void setRefund_desc(String refund_desc) {
            this.refund_desc = refund_desc;
        }

        public void setStatus_name(TuiKuangOrderStateInfo status_name) {
            this.status_name = status_name;
        }

        public void setStore_goods_id(String store_goods_id) {
            this.store_goods_id = store_goods_id;
        }
    }

    /**
     * Holds a state code and its message as two strings; nothing here checks that they belong
     * together.
     */
    public class TuiKuangOrderStateInfo implements Serializable {

        private String goods_state_code;
        private String goods_state_msg;

        public String getGoods_state_code() {
            return goods_state_code;
        }

        public String getGoods_state_msg() {
            return goods_state_msg;
        }

        public void setGoods_state_code(String goods_state_code) {
            this.goods_state_code = goods_state_code;
        }

        public void setGoods_state_msg(String goods_state_msg) {
            this.goods_state_msg = goods_state_msg;
        }
    }
}
