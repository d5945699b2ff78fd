package conn.com.bean;

import java.io.Serializable;

/**
 * Reply to User/user_wx_login (WeChat account bound to a phone).
 * Left out of a reply, code reads as 0 and msg and data read as null.
 */
public class WeiXinLoginBean implements Serializable {

    private int code;
    private String msg;
    private WeiXinLoginInfo data;

    /**
     * The user's profile, as user_login gives it.
     */
    public static class WeiXinLoginInfo extends LoginBean.LoginInfo {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WeiXinLoginInfo getData() {
        return data;
    }
}
