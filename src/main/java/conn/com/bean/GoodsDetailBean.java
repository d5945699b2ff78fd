/*
 * Holds one goods detail record under the same int code, String msg and data layout as the other
 * beans, where data is a single GoodsDetailInfo. GoodsDetailInfo nests a list of
 * GoodsDetailCommentInfo under comment and a list of GoodsDetailGuessInfo under guess_goods,
 * alongside String lists for images and content. Each class only stores and hands back values
 * through getters and setters, with no validation or conversion. All three nested types are
 * non-static inner classes, so every instance belongs to an enclosing GoodsDetailBean, is created
 * through one as in bean.new GoodsDetailInfo(), and is written out together with it by Java
 * serialization.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Starts with code 0 and null data and msg; getData() returns null until setData runs, so callers
 * must check it before reading any goods field.
 */
public class GoodsDetailBean implements Serializable{
	private int code;
	private GoodsDetailInfo data;
	private String msg;
	public int getCode() {
		return code;
	}
	public GoodsDetailInfo getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(GoodsDetailInfo data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * A wide flat record: int fields read 0 and String and List fields read null when never set,
	 * so for the int fields an absent value cannot be told apart from a real zero.
	 */
	public class GoodsDetailInfo implements Serializable{
		private int cart_goods_num;
		private int cart_num;
		private String cat_id;
		/**
		 * The comment list and the int comment_num are set by separate setters and never checked
		 * against each other, so comment_num can read 25 while the list holds 3 entries; code that
		 * needs the list's length should use comment.size().
		 */
		private List<GoodsDetailCommentInfo> comment;
		private int comment_num;
		/**
		 * content_arr and content_num are likewise independent; content_num is not derived from
		 * the list's size.
		 */
		private List<String> content_arr;
		private int content_num;
		private String goods_describe;
		private String goods_id;
		private String goods_img;
		private String goods_name;
		/**
		 * Prices are Strings, so arithmetic needs parsing first, e.g. Double.parseDouble("12.50")
		 * gives 12.5, and text that is not a number makes that call throw NumberFormatException.
		 */
		private String goods_price;
		private String goods_sn;
		/**
		 * goods_status is a String while is_delete is an int, and nothing here relates the two.
		 */
		private String goods_status;
		private String goods_title;
		private List<GoodsDetailGuessInfo> guess_goods;
		/**
		 * image_arr and image_num are set separately, so image_num may not match image_arr.size().
		 */
		private List<String> image_arr;
		private int image_num;
		private int is_cart;
		private int is_delete;
		private int is_hot;
		/**
		 * is_promote is a String while is_hot and is_sell are ints, so checks on it must compare
		 * text, not numbers.
		 */
		private String is_promote;
		private int is_sell;
		/**
		 * limit_number, number and sale_number are text too; parsing them to numbers is left to
		 * callers.
		 */
		private String limit_number;
		private String market_price;
		private String number;
		private String partner_id;
		/**
		 * Stored as free text with no format check, and nothing keeps the start date before the
		 * end date.
		 */
		private String promote_end_date;
		private String promote_price;
		private String promote_start_date;
		private String sale_number;
		private String shelf_life;
		private String storage_condition;
		private String store_goods_id;
		private String store_id;
		private String url;
		private String weight;
		public int getCart_goods_num() {
			return cart_goods_num;
		}
		public int getCart_num() {
			return cart_num;
		}
		public String getCat_id() {
			return cat_id;
		}
		/**
		 * Returns the live list, so edits made through it change this record.
		 */
		public List<GoodsDetailCommentInfo> getComment() {
			return comment;
		}
		public int getComment_num() {
			return comment_num;
		}
		public List<String> getContent_arr() {
			return content_arr;
		}
		public int getContent_num() {
			return content_num;
		}
		public String getGoods_describe() {
			return goods_describe;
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
		public String getGoods_sn() {
			return goods_sn;
		}
		public String getGoods_status() {
			return goods_status;
		}
		public String getGoods_title() {
			return goods_title;
		}
		/**
		 * Null until setGuess_goods runs; loops over the result need a null check.
		 */
		public List<GoodsDetailGuessInfo> getGuess_goods() {
			return guess_goods;
		}
		public List<String> getImage_arr() {
			return image_arr;
		}
		public int getImage_num() {
			return image_num;
		}
		public int getIs_cart() {
			return is_cart;
		}
		public int getIs_delete() {
			return is_delete;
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
		public String getLimit_number() {
			return limit_number;
		}
		public String getMarket_price() {
			return market_price;
		}
		public String getNumber() {
			return number;
		}
		public String getPartner_id() {
			return partner_id;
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
		public String getSale_number() {
			return sale_number;
		}
		public String getShelf_life() {
			return shelf_life;
		}
		public String getStorage_condition() {
			return storage_condition;
		}
		public String getStore_goods_id() {
			return store_goods_id;
		}
		public String getStore_id() {
			return store_id;
		}
		public String getUrl() {
			return url;
		}
		public String getWeight() {
			return weight;
		}
		public void setCart_goods_num(int cart_goods_num) {
			this.cart_goods_num = cart_goods_num;
		}
		public void setCart_num(int cart_num) {
			this.cart_num = cart_num;
		}
		public void setCat_id(String cat_id) {
			this.cat_id = cat_id;
		}
		/**
		 * Keeps the caller's list reference instead of copying it, so later changes the caller
		 * makes to that list show up here.
		 */
		public void setComment(List<GoodsDetailCommentInfo> comment) {
			this.comment = comment;
		}
		public void setComment_num(int comment_num) {
			this.comment_num = comment_num;
		}
		public void setContent_arr(List<String> content_arr) {
			this.content_arr = content_arr;
		}
		public void setContent_num(int content_num) {
			this.content_num = content_num;
		}
		public void setGoods_describe(String goods_describe) {
			this.goods_describe = goods_describe;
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
		public void setGoods_sn(String goods_sn) {
			this.goods_sn = goods_sn;
		}
		public void setGoods_status(String goods_status) {
			this.goods_status = goods_status;
		}
		public void setGoods_title(String goods_title) {
			this.goods_title = goods_title;
		}
		public void setGuess_goods(List<GoodsDetailGuessInfo> guess_goods) {
			this.guess_goods = guess_goods;
		}
		public void setImage_arr(List<String> image_arr) {
			this.image_arr = image_arr;
		}
		/**
		 * Any int is accepted, negatives included, with no check against image_arr.
		 */
		public void setImage_num(int image_num) {
			this.image_num = image_num;
		}
		public void setIs_cart(int is_cart) {
			this.is_cart = is_cart;
		}
		public void setIs_delete(int is_delete) {
			this.is_delete = is_delete;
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
		public void setLimit_number(String limit_number) {
			this.limit_number = limit_number;
		}
		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}
		public void setNumber(String number) {
			this.number = number;
		}
		public void setPartner_id(String partner_id) {
			this.partner_id = partner_id;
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
		public void setSale_number(String sale_number) {
			this.sale_number = sale_number;
		}
		public void setShelf_life(String shelf_life) {
			this.shelf_life = shelf_life;
		}
		public void setStorage_condition(String storage_condition) {
			this.storage_condition = storage_condition;
		}
		public void setStore_goods_id(String store_goods_id) {
			this.store_goods_id = store_goods_id;
		}
		public void setStore_id(String store_id) {
			this.store_id = store_id;
		}
		/**
		 * Stored as given, with no check that it is a well-formed URL.
		 */
		public void setUrl(String url) {
			this.url = url;
		}
		public void setWeight(String weight) {
			this.weight = weight;
		}
		
	}
	/**
	 * Same field names as FreshPingJiaMoreInfo, but comment_image is a List and comment_rank a
	 * String, so code moving values between the two must convert the rank, e.g.
	 * Float.parseFloat("4.5") gives 4.5f.
	 */
	public class GoodsDetailCommentInfo  implements Serializable{
		private String comment;
		private String comment_id;
		private List<String> comment_image;
		/**
		 * Kept as text, so a value such as "4.5" must be parsed before use as a number, and
		 * non-numeric text is stored unchanged.
		 */
		private String comment_rank;
		private String date_added;
		private String goods_id;
		private String header_img;
		private String order_id;
		private String replay;
		private String replay_datetime;
		private String user_id;
		private String username;
		public String getComment() {
			return comment;
		}
		public String getComment_id() {
			return comment_id;
		}
		/**
		 * Returns the stored list or null; no empty list is substituted.
		 */
		public List<String> getComment_image() {
			return comment_image;
		}
		public String getComment_rank() {
			return comment_rank;
		}
		public String getDate_added() {
			return date_added;
		}
		public String getGoods_id() {
			return goods_id;
		}
		public String getHeader_img() {
			return header_img;
		}
		public String getOrder_id() {
			return order_id;
		}
		/**
		 * Reply text and reply time are stored separately, and nothing keeps them set or unset
		 * together.
		 */
		public String getReplay() {
			return replay;
		}
		public String getReplay_datetime() {
			return replay_datetime;
		}
		public String getUser_id() {
			return user_id;
		}
		public String getUsername() {
			return username;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setComment_id(String comment_id) {
			this.comment_id = comment_id;
		}
		public void setComment_image(List<String> comment_image) {
			this.comment_image = comment_image;
		}
		public void setComment_rank(String comment_rank) {
			this.comment_rank = comment_rank;
		}
		public void setDate_added(String date_added) {
			this.date_added = date_added;
		}
		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}
		public void setHeader_img(String header_img) {
			this.header_img = header_img;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
		public void setReplay(String replay) {
			this.replay = replay;
		}
		public void setReplay_datetime(String replay_datetime) {
			this.replay_datetime = replay_datetime;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public void setUsername(String username) {
			this.username = username;
		}
	}
	/**
	 * Carries the same fields as CategoryTwoChildCateGoodsInfo except unit_name and weight, but
	 * the two are unrelated types, so one cannot be passed where the other is expected without
	 * copying field by field.
	 */
	public class GoodsDetailGuessInfo  implements Serializable{
	    /**
	     * int fields here default to 0 and String fields to null, matching the other goods types.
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
	     * market_price and goods_price are both Strings; comparing them needs parsing, since as
	     * text "9.90" sorts after "10".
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
		/**
		 * Stores any int, with no range check.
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
		/**
		 * Stored as given; nothing checks it against store_goods_id or any other field.
		 */
		public void setStore_id(String store_id) {
			this.store_id = store_id;
		}
	}
}
