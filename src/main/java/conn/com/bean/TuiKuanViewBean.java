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
}
