/*
 * Holds one comment entry: its text, an int rating, a goods id and name, and two separate String
 * lists, image and realImage. Both lists are stored and returned by reference.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonBean implements Serializable {
    private String comment; //内容
    private int comment_rank; //评论星级
    private int goods_id;
    private String goods_name;
    private ArrayList<String> image; //图片集合

    /**
     * Independent of image; nothing keeps the two lists the same length or in step.
     */
    private ArrayList<String> realImage;

    public ArrayList<String> getRealImage() {
        return realImage;
    }

    public void setRealImage(ArrayList<String> realImage) {
        this.realImage = realImage;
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

    /**
     * Null until set. The returned list is the stored one, so edits made through it show here.
     */
    public ArrayList<String> getImage() {
        return image;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }
}
