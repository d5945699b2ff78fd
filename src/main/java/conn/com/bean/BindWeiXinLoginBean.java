/*
 * Wraps a payload of nine String fields (BindWeiXinLoginInfo) together with an int code and a
 * String msg. Every payload value, including birthday, sex, is_login and wx_login, is stored as
 * text, and the accessors pass values through unchanged with no parsing or checks.
 */
package conn.com.bean;

import java.io.Serializable;

public class BindWeiXinLoginBean implements Serializable{
	
	private int code;
	private String msg;
	/**
	 * A non-static inner class, so instances need an enclosing BindWeiXinLoginBean to be created,
	 * as in bean.new BindWeiXinLoginInfo().
	 */
	public class BindWeiXinLoginInfo implements Serializable{
		
		private String birthday;
		private String headimg;
		private String is_login;
		private String mobile;
		private String recommend_code;
		private String sex;
		private String user_id;
		private String username;
		private String wx_login;
		public String getBirthday() {
			return birthday;
		}
		public String getHeadimg() {
			return headimg;
		}
		public String getIs_login() {
			return is_login;
		}
		public String getMobile() {
			return mobile;
		}
		public String getRecommend_code() {
			return recommend_code;
		}
		public String getSex() {
			return sex;
		}
		public String getUser_id() {
			return user_id;
		}
		public String getUsername() {
			return username;
		}
		public String getWx_login() {
			return wx_login;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}
		public void setIs_login(String is_login) {
			this.is_login = is_login;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public void setRecommend_code(String recommend_code) {
			this.recommend_code = recommend_code;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		public void setWx_login(String wx_login) {
			this.wx_login = wx_login;
		}
		
	}
	
	
	public int getCode() {
		return code;
	}
	public BindWeiXinLoginInfo getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(BindWeiXinLoginInfo data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Unlike the payload fields in AddressDetailBean and AddressListBean, this one is private and
	 * reachable only through getData and setData; it stays null until setData runs.
	 */
	private BindWeiXinLoginInfo data;
	
	

	
	

}
