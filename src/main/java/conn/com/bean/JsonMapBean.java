/*
 * Holds a comment entry like JsonBean, but its images are grouped in a Map from Integer to String
 * lists. Equality and hashing use goods_name alone, so two beans with the same name but different
 * ids or comments count as equal. For example, adding goods_name "A" with goods_id 1, then "A"
 * with goods_id 2, leaves a HashSet holding only the first.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class JsonMapBean implements Serializable{
    private String comment; //内容
    private int comment_rank; //评论星级
    private int goods_id;
    private String goods_name;
    private Map<Integer,ArrayList<String>> image; //图片集合

    // Two beans are equal when they refer to the same goods name
    @Override
    public boolean equals(Object obj) {
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // JsonMapBean.
        if (obj == null || getClass() != obj.getClass()) return false;
        JsonMapBean jsonMapBean = (JsonMapBean) obj;
        // goods_name must be non-null before comparing or hashing, since this line and hashCode
        // both call a method on it and would throw NullPointerException.
        return goods_name.equals(jsonMapBean.getGoods_name());
    }

    @Override
    public int hashCode() {
        // Consistent with equals: beans with equal names give equal hashes, and the map, ids and
        // comment play no part.
        return goods_name.hashCode();
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getComment_rank() {
        return comment_rank;
    }

    public void setComment_rank(int comment_rank) {
        this.comment_rank = comment_rank;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public Map<Integer, ArrayList<String>> getImage() {
        return image;
    }

    public void setImage(Map<Integer, ArrayList<String>> image) {
        this.image = image;
    }
}
