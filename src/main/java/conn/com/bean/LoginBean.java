package conn.com.bean;

import java.io.Serializable;

/**
 * Reply to User/user_login (phone + SMS code).
 * Left out of a reply, code reads as 0 and msg and data read as null.
 */
public class LoginBean implements Serializable {

    private int code;
    private String msg;
    private LoginInfo data;

    /**
     * The user's profile. All values are strings as the server sends them; sex and wx_login are
     * display texts (e.g. "男", "已绑定").
     */
    public static class LoginInfo implements Serializable {

        private String user_id;
        private String username;
        private String headimg;
        private String mobile;
        private String sex;
        private String birthday;
        private String recommend_code;
        private String wx_login;

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRecommend_code() {
            return recommend_code;
        }

        public String getWx_login() {
            return wx_login;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginInfo getData() {
        return data;
    }
}
