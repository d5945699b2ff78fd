package conn.com.bean;

import java.io.Serializable;

/**
 * Reply to User/user_wx_login (WeChat account bound to a phone).
 * Until set, code reads as 0 and msg and data read as null.
 */
public class WeiXinLoginBean implements Serializable {

    private int code;
    private String msg;
    private WeiXinLoginInfo data;

    /**
     * The user's profile. All values are strings as the server sends them; sex and wx_login are
     * display texts (e.g. "男", "已绑定").
     */
    public static class WeiXinLoginInfo implements Serializable {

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

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setRecommend_code(String recommend_code) {
            this.recommend_code = recommend_code;
        }

        public void setWx_login(String wx_login) {
            this.wx_login = wx_login;
        }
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(WeiXinLoginInfo data) {
        this.data = data;
    }
}
