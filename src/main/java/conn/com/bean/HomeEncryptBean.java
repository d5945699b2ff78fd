/*
 * Holds a single String, encrypt_data, reachable both through the public field and through its
 * getter and setter.
 */
package conn.com.bean;

import java.io.Serializable;

public class HomeEncryptBean implements Serializable{

    public String encrypt_data;

    public String getEncrypt_data(){
        return this.encrypt_data;
    }

    public void setEncrypt_data(String encrypt_data){
        this.encrypt_data = encrypt_data;
    }

}
