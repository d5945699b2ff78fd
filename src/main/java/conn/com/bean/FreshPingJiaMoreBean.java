/*
 * Holds a list of FreshPingJiaMoreInfo records under the same int code, String msg and data layout
 * as CategoryTwoBean, except that data here is a List rather than one object. Each record keeps a
 * comment's text, ids, image list, rank and reply fields exactly as set, with no validation. The
 * record type is a non-static inner class, so it can only be built through an enclosing
 * FreshPingJiaMoreBean and is serialized together with it.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 生鲜商品评价更多Bean
 */
public class FreshPingJiaMoreBean implements Serializable{
	private int code;
	/**
	 * Declared as List while comment_image inside each record is an ArrayList, so setComment_image
	 * only accepts an ArrayList.
	 */
	private List<FreshPingJiaMoreInfo> data;
	private String msg;
	public int getCode() {
		return code;
	}
	public List<FreshPingJiaMoreInfo> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(List<FreshPingJiaMoreInfo> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public class FreshPingJiaMoreInfo implements Serializable{
		private String comment;
		private String comment_id;
		private ArrayList<String> comment_image;
		/**
		 * A float that reads 0.0f when unset; GoodsDetailCommentInfo keeps a field of the same
		 * name as a String, so moving ranks between the two needs a conversion.
		 */
		private float comment_rank;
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
		 * Returns the stored list itself, which is null until set, not an empty list.
		 */
		public ArrayList<String> getComment_image() {
			return comment_image;
		}
		public float getComment_rank() {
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
		public void setComment_image(ArrayList<String> comment_image) {
			this.comment_image = comment_image;
		}
		public void setComment_rank(float comment_rank) {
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
	
}
