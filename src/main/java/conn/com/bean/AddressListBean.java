/*
 * Holds a list of address records inside a response wrapper of an int code, a String msg and a
 * List of AddressListInfo. The record type carries the same twelve String fields as the one in
 * AddressDetailBean but is a separate class, so a value of one cannot be passed where the other is
 * expected without copying it field by field. Getters and setters only store and return
 * references; no validation or copying takes place.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable{
	
	private int code;
	private String msg;
	/**
	 * Being a non-static inner class, each instance must be created through an enclosing
	 * AddressListBean, for example bean.new AddressListInfo().
	 */
	public class AddressListInfo implements Serializable{
		
		private String addr_id;
		private String address;
		private String address_tag;
		private String city;
		private String consignee;
		private String consignee_sex;
		private String district;
		private String house;
		private String if_default;
		private String lat;
		private String lng;
		private String mobile;
		public String getAddr_id() {
			return addr_id;
		}
		public String getAddress() {
			return address;
		}
		public String getAddress_tag() {
			return address_tag;
		}
		public String getCity() {
			return city;
		}
		public String getConsignee() {
			return consignee;
		}
		public String getConsignee_sex() {
			return consignee_sex;
		}
		
		public String getDistrict() {
			return district;
		}
		public String getHouse() {
			return house;
		}
		public String getIf_default() {
			return if_default;
		}
		public String getLat() {
			return lat;
		}
		public String getLng() {
			return lng;
		}
		public String getMobile() {
			return mobile;
		}
		public void setAddr_id(String addr_id) {
			this.addr_id = addr_id;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setAddress_tag(String address_tag) {
			this.address_tag = address_tag;
		}
		public void setCity(String city) {
			this.city = city;
		}
		
		public void setConsignee(String consignee) {
			this.consignee = consignee;
		}
		public void setConsignee_sex(String consignee_sex) {
			this.consignee_sex = consignee_sex;
		}
		public void setDistrict(String district) {
			this.district = district;
		}
		public void setHouse(String house) {
			this.house = house;
		}
		public void setIf_default(String if_default) {
			this.if_default = if_default;
		}
		public void setLat(String lat) {
			this.lat = lat;
		}
		public void setLng(String lng) {
			this.lng = lng;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		
	}
	
	
	public int getCode() {
		return code;
	}
	public List<AddressListInfo> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(List<AddressListInfo> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Public and not initialized, so it is null rather than an empty list until assigned;
	 * iterating it without a null check throws NullPointerException.
	 */
	public List<AddressListInfo> data;
	
	

	
	

}
