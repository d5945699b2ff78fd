/*
 * Carries a message list response: an int code, a msg string and a list of MessageListInfo
 * entries, each holding message identifiers, flags, title, content, type and date, all as strings.
 * Values enter through setters and leave through getters with no checking or conversion, and the
 * list reference is stored and returned as is. MessageListInfo is an inner (non-static) class, so
 * each instance needs an enclosing MessageListBean and serializing it writes that bean too.
 */
package conn.com.bean;

import java.io.Serializable;
import java.util.List;

public class MessageListBean implements Serializable{
    private int code;
    private String msg;
    /**
     * Null until setData runs; an empty list and null are different states that callers must
     * handle separately.
     */
    private List<MessageListInfo> data;

    public class MessageListInfo implements Serializable{
        /**
         * is_delete and message_islook are Strings, not booleans, so any test on them compares
         * text values that this class does not define.
         */
        private String is_delete;
        private String message_islook;
        private String message_user_id;
        private String target_id;
        private String message_id;
        /**
         * Kept as raw text; sorting or formatting messages by date has to parse it elsewhere.
         */
        private String date_added;
        private String role;
        private String message_title;
        private String message_content;
        private String message_type_name;
        /**
         * Independent of message_type_name; setting one never updates the other.
         */
        private String message_type;

        public String getIs_delete() {
            return is_delete;
        }

        public String getMessage_islook() {
            return message_islook;
        }

        public String getMessage_user_id() {
            return message_user_id;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getMessage_id() {
            return message_id;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getRole() {
            return role;
        }

        public String getMessage_title() {
            return message_title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public String getMessage_type_name() {
            return message_type_name;
        }

        public String getMessage_type() {
            return message_type;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public void setMessage_islook(String message_islook) {
            this.message_islook = message_islook;
        }

        public void setMessage_user_id(String message_user_id) {
            this.message_user_id = message_user_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public void setMessage_type_name(String message_type_name) {
            this.message_type_name = message_type_name;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }
    }



    /**
     * An int that defaults to 0, so an unfilled bean and a response carrying code 0 look the same.
     */
    public int getCode() {
        return code;
    }

    public List<MessageListInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<MessageListInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
