/*
 * Holds one category branch inside a response wrapper of an int code, a String msg and a single
 * CategoryRightListInfo, rather than the list that CategoryListBean carries. The branch has an ads
 * list of CategoryRightListAdvInfo and a child_cate list of CategoryChildRightListInfo, and each
 * child holds a goods list, so products are reached as
 * getData().getChild_cate().get(j).getGoods().get(k). The nested types mirror those of
 * CategoryListBean field for field but are distinct classes, so instances cannot be shared or cast
 * between the two beans. Accessors only store and return references.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryRightListBean implements Serializable{
	
	private int code;
	private String msg;
	/**
	 * A non-static inner class, so creating one needs an enclosing CategoryRightListBean, as in
	 * bean.new CategoryRightListInfo(); both of its lists are null until set.
	 */
	public class CategoryRightListInfo implements Serializable{
		
		private List<CategoryRightListAdvInfo> adv;
		private String cat_id;
		private String cat_name;
		private List<CategoryChildRightListInfo> child_cate;
		public List<CategoryRightListAdvInfo> getAdv() {
			return adv;
		}
		public String getCat_id() {
			return cat_id;
		}
		public String getCat_name() {
			return cat_name;
		}
		public List<CategoryChildRightListInfo> getChild_cate() {
			return child_cate;
		}
		public void setAdv(List<CategoryRightListAdvInfo> adv) {
			this.adv = adv;
		}
		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}
		public void setCat_name(String cat_name) {
			this.cat_name = cat_name;
		}
		public void setChild_cate(List<CategoryChildRightListInfo> child_cate) {
			this.child_cate = child_cate;
		}
		
	}
	
	/**
	 * Has the same five String ad fields as CategoryListBean.CategoryListAdvInfo, passed through
	 * unchanged.
	 */
	public class CategoryRightListAdvInfo implements Serializable{
		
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
	 * Its goods list is typed to this bean's own CategoryGoodsListInfo, not to the class of the
	 * same simple name in CategoryListBean.
	 */
	public class CategoryChildRightListInfo implements Serializable{
		
		private String cat_id;
		private String cat_name;
		private List<CategoryGoodsListInfo> goods;
		public String getCat_id() {
			return cat_id;
		}
		public String getCat_name() {
			return cat_name;
		}
		public List<CategoryGoodsListInfo> getGoods() {
			return goods;
		}
		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}
		public void setCat_name(String cat_name) {
			this.cat_name = cat_name;
		}
		public void setGoods(List<CategoryGoodsListInfo> goods) {
			this.goods = goods;
		}
		
	}
	
	

	/**
	 * Although its simple name matches CategoryListBean.CategoryGoodsListInfo, Java treats it as a
	 * separate type because it is nested in a different outer class, so converting between the two
	 * means copying all seventeen fields.
	 */
	public class CategoryGoodsListInfo implements Serializable{
		private int cart_num;
		private String goods_id;
		private String goods_img;
		private String goods_name;
		private String goods_price;
		private String goods_title;
		/**
		 * The int flags is_cart, is_hot and is_sell default to 0 when never set, while is_promote
		 * is a String and defaults to null, so the two kinds of flag need different checks.
		 */
		private int is_cart;
		private int is_hot;
		private String is_promote;
		private int is_sell;
		private String market_price;
		/**
		 * number is a String like the prices and dates, so it must be parsed before any
		 * arithmetic.
		 */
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
	

	public int getCode() {
		return code;
	}
	public CategoryRightListInfo getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(CategoryRightListInfo data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * A single object, not a list: null here means no branch was assigned, and code written for
	 * the List-typed data of CategoryListBean does not compile against this field.
	 */
	private CategoryRightListInfo data;

	
	

	
	

}
