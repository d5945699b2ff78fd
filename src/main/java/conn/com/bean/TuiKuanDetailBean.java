package conn.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply to Order/refund_order_info: one refund with its photos and progress steps
 * (the last step of refund_speed is the current state).
 */
public class TuiKuanDetailBean implements Serializable {

    /**
     * The refund. refund_image holds the photo URLs sent with the application.
     */
    public static class TuiKuanDetailInfo implements Serializable {

        private String refund_sn;
        private String date_added;
        private String refund_money;
        private String refund_reason;
        private String refund_desc;
        private ArrayList<String> refund_image;
        private List<TuiKuanDetailSpeedInfo> refund_speed;

        public String getRefund_sn() {
            return refund_sn;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public String getRefund_desc() {
            return refund_desc;
        }

        public ArrayList<String> getRefund_image() {
            return refund_image;
        }

        public List<TuiKuanDetailSpeedInfo> getRefund_speed() {
            return refund_speed;
        }
    }

    /**
     * One progress step: a short state, its explanation and when it happened.
     */
    public static class TuiKuanDetailSpeedInfo implements Serializable {

        private String desc;
        private String desc_info;
        private String time;

        public String getDesc() {
            return desc;
        }

        public String getDesc_info() {
            return desc_info;
        }

        public String getTime() {
            return time;
        }
    }

    private int code;
    private String msg;
    private TuiKuanDetailInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TuiKuanDetailInfo getData() {
        return data;
    }
}
