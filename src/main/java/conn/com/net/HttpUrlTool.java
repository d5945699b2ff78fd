/*
 * Holds the app's server addresses and the relative endpoint paths that its API calls use. The
 * paths are compile-time constants, so the Retrofit annotations in ApiService can name them. A few
 * entries are full URLs for web pages and a video host. SECRETKEY feeds the request signing in
 * NetWork.doPost.
 */
package conn.com.net;

public class HttpUrlTool {
    /**
     * The shop server's API root. The system property shop.base_url points it at another server
     * (the stand-in in stubs/, for instance).
     */
    public static final String BASE_URL = System.getProperty("shop.base_url", "https://api.shop.example/api/");
    /**
     * The host root of BASE_URL, where the APK downloads lie beside the API.
     */
    public static final String HOST_URL = BASE_URL.replaceFirst("api/$", "");

    /**
     * Absolute URL for video requests. It does not derive from BASE_URL, so the shop.base_url
     * property does not redirect it.
     */
    public static final String VideoLoad="https://api.admin.cp.cashtoutiao.com/headLine/";

    /**
     * Key passed to AESUtils.encrypt together with the concatenated form values, to build the
     * "key" field that NetWork.doPost adds to each parameterized post.
     */
    public static final String SECRETKEY = "YOUR_AES_KEY_16B";
    /**
     * Paths without a scheme are relative to the API root. ApiService annotations reference them
     * by name, so changing a value here changes the route that every caller of that method uses.
     */
    public static final String Login = "User/user_login";
    public static final String SendMessage = "Sms/send_sms";
    public static final String tuijianma = "User/add_recommend_code";
    public static final String bindWeiXinLogin = "User/check_wx_login";
    public static final String weiXinLogin = "User/user_wx_login";
    public static final String VersionUpdate = "Index/updateApp";
    /**
     * These two are complete http addresses of web pages, not API paths.
     */
    public static final String aboutWe = "http://store.shop.example/Home/h5/aboutus";
    public static final String serverXieYi = "http://store.shop.example/Home/h5/agree";
    public static final String homeShowDiglog = "Index/index_voucher";
    public static final String unBindWeiXin = "User/wx_bind";
    public static final String refreshMine = "User/refresh_user_info";
    public static final String changeIcon = "User/set_headimg";
    public static final String editPhone = "User/set_phone";
    public static final String EditInformation = "User/set_user_info";
    public static final String voucherList = "User/user_voucher_list";
    public static final String userAddresslist = "User/user_address_list";
    public static final String AddOrEditAddress = "User/user_address_set";
    public static final String  deleteAddress = "User/user_address_delete";
    public static final String addressDetail = "User/user_address_once";
    public static final String userFeedback = "User/user_feedback";
    public static final String homeList = "Index/home";
    public static final String homeSearch = "Index/search_goods";
    public static final String historySearch = "Index/search_keyword";
    public static final String categoryList = "Index/index_category";
    public static final String categoryRightList = "Index/index_category_goods";
    public static final String category_two = "Index/category_goods";
    public static final String goodsDetail = "Goods/goods_info";
    public static final String cartList = "Index/cart_list";
    public static final String addCart = "Index/add_cart";
    public static final String cutCart = "Index/cut_cart";
    public static final String checkCart = "Index/selected_cart";
    public static final String deleteCart = "Index/cart_del";
    public static final String cartShiXiao = "Index/clear_cart";
    public static final String stayOrderPay = "Order/ready_create_order";
    public static final String submitOrderPay = "Order/create_order";
    /**
     * orderList serves two ApiService methods, which parse the same reply into different bean
     * types.
     */
    public static final String orderList = "Order/order_list";
    public static final String cancelOrder = "Order_Handle/cancel_order";
    public static final String repeatBuy = "Order_Handle/order_buy_again";
    public static final String cancelTuiKuan = "Order_Handle/cancel_refund_order";
    /**
     * Same path as tuiKuan below, so both constants reach one server endpoint.
     */
    public static final String cancelFenLiangOrder = "Order_Handle/apply_refund_order";
    public static final String deleteOrder = "Order_Handle/delete_order";
    public static final String orderGoPay = "Order/goto_pay_order";
    public static final String tuiKuanDetail = "Order/refund_order_info";
    public static final String orderDetail = "Order/order_info";
    public static final String messageList = "Store/message_list";
    public static final String orderPingJiaView = "Order_Handle/comment_order_info";
    public static final String orderComment = "Order_Handle/comment_order";
    public static final String morePingJia = "Goods/goods_comment";
    public static final String tuiKuan = "Order_Handle/apply_refund_order";
    /**
     * applyTuiKuan differs from tuiKuan only by its _goods_info suffix. ApiService uses it to
     * fetch a TuiKuanViewBean, and uses tuiKuan for a call returning a raw ResponseBody.
     */
    public static final String applyTuiKuan = "Order_Handle/apply_refund_order_goods_info";
    public static final String lookOrderComment = "Order_Handle/look_comment";
}
