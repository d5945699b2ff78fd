/*
 * Carries a response whose StayAddPingJiaInfo payload pairs a List of StayPingJiaGoodsInfo goods
 * entries with one StayPingJiaRiderInfo, each exposed through plain accessors with no checks.
 * StayPingJiaGoodsInfo holds myEditComment beside the ids, name and image, giving each goods entry
 * a slot that setMyEditComment can fill after the entry exists. All three nested types are
 * non-static inner classes, so each is bound to and serialized with an enclosing
 * StayAddPingJiaBean. No serialVersionUID is declared.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class StayAddPingJiaBean implements Serializable {
    private int code;
    private String msg;
    private StayAddPingJiaInfo data;

    public int getCode() {
        return code;
    }

    public StayAddPingJiaInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(StayAddPingJiaInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public class StayAddPingJiaInfo implements Serializable{
        private List<StayPingJiaGoodsInfo> goods;
        /**
         * A single rider reference, null until setRider is called; readers must check it before
         * calling its getters.
         */
        private StayPingJiaRiderInfo rider;

        /**
         * Returns the stored list itself, so edits made to its entries, including setMyEditComment
         * calls, are seen by anyone holding this payload.
         */
        public List<StayPingJiaGoodsInfo> getGoods() {
            return goods;
        }

        public StayPingJiaRiderInfo getRider() {
            return rider;
        }

        public void setGoods(List<StayPingJiaGoodsInfo> goods) {
            this.goods = goods;
        }

        public void setRider(StayPingJiaRiderInfo rider) {
            this.rider = rider;
        }
    }
    
    public class StayPingJiaGoodsInfo implements Serializable{
        private String goods_id;
        private String goods_img;
        private String goods_name;
        /**
         * Unlike its sibling fields it is camelCase, so any mapping by field name must use this
         * exact spelling.
         */
        private String myEditComment;
        private String order_id;
        private String store_goods_id;
        
        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMyEditComment() {
            return myEditComment;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getStore_goods_id() {
            return store_goods_id;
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

        public void setMyEditComment(String myEditComment) {
            this.myEditComment = myEditComment;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setStore_goods_id(String store_goods_id) {
            this.store_goods_id = store_goods_id;
        }
    }
    
    public class StayPingJiaRiderInfo implements Serializable{
        /**
         * Every rider field, including finish_time and phone, is a String stored verbatim, so no
         * time parsing or phone formatting happens here.
         */
        private String finish_time;
        private String headimg;
        private String phone;
        private String rid;
        private String rider_name;

        public String getFinish_time() {
            return finish_time;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getPhone() {
            return phone;
        }

        public String getRid() {
            return rid;
        }

        public String getRider_name() {
            return rider_name;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setRider_name(String rider_name) {
            this.rider_name = rider_name;
        }
    }
    
}
