package conn.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to Order_Handle/apply_refund_order_goods_info: the goods line to refund and the amount.
 */
public class TuiKuanViewBean implements Serializable {

    /**
     * refund_money is the amount that will be refunded, as display text.
     */
    public static class TuiKuanViewInfo implements Serializable {

        private String refund_money;
        private List<TuiKuanViewGoodsInfo> goods;

        public String getRefund_money() {
            return refund_money;
        }

        public List<TuiKuanViewGoodsInfo> getGoods() {
            return goods;
        }

        public void setRefund_money(String refund_money) {
            this.refund_money = refund_money;
        }

        public void setGoods(List<TuiKuanViewGoodsInfo> goods) {
            this.goods = goods;
        }
    }

    /**
     * One goods line of the refund preview.
     */
    public static class TuiKuanViewGoodsInfo implements Serializable {

        private String goods_img;
        private String goods_name;
        private String goods_price;
        private String number;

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
    }

    private int code;
    private String msg;
    private TuiKuanViewInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TuiKuanViewInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(TuiKuanViewInfo data) {
        this.data = data;
    }
}
