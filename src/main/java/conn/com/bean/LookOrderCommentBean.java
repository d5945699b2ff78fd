/*
 * Holds a response made of an int code, a msg string and a data payload that pairs a list of
 * per-goods comments with one rider comment. Data moves only through plain getters and setters:
 * the outer bean owns a LookOrderCommentInfo, which in turn owns the goods comment list and the
 * rider object. The nested types are inner (non-static) classes, so each must be created from an
 * outer instance, and serializing one also writes the enclosing bean through its hidden outer
 * reference. No serialVersionUID is declared, so changing fields or non-private methods alters the
 * computed one and breaks reading older serialized copies.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookOrderCommentBean implements Serializable{
    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so a chain such as getData().getRider() needs a null
     * check at each level.
     */
    private LookOrderCommentInfo data;

    public class LookOrderCommentInfo implements Serializable{
        /**
         * The list reference is stored and returned as is, with no copy, so changes made through
         * the getter's result alter this bean.
         */
        private List<LookOrderCommentGoodsInfo> goods_comment;
        private LookOrderCommentRiderInfo rider;
        public List<LookOrderCommentGoodsInfo> getGoods_comment() {
            return goods_comment;
        }

        public LookOrderCommentRiderInfo getRider() {
            return rider;
        }

        public void setGoods_comment(List<LookOrderCommentGoodsInfo> goods_comment) {
            this.goods_comment = goods_comment;
        }

        public void setRider(LookOrderCommentRiderInfo rider) {
            this.rider = rider;
        }
    }

    public class LookOrderCommentGoodsInfo implements Serializable{
        private String goods_name;
        private String goods_img;
        private String comment_id;
        private String goods_id;
        /**
         * Held as an int, so a rank that was never set reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int comment_rank;
        private String comment;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only that implementation;
         * it stays null if never set.
         */
        private ArrayList<String> comment_image;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public int getComment_rank() {
            return comment_rank;
        }

        public String getComment() {
            return comment;
        }

        public ArrayList<String> getComment_image() {
            return comment_image;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setComment_rank(int comment_rank) {
            this.comment_rank = comment_rank;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setComment_image(ArrayList<String> comment_image) {
            this.comment_image = comment_image;
        }
    }

    public class LookOrderCommentRiderInfo implements Serializable{
        private String rid;
        private String rider_name;
        private String phone;
        private String headimg;
        /**
         * Kept as raw text; no date parsing or formatting happens in this class.
         */
        private String finish_time;
        private String comment;
        /**
         * Int like the goods rank, so an unset rider rank also reads as 0.
         */
        private int comment_rank;

        public String getRid() {
            return rid;
        }

        public String getRider_name() {
            return rider_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getComment() {
            return comment;
        }

        public int getComment_rank() {
            return comment_rank;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setRider_name(String rider_name) {
            this.rider_name = rider_name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setComment_rank(int comment_rank) {
            this.comment_rank = comment_rank;
        }
    }

    public int getCode() {
        return code;
    }

    public LookOrderCommentInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(LookOrderCommentInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
