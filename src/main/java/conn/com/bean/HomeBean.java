/*
 * Models a layered response: a top-level wrapper with an int code, a String msg and one HomeInfo
 * payload. HomeInfo holds lists of banner, category, category-advert, promoted and guessed item
 * records, plus a few counters, flags and store fields. Every type here only holds data: each
 * getter returns exactly what the matching setter last stored, and unset members keep Java
 * defaults, 0 for int and null for String and List. All nested types are inner classes, not static
 * ones, so each instance is tied to an enclosing HomeBean.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a member changes it, and copies serialized before the change fail
 * to read back.
 */
public class HomeBean implements Serializable{
    /**
     * Status value of the response. As an int it reads 0 when never set, so a caller cannot tell
     * an explicit 0 from an absent value.
     */
    private int code;

    /**
     * Null until setData is called, so callers must check it before reaching into any of the lists
     * it holds.
     */
    private HomeInfo data;

    /**
     * Message text kept apart from code; nothing in this class keeps the two consistent.
     */
    private String msg;

    public int getCode(){
        return this.code;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through it show up in this
     * bean.
     */
    public HomeInfo getData(){
        return this.data;
    }

    public String getMsg(){
        return this.msg;
    }

    public void setCode(int code){
        this.code = code;
    }

    /**
     * Stores the reference as given with no null check, so passing null clears the payload.
     */
    public void setData(HomeInfo data){
        this.data = data;
    }

    public void setMsg(String msg){
        this.msg = msg;
    }

    /**
     * Inner rather than static class, so creating one with new needs an enclosing HomeBean,
     * written outer.new HomeBannerInfo(). Serializing it also writes that enclosing bean, which is
     * why HomeBean itself must stay Serializable.
     */
    public class HomeBannerInfo implements Serializable {
        /**
         * Identifier kept as a String, so comparing two ids needs equals, not ==.
         */
        private String ad_id;
        // 链接
        private String ad_link;
        private String ad_name;
        // 图片
        private String ad_pic;
        // 类型
        private String ad_type;

        public String getAd_id(){
            return this.ad_id;
        }

        public String getAd_link(){
            return this.ad_link;
        }

        public String getAd_name(){
            return this.ad_name;
        }

        public String getAd_pic(){
            return this.ad_pic;
        }

        public String getAd_type(){
            return this.ad_type;
        }

        public void setAd_id(String ad_id){
            this.ad_id = ad_id;
        }

        public void setAd_link(String ad_link){
            this.ad_link = ad_link;
        }

        public void setAd_name(String ad_name){
            this.ad_name = ad_name;
        }

        public void setAd_pic(String ad_pic){
            this.ad_pic = ad_pic;
        }

        public void setAd_type(String ad_type){
            this.ad_type = ad_type;
        }
    }

    /**
     * Category record in which every field, ordering and depth values included, is a String;
     * nothing here converts or validates them.
     */
    public class HomeCateInfo implements Serializable {
        private String cat_id;
        private String cat_image;
        private String cat_name;
        /**
         * Date kept as raw text with no format enforced, so parsing it is left to whoever reads
         * it.
         */
        private String date_added;
        /**
         * Numeric-looking text such as this must be parsed, for example with Integer.parseInt,
         * before any arithmetic. That call throws NumberFormatException on null or non-digit text.
         */
        private String deep;
        /**
         * A flag held as text, unlike the int flags in the item records, so checking it is a
         * string comparison.
         */
        private String is_show;
        private String parent_id;
        /**
         * Sorting on this String directly is lexicographic: "10" comes before "9" because '1'
         * precedes '9', so numeric order needs parsing first.
         */
        private String sort_order;

        public String getCat_id(){
            return this.cat_id;
        }

        public String getCat_image(){
            return this.cat_image;
        }

        public String getCat_name(){
            return this.cat_name;
        }

        public String getDate_added(){
            return this.date_added;
        }

        public String getDeep(){
            return this.deep;
        }

        public String getIs_show(){
            return this.is_show;
        }

        public String getParent_id(){
            return this.parent_id;
        }

        public String getSort_order(){
            return this.sort_order;
        }

        public void setCat_id(String cat_id){
            this.cat_id = cat_id;
        }

        public void setCat_image(String cat_image){
            this.cat_image = cat_image;
        }

        public void setCat_name(String cat_name){
            this.cat_name = cat_name;
        }

        public void setDate_added(String date_added){
            this.date_added = date_added;
        }

        public void setDeep(String deep){
            this.deep = deep;
        }

        public void setIs_show(String is_show){
            this.is_show = is_show;
        }

        public void setParent_id(String parent_id){
            this.parent_id = parent_id;
        }

        public void setSort_order(String sort_order){
            this.sort_order = sort_order;
        }
    }

    /**
     * Item record with the same seventeen fields as HomeCateAdvChildInfo and HomeGuessInfo, yet a
     * distinct type. A List of one cannot be assigned to a List of another, and a field added here
     * is absent from the other two.
     */
    public class HomePromoteInfo implements Serializable {
        /**
         * An int, so it reads 0 both when the count is zero and when it was never set.
         */
        private int cart_num;
        private String goods_id;
        private String goods_img;
        private String goods_name;
        /**
         * Prices are Strings with no parsing or formatting here. Any sum or comparison must
         * convert them first, for example with new BigDecimal(goods_price).
         */
        private String goods_price;
        private String goods_title;
        /**
         * is_cart, is_hot and is_sell are ints while is_promote is a String, so the first three
         * are tested with == and is_promote with equals.
         */
        private int is_cart;
        private int is_hot;
        /**
         * Unlike the int flags around it, this is a String, so it is null rather than 0 when never
         * set.
         */
        private String is_promote;
        private int is_sell;
        private String market_price;
        private String number;
        /**
         * Promotion dates are kept as unparsed text, and nothing here checks that the start
         * precedes the end.
         */
        private String promote_end_date;
        /**
         * Stored apart from goods_price and market_price; nothing in this class picks which of the
         * three applies.
         */
        private String promote_price;
        private String promote_start_date;
        /**
         * A second identifier beside goods_id; the two are stored separately and never
         * cross-checked.
         */
        private String store_goods_id;
        private String store_id;

        public int getCart_num(){
            return this.cart_num;
        }

        public String getGoods_id(){
            return this.goods_id;
        }

        public String getGoods_img(){
            return this.goods_img;
        }

        public String getGoods_name(){
            return this.goods_name;
        }

        public String getGoods_price(){
            return this.goods_price;
        }

        public String getGoods_title(){
            return this.goods_title;
        }

        public int getIs_cart(){
            return this.is_cart;
        }

        public int getIs_hot(){
            return this.is_hot;
        }

        public String getIs_promote(){
            return this.is_promote;
        }

        public int getIs_sell(){
            return this.is_sell;
        }

        public String getMarket_price(){
            return this.market_price;
        }

        public String getNumber(){
            return this.number;
        }

        public String getPromote_end_date(){
            return this.promote_end_date;
        }

        public String getPromote_price(){
            return this.promote_price;
        }

        public String getPromote_start_date(){
            return this.promote_start_date;
        }

        public String getStore_goods_id(){
            return this.store_goods_id;
        }

        public String getStore_id(){
            return this.store_id;
        }

        public void setCart_num(int cart_num){
            this.cart_num = cart_num;
        }

        public void setGoods_id(String goods_id){
            this.goods_id = goods_id;
        }

        public void setGoods_img(String goods_img){
            this.goods_img = goods_img;
        }

        public void setGoods_name(String goods_name){
            this.goods_name = goods_name;
        }

        public void setGoods_price(String goods_price){
            this.goods_price = goods_price;
        }

        public void setGoods_title(String goods_title){
            this.goods_title = goods_title;
        }

        public void setIs_cart(int is_cart){
            this.is_cart = is_cart;
        }

        public void setIs_hot(int is_hot){
            this.is_hot = is_hot;
        }

        public void setIs_promote(String is_promote){
            this.is_promote = is_promote;
        }

        public void setIs_sell(int is_sell){
            this.is_sell = is_sell;
        }

        public void setMarket_price(String market_price){
            this.market_price = market_price;
        }

        public void setNumber(String number){
            this.number = number;
        }

        public void setPromote_end_date(String promote_end_date){
            this.promote_end_date = promote_end_date;
        }

        public void setPromote_price(String promote_price){
            this.promote_price = promote_price;
        }

        public void setPromote_start_date(String promote_start_date){
            this.promote_start_date = promote_start_date;
        }

        public void setStore_goods_id(String store_goods_id){
            this.store_goods_id = store_goods_id;
        }

        public void setStore_id(String store_id){
            this.store_id = store_id;
        }
    }

    /**
     * Goods record reached through HomeCateAdvInfo.goods. It has the same fields as
     * HomePromoteInfo but is a separate type.
     */
    public class HomeCateAdvChildInfo implements Serializable {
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
        private String market_price;
        private String number;
        private String promote_end_date;
        private String promote_price;
        private String promote_start_date;
        private String store_goods_id;
        private String store_id;

        public int getCart_num(){
            return this.cart_num;
        }

        public String getGoods_id(){
            return this.goods_id;
        }

        public String getGoods_img(){
            return this.goods_img;
        }

        public String getGoods_name(){
            return this.goods_name;
        }

        public String getGoods_price(){
            return this.goods_price;
        }

        public String getGoods_title(){
            return this.goods_title;
        }

        public int getIs_cart(){
            return this.is_cart;
        }

        public int getIs_hot(){
            return this.is_hot;
        }

        public String getIs_promote(){
            return this.is_promote;
        }

        public int getIs_sell(){
            return this.is_sell;
        }

        public String getMarket_price(){
            return this.market_price;
        }

        public String getNumber(){
            return this.number;
        }

        public String getPromote_end_date(){
            return this.promote_end_date;
        }

        public String getPromote_price(){
            return this.promote_price;
        }

        public String getPromote_start_date(){
            return this.promote_start_date;
        }

        public String getStore_goods_id(){
            return this.store_goods_id;
        }

        public String getStore_id(){
            return this.store_id;
        }

        public void setCart_num(int cart_num){
            this.cart_num = cart_num;
        }

        public void setGoods_id(String goods_id){
            this.goods_id = goods_id;
        }

        public void setGoods_img(String goods_img){
            this.goods_img = goods_img;
        }

        public void setGoods_name(String goods_name){
            this.goods_name = goods_name;
        }

        public void setGoods_price(String goods_price){
            this.goods_price = goods_price;
        }

        public void setGoods_title(String goods_title){
            this.goods_title = goods_title;
        }

        public void setIs_cart(int is_cart){
            this.is_cart = is_cart;
        }

        public void setIs_hot(int is_hot){
            this.is_hot = is_hot;
        }

        public void setIs_promote(String is_promote){
            this.is_promote = is_promote;
        }

        public void setIs_sell(int is_sell){
            this.is_sell = is_sell;
        }

        public void setMarket_price(String market_price){
            this.market_price = market_price;
        }

        public void setNumber(String number){
            this.number = number;
        }

        public void setPromote_end_date(String promote_end_date){
            this.promote_end_date = promote_end_date;
        }

        public void setPromote_price(String promote_price){
            this.promote_price = promote_price;
        }

        public void setPromote_start_date(String promote_start_date){
            this.promote_start_date = promote_start_date;
        }

        public void setStore_goods_id(String store_goods_id){
            this.store_goods_id = store_goods_id;
        }

        public void setStore_id(String store_id){
            this.store_id = store_id;
        }
    }

    /**
     * Advert record that, unlike HomeBannerInfo, also carries its own list of goods records.
     */
    public class HomeCateAdvInfo implements Serializable {
        private String ad_id;
        // 链接
        private String ad_link;
        private String ad_name;
        // 图片
        private String ad_pic;
        // 类型
        private String ad_type;
        /**
         * Null when never set, not an empty list, so iterating it without a check throws
         * NullPointerException.
         */
        private List<HomeCateAdvChildInfo> goods;

        public String getAd_id(){
            return this.ad_id;
        }

        public String getAd_link(){
            return this.ad_link;
        }

        public String getAd_name(){
            return this.ad_name;
        }

        public String getAd_pic(){
            return this.ad_pic;
        }

        public String getAd_type(){
            return this.ad_type;
        }

        /**
         * Returns the live list, so adding or removing through it changes this advert's goods.
         */
        public List<HomeCateAdvChildInfo> getGoods(){
            return this.goods;
        }

        public void setAd_id(String ad_id){
            this.ad_id = ad_id;
        }

        public void setAd_link(String ad_link){
            this.ad_link = ad_link;
        }

        public void setAd_name(String ad_name){
            this.ad_name = ad_name;
        }

        public void setAd_pic(String ad_pic){
            this.ad_pic = ad_pic;
        }

        public void setAd_type(String ad_type){
            this.ad_type = ad_type;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list appear
         * here too.
         */
        public void setGoods(List<HomeCateAdvChildInfo> goods){
            this.goods = goods;
        }
    }

    /**
     * Third copy of the item record shape; in this code it is referenced only from
     * HomeInfo.guess_goods.
     */
    public class HomeGuessInfo implements Serializable {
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
        private String market_price;
        private String number;
        private String promote_end_date;
        private String promote_price;
        private String promote_start_date;
        private String store_goods_id;
        private String store_id;

        public int getCart_num(){
            return this.cart_num;
        }

        public String getGoods_id(){
            return this.goods_id;
        }

        public String getGoods_img(){
            return this.goods_img;
        }

        public String getGoods_name(){
            return this.goods_name;
        }

        public String getGoods_price(){
            return this.goods_price;
        }

        public String getGoods_title(){
            return this.goods_title;
        }

        public int getIs_cart(){
            return this.is_cart;
        }

        public int getIs_hot(){
            return this.is_hot;
        }

        public String getIs_promote(){
            return this.is_promote;
        }

        public int getIs_sell(){
            return this.is_sell;
        }

        public String getMarket_price(){
            return this.market_price;
        }

        public String getNumber(){
            return this.number;
        }

        public String getPromote_end_date(){
            return this.promote_end_date;
        }

        public String getPromote_price(){
            return this.promote_price;
        }

        public String getPromote_start_date(){
            return this.promote_start_date;
        }

        public String getStore_goods_id(){
            return this.store_goods_id;
        }

        public String getStore_id(){
            return this.store_id;
        }

        public void setCart_num(int cart_num){
            this.cart_num = cart_num;
        }

        public void setGoods_id(String goods_id){
            this.goods_id = goods_id;
        }

        public void setGoods_img(String goods_img){
            this.goods_img = goods_img;
        }

        public void setGoods_name(String goods_name){
            this.goods_name = goods_name;
        }

        public void setGoods_price(String goods_price){
            this.goods_price = goods_price;
        }

        public void setGoods_title(String goods_title){
            this.goods_title = goods_title;
        }

        public void setIs_cart(int is_cart){
            this.is_cart = is_cart;
        }

        public void setIs_hot(int is_hot){
            this.is_hot = is_hot;
        }

        public void setIs_promote(String is_promote){
            this.is_promote = is_promote;
        }

        public void setIs_sell(int is_sell){
            this.is_sell = is_sell;
        }

        public void setMarket_price(String market_price){
            this.market_price = market_price;
        }

        public void setNumber(String number){
            this.number = number;
        }

        public void setPromote_end_date(String promote_end_date){
            this.promote_end_date = promote_end_date;
        }

        public void setPromote_price(String promote_price){
            this.promote_price = promote_price;
        }

        public void setPromote_start_date(String promote_start_date){
            this.promote_start_date = promote_start_date;
        }

        public void setStore_goods_id(String store_goods_id){
            this.store_goods_id = store_goods_id;
        }

        public void setStore_id(String store_id){
            this.store_id = store_id;
        }
    }

    /**
     * Payload of the response. It groups five lists of records with store identity, a cart count
     * and two int display flags, and each list may be null independently of the others.
     */
    public class HomeInfo implements Serializable {
        private List<HomeBannerInfo> banner;
        /**
         * An int count that reads 0 when absent.
         */
        private int cart_goods_num;
        private List<HomeCateInfo> cate;
        /**
         * Each advert in this list owns a nested goods list, so the data is two levels deep:
         * cate_adv, then goods.
         */
        private List<HomeCateAdvInfo> cate_adv;
        /**
         * Stored independently of is_show_error_msg; setting one never changes the other.
         */
        private String error_msg;
        private List<HomeGuessInfo> guess_goods;
        /**
         * An int flag, so a caller testing it gets 0 when the value was absent.
         */
        private int is_show_error_msg;
        /**
         * Same name and int type as HomeShowDiglogInfo.is_show_voucher, but the two are separate
         * fields in separate objects.
         */
        private int is_show_voucher;
        private List<HomePromoteInfo> promote;
        /**
         * A String, as is store_id in the item records, so the two can be compared with equals.
         */
        private String store_id;
        private String store_name;

        /**
         * Returns the stored list itself, so callers that sort or filter it change what every
         * later getBanner call sees.
         */
        public List<HomeBannerInfo> getBanner(){
            return this.banner;
        }

        public int getCart_goods_num(){
            return this.cart_goods_num;
        }

        public List<HomeCateInfo> getCate(){
            return this.cate;
        }

        public List<HomeCateAdvInfo> getCate_adv(){
            return this.cate_adv;
        }

        public String getError_msg(){
            return this.error_msg;
        }

        public List<HomeGuessInfo> getGuess_goods(){
            return this.guess_goods;
        }

        public int getIs_show_error_msg(){
            return this.is_show_error_msg;
        }

        public int getIs_show_voucher(){
            return this.is_show_voucher;
        }

        public List<HomePromoteInfo> getPromote(){
            return this.promote;
        }

        public String getStore_id(){
            return this.store_id;
        }

        public String getStore_name(){
            return this.store_name;
        }

        /**
         * Replaces the reference with no copy and no null check.
         */
        public void setBanner(List<HomeBannerInfo> banner){
            this.banner = banner;
        }

        public void setCart_goods_num(int cart_goods_num){
            this.cart_goods_num = cart_goods_num;
        }

        public void setCate(List<HomeCateInfo> cate){
            this.cate = cate;
        }

        public void setCate_adv(List<HomeCateAdvInfo> cate_adv){
            this.cate_adv = cate_adv;
        }

        public void setError_msg(String error_msg){
            this.error_msg = error_msg;
        }

        public void setGuess_goods(List<HomeGuessInfo> guess_goods){
            this.guess_goods = guess_goods;
        }

        public void setIs_show_error_msg(int is_show_error_msg){
            this.is_show_error_msg = is_show_error_msg;
        }

        public void setIs_show_voucher(int is_show_voucher){
            this.is_show_voucher = is_show_voucher;
        }

        /**
         * Same by-reference storage as the other list setters; passing null leaves promote null.
         */
        public void setPromote(List<HomePromoteInfo> promote){
            this.promote = promote;
        }

        public void setStore_id(String store_id){
            this.store_id = store_id;
        }

        public void setStore_name(String store_name){
            this.store_name = store_name;
        }
    }
}
