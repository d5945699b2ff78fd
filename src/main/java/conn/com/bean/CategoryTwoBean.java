/*
 * Holds a nested tree of plain data: a CategoryTwoBean carries an int code, a String msg and one
 * CategoryTwoInfo, which in turn holds a list of CategoryTwoAdvInfo entries and a list of
 * CategoryTwoChildCateInfo entries, each of which holds its own list of
 * CategoryTwoChildCateGoodsInfo items. Every class here only stores and returns values through
 * getters and setters, with no checks, defaults or conversions, so ids, prices, dates and weights
 * stay as the raw Strings they were set to. All four nested types are non-static inner classes, so
 * each instance is tied to an enclosing CategoryTwoBean and must be created through one, as in
 * bean.new CategoryTwoInfo(). Because every class implements Serializable, Java serialization of a
 * nested object also writes out its enclosing bean.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Until the setters run, code reads 0 and data and msg read null, so a caller walking getData()
 * down to the goods lists has to handle null at each level.
 */
public class CategoryTwoBean implements Serializable{
	private int code;
	/**
	 * A single CategoryTwoInfo rather than a list; the repeated entries live in its adv and
	 * child_cate lists.
	 */
	private CategoryTwoInfo data;
	private String msg;
	public int getCode() {
		return code;
	}
	/**
	 * Returns the stored reference itself, so changes made through it, including to the lists
	 * inside, are seen by every holder of this bean.
	 */
	public CategoryTwoInfo getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(CategoryTwoInfo data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * Five String fields, all null until set; ad_type is kept as text and nothing here limits
	 * which values it may hold.
	 */
	public class CategoryTwoAdvInfo implements Serializable{
		private String ad_id;
		private String ad_link;
		private String ad_name;
		private String ad_pic;
		private String ad_type;
		public String getAd_id() {
			return ad_id;
		}
		public String getAd_link() {
			return ad_link;
		}
		public String getAd_name() {
			return ad_name;
		}
		public String getAd_pic() {
			return ad_pic;
		}
		public String getAd_type() {
			return ad_type;
		}
		public void setAd_id(String ad_id) {
			this.ad_id = ad_id;
		}
		public void setAd_link(String ad_link) {
			this.ad_link = ad_link;
		}
		public void setAd_name(String ad_name) {
			this.ad_name = ad_name;
		}
		public void setAd_pic(String ad_pic) {
			this.ad_pic = ad_pic;
		}
		public void setAd_type(String ad_type) {
			this.ad_type = ad_type;
		}
	}
	/**
	 * Groups the adv list and the child_cate list with a String cat_id and an int cart_goods_num,
	 * which reads 0 when never set.
	 */
	public class CategoryTwoInfo implements Serializable{
		/**
		 * Typed as ArrayList rather than List, so setAdv only accepts an ArrayList; null and an
		 * empty list are both stored as given.
		 */
		private ArrayList<CategoryTwoAdvInfo> adv;
		private int cart_goods_num;
		private String cat_id;
		private ArrayList<CategoryTwoChildCateInfo> child_cate;
		/**
		 * Hands out the live list, not a copy, so adding or removing entries through it changes
		 * this object's content.
		 */
		public ArrayList<CategoryTwoAdvInfo> getAdv() {
			return adv;
		}
		public int getCart_goods_num() {
			return cart_goods_num;
		}
		public String getCat_id() {
			return cat_id;
		}
		/**
		 * Null until setChild_cate runs, so iterating the result needs a null check first.
		 */
		public ArrayList<CategoryTwoChildCateInfo> getChild_cate() {
			return child_cate;
		}
		public void setAdv(ArrayList<CategoryTwoAdvInfo> adv) {
			this.adv = adv;
		}
		public void setCart_goods_num(int cart_goods_num) {
			this.cart_goods_num = cart_goods_num;
		}
		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}
		public void setChild_cate(ArrayList<CategoryTwoChildCateInfo> child_cate) {
			this.child_cate = child_cate;
		}
	}
	/**
	 * Its cat_id is a separate String from the parent's cat_id, and no code here ties the two
	 * together.
	 */
	public class CategoryTwoChildCateInfo implements Serializable{
		private String cat_id;
		private String cat_name;
		private ArrayList<CategoryTwoChildCateGoodsInfo> goods;
		public String getCat_id() {
			return cat_id;
		}
		public String getCat_name() {
			return cat_name;
		}
		public ArrayList<CategoryTwoChildCateGoodsInfo> getGoods() {
			return goods;
		}
		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}
		public void setCat_name(String cat_name) {
			this.cat_name = cat_name;
		}
		public void setGoods(ArrayList<CategoryTwoChildCateGoodsInfo> goods) {
			this.goods = goods;
		}
	}
	/**
	 * Mixes int fields (cart_num, is_cart, is_hot, is_sell) that default to 0 with String fields
	 * that default to null, so an unset is_hot reads as 0 while an unset is_promote reads as null.
	 */
	public class CategoryTwoChildCateGoodsInfo implements Serializable{
		private int cart_num;
		private String goods_id;
		private String goods_img;
		private String goods_name;
		/**
		 * Prices and counts are Strings, so comparing or summing them needs parsing by the caller;
		 * compared as text, "9.90" sorts after "10" because '9' is greater than '1'.
		 */
		private String goods_price;
		private String goods_title;
		private int is_cart;
		private int is_hot;
		private String is_promote;
		private int is_sell;
		private String market_price;
		private String number;
		/**
		 * Promotion dates are stored as free text; no format is checked and nothing keeps the
		 * start before the end.
		 */
		private String promote_end_date;
		private String promote_price;
		private String promote_start_date;
		private String store_goods_id;
		private String store_id;
		private String unit_name;
		private String weight;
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
		public String getUnit_name() {
			return unit_name;
		}
		public String getWeight() {
			return weight;
		}
		/**
		 * Stores any int, negatives included, since no range is enforced.
		 */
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
		public void setUnit_name(String unit_name) {
			this.unit_name = unit_name;
		}
		public void setWeight(String weight) {
			this.weight = weight;
		}
	}
}
