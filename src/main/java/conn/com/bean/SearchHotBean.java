/*
 * Wraps a response whose payload holds an int cart_goods_num and a List of hot_keyword Strings,
 * with plain accessors and no logic. SearchHotInfo is a non-static inner class, so each instance
 * is tied to and serialized with its enclosing SearchHotBean.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class SearchHotBean implements Serializable {
    private int code;
    private String msg;
    private SearchHotInfo data;

    public int getCode() {
        return code;
    }

    public SearchHotInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SearchHotInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public class SearchHotInfo implements Serializable{
        private int cart_goods_num;
        private List<String> hot_keyword;

        public int getCart_goods_num() {
            return cart_goods_num;
        }

        /**
         * Returns the stored list reference, so callers share and can mutate it; it is null until
         * set.
         */
        public List<String> getHot_keyword() {
            return hot_keyword;
        }

        public void setCart_goods_num(int cart_goods_num) {
            this.cart_goods_num = cart_goods_num;
        }

        public void setHot_keyword(List<String> hot_keyword) {
            this.hot_keyword = hot_keyword;
        }
    }
}
