/*
 * Wraps a voucher dialog response: an int code, a String msg and one HomeShowDiglogInfo. That
 * payload holds an int show flag, a content string and a list of voucher records. The types only
 * store and return values, and unset members stay 0 or null. Both nested types are inner classes,
 * so each instance needs an enclosing HomeShowDiglogBean, and serializing one also writes that
 * outer bean.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class HomeShowDiglogBean implements Serializable{
    private int code;

    /**
     * Null until setData runs, so reading the voucher list means checking this first.
     */
    private HomeShowDiglogInfo data;

    private String msg;

    public int getCode(){
        return this.code;
    }

    public HomeShowDiglogInfo getData(){
        return this.data;
    }

    public String getMsg(){
        return this.msg;
    }

    public void setCode(int code){
        this.code = code;
    }

    public void setData(HomeShowDiglogInfo data){
        this.data = data;
    }

    public void setMsg(String msg){
        this.msg = msg;
    }

    /**
     * Voucher record made wholly of Strings, prices and dates included. Numeric or date use needs
     * parsing, which fails on null or malformed text.
     */
    public class HomeShowVoucherInfo implements Serializable {
        private String valid_date;
        private String voucher_code;
        private String voucher_desc;
        private String voucher_end_date;
        private String voucher_id;
        /**
         * Kept alongside voucher_limit_string; the class derives neither from the other, so each
         * must be set on its own.
         */
        private String voucher_limit;
        private String voucher_limit_string;
        /**
         * Compared as text, so "5.00" and "5" are different values under equals.
         */
        private String voucher_price;
        private String voucher_start_date;
        /**
         * Stored apart from voucher_state_text; setting either leaves the other unchanged.
         */
        private String voucher_state;
        private String voucher_state_text;
        private String voucher_store_id;
        private String voucher_title;

        public String getValid_date(){
            return this.valid_date;
        }

        public String getVoucher_code(){
            return this.voucher_code;
        }

        public String getVoucher_desc(){
            return this.voucher_desc;
        }

        public String getVoucher_end_date(){
            return this.voucher_end_date;
        }

        public String getVoucher_id(){
            return this.voucher_id;
        }

        public String getVoucher_limit(){
            return this.voucher_limit;
        }

        public String getVoucher_limit_string(){
            return this.voucher_limit_string;
        }

        public String getVoucher_price(){
            return this.voucher_price;
        }

        public String getVoucher_start_date(){
            return this.voucher_start_date;
        }

        public String getVoucher_state(){
            return this.voucher_state;
        }

        public String getVoucher_state_text(){
            return this.voucher_state_text;
        }

        public String getVoucher_store_id(){
            return this.voucher_store_id;
        }

        public String getVoucher_title(){
            return this.voucher_title;
        }

        public void setValid_date(String valid_date){
            this.valid_date = valid_date;
        }

        public void setVoucher_code(String voucher_code){
            this.voucher_code = voucher_code;
        }

        public void setVoucher_desc(String voucher_desc){
            this.voucher_desc = voucher_desc;
        }

        public void setVoucher_end_date(String voucher_end_date){
            this.voucher_end_date = voucher_end_date;
        }

        public void setVoucher_id(String voucher_id){
            this.voucher_id = voucher_id;
        }

        public void setVoucher_limit(String voucher_limit){
            this.voucher_limit = voucher_limit;
        }

        public void setVoucher_limit_string(String voucher_limit_string){
            this.voucher_limit_string = voucher_limit_string;
        }

        public void setVoucher_price(String voucher_price){
            this.voucher_price = voucher_price;
        }

        public void setVoucher_start_date(String voucher_start_date){
            this.voucher_start_date = voucher_start_date;
        }

        public void setVoucher_state(String voucher_state){
            this.voucher_state = voucher_state;
        }

        public void setVoucher_state_text(String voucher_state_text){
            this.voucher_state_text = voucher_state_text;
        }

        public void setVoucher_store_id(String voucher_store_id){
            this.voucher_store_id = voucher_store_id;
        }

        public void setVoucher_title(String voucher_title){
            this.voucher_title = voucher_title;
        }
    }

    /**
     * Dialog payload. is_show_voucher reads 0 when absent, and voucher_list is null rather than
     * empty when absent.
     */
    public class HomeShowDiglogInfo implements Serializable {
        private int is_show_voucher;
        private String voucher_content;
        private List<HomeShowVoucherInfo> voucher_list;

        public int getIs_show_voucher(){
            return this.is_show_voucher;
        }

        public String getVoucher_content(){
            return this.voucher_content;
        }

        /**
         * Returns the live list, so edits made through it alter this bean.
         */
        public List<HomeShowVoucherInfo> getVoucher_list(){
            return this.voucher_list;
        }

        public void setIs_show_voucher(int is_show_voucher){
            this.is_show_voucher = is_show_voucher;
        }

        public void setVoucher_content(String voucher_content){
            this.voucher_content = voucher_content;
        }

        /**
         * Stores the caller's list as is, without copying.
         */
        public void setVoucher_list(List<HomeShowVoucherInfo> voucher_list){
            this.voucher_list = voucher_list;
        }
    }
}
