package conn.com.bean;

import java.io.Serializable;

/**
 * Reply to Index/add_cart: only the envelope, code (200 = added) and msg.
 */
public class AddCardBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
