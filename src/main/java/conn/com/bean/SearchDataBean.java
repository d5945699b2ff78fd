/*
 * Carries a list-shaped response: an int code, a String msg and a List of SearchDataInfo items.
 * Each item describes one goods entry with ids, names, image, prices, promotion window, flags and
 * a cart count. Everything is stored and returned as given, with no validation or conversion.
 * SearchDataInfo is a non-static inner class, so its instances are bound to an enclosing
 * SearchDataBean and serialize it along with themselves. No serialVersionUID is declared, so any
 * change to the field set alters the computed one.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class SearchDataBean implements Serializable {
    private int code;
    private String msg;
    /**
     * Null until setData is called; an empty list and a null list are distinct states that callers
     * must each handle.
     */
    private List<SearchDataInfo> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean.
     */
    public List<SearchDataInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<SearchDataInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    /**
     * Its field set is identical to ShopCardBean.ShopCardTuiJianInfo, but the two are separate
     * types. A value of one cannot be assigned to the other, and an edit to one does not carry
     * over.
     */
    public class SearchDataInfo implements Serializable{
        /**
         * The int fields cart_num, is_cart, is_hot and is_sell default to 0 when never set, so a 0
         * cannot be told apart from an absent value. is_promote, by contrast, is a String and
         * starts as null.
         */
        private int cart_num;
        private String goods_id;
        private String goods_img;
        private String goods_name;
        private String goods_price;
        private String goods_title;
        private int is_cart;
        private int is_hot;
        private String is_promote;
        private int is_sell;
        /**
         * Prices and promotion dates are Strings kept verbatim; comparing promote_start_date with
         * promote_end_date, or choosing between goods_price, market_price and promote_price, is
         * left to callers.
         */
        private String market_price;
        private String number;
        private String promote_end_date;
        private String promote_price;
        private String promote_start_date;
        private String store_goods_id;
        private String store_id;

        public int getCart_num() {
            return cart_num;
        }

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

        public String getGoods_title() {
            return goods_title;
        }

        public int getIs_cart() {
            return is_cart;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public String getIs_promote() {
            return is_promote;
        }

        public int getIs_sell() {
            return is_sell;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getNumber() {
            return number;
        }

        public String getPromote_end_date() {
            return promote_end_date;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public String getPromote_start_date() {
            return promote_start_date;
        }

        public String getStore_goods_id() {
            return store_goods_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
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

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public void setIs_cart(int is_cart) {
            this.is_cart = is_cart;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_promote(String is_promote) {
            this.is_promote = is_promote;
        }

        public void setIs_sell(int is_sell) {
            this.is_sell = is_sell;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPromote_end_date(String promote_end_date) {
            this.promote_end_date = promote_end_date;
        }

        public void setPromote_price(String promote_price) {
            this.promote_price = promote_price;
        }

        public void setPromote_start_date(String promote_start_date) {
            this.promote_start_date = promote_start_date;
        }

        public void setStore_goods_id(String store_goods_id) {
            this.store_goods_id = store_goods_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }
    }
    
}
