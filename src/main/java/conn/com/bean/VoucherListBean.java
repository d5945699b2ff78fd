package conn.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to User/user_voucher_list: the tab counts and one page of vouchers of the asked type.
 * Serializable because YouHuiQuanUnUseFragment gets it through its arguments Bundle.
 */
public class VoucherListBean implements Serializable {

    /**
     * Counts of unused, used and expired vouchers (text), and the page's vouchers.
     */
    public static class VoucherListInfo implements Serializable {

        private String unused_count;
        private String used_count;
        private String expire_count;
        private List<VoucherListListInfo> list;

        public String getUnused_count() {
            return unused_count;
        }

        public String getUsed_count() {
            return used_count;
        }

        public String getExpire_count() {
            return expire_count;
        }

        public List<VoucherListListInfo> getList() {
            return list;
        }
    }

    /**
     * One voucher as the voucher lists show it: amount, title, the spending limit as text
     * (e.g. "满30可用") and the validity period as text.
     */
    public static class VoucherListListInfo implements Serializable {

        private String voucher_title;
        private String voucher_price;
        private String voucher_limit_string;
        private String valid_date;

        public String getVoucher_title() {
            return voucher_title;
        }

        public String getVoucher_price() {
            return voucher_price;
        }

        public String getVoucher_limit_string() {
            return voucher_limit_string;
        }

        public String getValid_date() {
            return valid_date;
        }
    }

    private int code;
    private String msg;
    private VoucherListInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VoucherListInfo getData() {
        return data;
    }
}
