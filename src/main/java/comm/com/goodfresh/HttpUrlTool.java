/*
 * Holds URL constants: BASE_URL is the API root, YouZanLogin a relative login path, and LoginUrl
 * the login page that the auth event opens.
 */
package comm.com.goodfresh;

public class HttpUrlTool {

    public static final String BASE_URL = "https://api.example/app.php/Apiv3/";
    public static final String YouZanurl = "https://shop.example/home";
    //登录
    public static final String YouZanLogin = "YZshop/yz_login";

    public static final String LoginUrl = "https://passport.youzan.com/login/password?redirectUrl=https%3A%2F%2Fshop.example%2Fv2%2Fshowcase%2Fusercenter%3Falias%3Dexample";

}
