/*
 * Models a three-level category tree inside a response wrapper of an int code, a String msg and a
 * List of top-level CategoryListInfo entries. Each top-level entry carries its own list of
 * CategoryListAdvInfo items and a child_cate list of CategoryChildListInfo, and each child holds a
 * goods list of CategoryGoodsListInfo. A caller reaches a product as
 * getData().get(i).getChild_cate().get(j).getGoods().get(k). All four nested types are non-static
 * inner classes, so building one by hand needs an enclosing bean instance. Accessors only store
 * and return references, and every list stays null until set.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryListBean implements Serializable{
	
	private int code;
	private String msg;
	/**
	 * The two list fields are independent: an entry can hold ads with no child categories or the
	 * reverse, and each list is null until its setter runs.
	 */
	public class CategoryListInfo implements Serializable{
		
		private List<CategoryListAdvInfo> adv;
		private String cat_id;
		private String cat_name;
		private List<CategoryChildListInfo> child_cate;
		public List<CategoryListAdvInfo> getAdv() {
			return adv;
		}
		public String getCat_id() {
			return cat_id;
		}
		public String getCat_name() {
			return cat_name;
		}
		public List<CategoryChildListInfo> getChild_cate() {
			return child_cate;
		}
		public void setAdv(List<CategoryListAdvInfo> adv) {
			this.adv = adv;
		}
		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}
		public void setCat_name(String cat_name) {
			this.cat_name = cat_name;
		}
		public void setChild_cate(List<CategoryChildListInfo> child_cate) {
			this.child_cate = child_cate;
		}
		
	}
	
	/**
	 * Every ad field, including ad_type and ad_link, is a String held exactly as given, with no
	 * parsing of the type or the link.
	 */
	public class CategoryListAdvInfo implements Serializable{
		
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
	 * Shares the cat_id and cat_name field names with CategoryListInfo but adds only a goods list,
	 * with no ads and no further child list, so the tree ends here at two category levels.
	 */
	public class CategoryChildListInfo implements Serializable{
		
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
	 * Mixes int and String fields: cart_num, is_cart, is_hot and is_sell are ints that read 0 when
	 * never set, while is_promote, the prices, number and the promotion start and end dates are
	 * Strings that read null.
	 */
	public class CategoryGoodsListInfo implements Serializable{
		private int cart_num;
		private String goods_id;
		private String goods_img;
		private String goods_name;
		/**
		 * Prices are kept as text, so comparing or adding them, for instance promote_price against
		 * goods_price, needs the caller to parse them first.
		 */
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
	public List<CategoryListInfo> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(List<CategoryListInfo> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * Private, unlike the public payload fields of the address beans. A null here means no
	 * category list was assigned, which is distinct from an empty list.
	 */
	private List<CategoryListInfo> data;

	
	

	
	

}
