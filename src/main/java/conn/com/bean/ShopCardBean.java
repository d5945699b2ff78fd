/*
 * Models a cart response whose ShopCardInfo payload pairs one ShopCartInfo with a List of
 * ShopCardTuiJianInfo goods entries. The ShopCartInfo carries cart totals, selection flags and a
 * List of ShopCardGoodsInfo lines. A line item is reached via getData(), then getCart(), then
 * getCart_list(), and any link may be null if never set. All four nested types are non-static
 * inner classes, so each needs an enclosing ShopCardBean to be created and serializes that bean
 * with itself. Totals and flags are only stored, never recomputed from the list.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCardBean implements Serializable {
    private int code;
    private String msg;
    /**
     * The payload field is public as well as having accessors, so code can read or replace it
     * either way; both paths touch the same field and neither checks for null.
     */
    public ShopCardInfo data;

    public int getCode() {
        return code;
    }

    public ShopCardInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ShopCardInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    /**
     * Groups the cart with guess_goods. Both references start null, so a bean whose payload was
     * set but not filled still yields null from getCart and getGuess_goods.
     */
    public class ShopCardInfo implements Serializable{
        private ShopCartInfo cart;
        private List<ShopCardTuiJianInfo> guess_goods;

        public ShopCartInfo getCart() {
            return cart;
        }

        /**
         * Returns the stored list itself; changes made through it are visible to every holder of
         * this ShopCardInfo.
         */
        public List<ShopCardTuiJianInfo> getGuess_goods() {
            return guess_goods;
        }

        public void setCart(ShopCartInfo cart) {
            this.cart = cart;
        }

        public void setGuess_goods(List<ShopCardTuiJianInfo> guess_goods) {
            this.guess_goods = guess_goods;
        }
    }
    
    /**
     * cart_all_price and cart_goods_num are kept as Strings, and is_have_invalid and
     * is_selected_all as ints. None of them is derived from cart_list here, so after editing the
     * list a caller must set them again or they will describe the old contents.
     */
    public class ShopCartInfo implements Serializable{
        private String cart_all_price;
        private String cart_goods_num;
        private List<ShopCardGoodsInfo> cart_list;
        /**
         * These flag ints default to 0 when unset, so an unset flag reads the same as a stored 0.
         */
        private int is_have_invalid;
        private int is_selected_all;

        public String getCart_all_price() {
            return cart_all_price;
        }

        public String getCart_goods_num() {
            return cart_goods_num;
        }

        /**
         * Returns the live list; removing an item through it does not update cart_goods_num or
         * cart_all_price.
         */
        public List<ShopCardGoodsInfo> getCart_list() {
            return cart_list;
        }

        public int getIs_have_invalid() {
            return is_have_invalid;
        }

        public int getIs_selected_all() {
            return is_selected_all;
        }

        public void setCart_all_price(String cart_all_price) {
            this.cart_all_price = cart_all_price;
        }

        public void setCart_goods_num(String cart_goods_num) {
            this.cart_goods_num = cart_goods_num;
        }

        public void setCart_list(List<ShopCardGoodsInfo> cart_list) {
            this.cart_list = cart_list;
        }

        public void setIs_have_invalid(int is_have_invalid) {
            this.is_have_invalid = is_have_invalid;
        }

        public void setIs_selected_all(int is_selected_all) {
            this.is_selected_all = is_selected_all;
        }
    }
    
    /**
     * One cart line. goods_num and goods_price are Strings, so with goods_num "2" and goods_price
     * "3.50" a caller must parse both to get a line total of 7.00; no arithmetic is done here.
     */
    public class ShopCardGoodsInfo implements Serializable{
        private String buyer_id;
        private String cart_id;
        /**
         * date_added is an unparsed String; any ordering of lines by it must parse it first.
         */
        private String date_added;
        private String goods_id;
        private String goods_image;
        private String goods_market_price;
        private String goods_name;
        private String goods_num;
        private String goods_price;
        private String goods_title;
        /**
         * is_selected and is_sell are ints starting at 0. setIs_selected stores any int, not just
         * 0 or 1, and changing it does not touch ShopCartInfo.is_selected_all.
         */
        private int is_selected;
        private int is_sell;
        private String store_goods_id;
        private String store_id;

        public String getBuyer_id() {
            return buyer_id;
        }

        public String getCart_id() {
            return cart_id;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_market_price() {
            return goods_market_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public int getIs_sell() {
            return is_sell;
        }

        public String getStore_goods_id() {
            return store_goods_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public void setGoods_market_price(String goods_market_price) {
            this.goods_market_price = goods_market_price;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public void setIs_sell(int is_sell) {
            this.is_sell = is_sell;
        }

        public void setStore_goods_id(String store_goods_id) {
            this.store_goods_id = store_goods_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }
    }
    
    /**
     * Has the same seventeen fields, with the same types, as SearchDataBean.SearchDataInfo.
     * Renaming or retyping a field in one does not change the other, so any code copying between
     * them must be updated by hand.
     */
    public class ShopCardTuiJianInfo  implements Serializable{
        private int cart_num;
        private String goods_id;
        private String goods_img;
        private String goods_name;
        private String goods_price;
        private String goods_title;
        /**
         * is_cart and cart_num are separate fields with no link kept between them, so setting one
         * leaves the other as it was.
         */
        private int is_cart;
        private int is_hot;
        /**
         * is_promote is a String while the other flags are ints, so it starts as null rather than
         * 0.
         */
        private String is_promote;
        private int is_sell;
        private String market_price;
        private String number;
        private String promote_end_date;
        /**
         * promote_price and the promotion dates are plain Strings; deciding whether the promotion
         * applies is left to callers.
         */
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
