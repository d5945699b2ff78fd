/*
 * Retrofit declaration of the shop's server calls, each returning an RxJava Observable of the
 * reply. Most methods post a url-encoded form built from the caller's string map, with the path
 * taken from an HttpUrlTool constant. uploadImages sends a multipart request instead. Methods
 * typed ResponseBody hand back the raw reply for the caller to read, and the others are mapped
 * onto the named bean by the Retrofit converter.
 */
package conn.com.netService;

import conn.com.base.TuiKuangOrderListBean;
import conn.com.bean.AddCardBean;
import conn.com.bean.AddressDetailBean;
import conn.com.bean.AddressListBean;
import conn.com.bean.BindWeiXinLoginBean;
import conn.com.bean.CategoryListBean;
import conn.com.bean.CategoryRightListBean;
import conn.com.bean.CategoryTwoBean;
import conn.com.bean.FreshPingJiaMoreBean;
import conn.com.bean.GoodsDetailBean;
import conn.com.bean.HomeBean;
import conn.com.bean.HomeShowDiglogBean;
import conn.com.bean.LoginBean;
import conn.com.bean.LookOrderCommentBean;
import conn.com.bean.MessageListBean;
import conn.com.bean.MineUserBean;
import conn.com.bean.OrderPayBean;
import conn.com.bean.SearchDataBean;
import conn.com.bean.ShopCardBean;
import conn.com.bean.StayAddPingJiaBean;
import conn.com.bean.StayPayBean;
import conn.com.bean.StayPayDetailBean;
import conn.com.bean.TuiKuanDetailBean;
import conn.com.bean.TuiKuanViewBean;
import conn.com.bean.VoucherListBean;
import conn.com.bean.WeiXinLoginBean;
import conn.com.net.HttpUrlTool;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {
    /**
     * The map becomes form fields exactly as given. Unlike NetWork.doPost, nothing in this
     * interface adds a "key" signature field, so any such field must already be in the map.
     */
    @POST(HttpUrlTool.Login)
    @FormUrlEncoded
    Observable<LoginBean> login(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.userAddresslist)
    @FormUrlEncoded
    Observable<AddressListBean> addressList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.addressDetail)
    @FormUrlEncoded
    Observable<AddressDetailBean> editGetList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.refreshMine)
    @FormUrlEncoded
    Observable<MineUserBean> refreshMine(@FieldMap Map<String, String> map);

    /**
     * Multipart upload: each PartMap entry becomes a named part, and the array carries the file
     * parts, so one request can send several files.
     */
    @Multipart
    @POST(HttpUrlTool.changeIcon)
    Observable<ResponseBody> uploadImages(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part[] file);

    @POST(HttpUrlTool.voucherList)
    @FormUrlEncoded
    Observable<VoucherListBean> voucherList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.homeList)
    @FormUrlEncoded
    Observable<HomeBean> homeList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.homeShowDiglog)
    @FormUrlEncoded
    Observable<HomeShowDiglogBean> homeShow(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.homeSearch)
    @FormUrlEncoded
    Observable<SearchDataBean> homeSearchList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.categoryList)
    @FormUrlEncoded
    Observable<CategoryListBean> categoryList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.categoryRightList)
    @FormUrlEncoded
    Observable<CategoryRightListBean> categoryRightList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.category_two)
    @FormUrlEncoded
    Observable<CategoryTwoBean> categoryTwo(@FieldMap Map<String,String>map);

    /**
     * goodsDetail and the category calls each return their own bean. categoryTwo uses
     * HttpUrlTool.category_two, which is a different path from categoryRightList's
     * Index/index_category_goods.
     */
    @POST(HttpUrlTool.goodsDetail)
    @FormUrlEncoded
    Observable<GoodsDetailBean> goodsDetail(@FieldMap Map<String,String>map);

    @POST(HttpUrlTool.cartList)
    @FormUrlEncoded
    Observable<ShopCardBean> cardList(@FieldMap Map<String,String>map);

    @POST(HttpUrlTool.addCart)
    @FormUrlEncoded
    Observable<AddCardBean> addCart(@FieldMap Map<String,String>map);

    /**
     * cutCart, checkCart and cartShiXiao return a raw ResponseBody, so callers parse the reply
     * themselves and must close the body.
     */
    @POST(HttpUrlTool.cutCart)
    @FormUrlEncoded
    Observable<ResponseBody> cutCart(@FieldMap Map<String,String>map);

    @POST(HttpUrlTool.bindWeiXinLogin)
    @FormUrlEncoded
    Observable<BindWeiXinLoginBean> bindWeiXinLogin(@FieldMap Map<String,String>map);

    @POST(HttpUrlTool.weiXinLogin)
    @FormUrlEncoded
    Observable<WeiXinLoginBean> weiXinLogin(@FieldMap Map<String,String>map);

    @POST(HttpUrlTool.checkCart)
    @FormUrlEncoded
    Observable<ResponseBody> checkCart(@FieldMap Map<String,String>map);

    /**
     * goPay posts to stayOrderPay (Order/ready_create_order), not to submitOrderPay, which no
     * method here references.
     */
    @POST(HttpUrlTool.stayOrderPay)
    @FormUrlEncoded
    Observable<OrderPayBean> goPay(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.cartShiXiao)
    @FormUrlEncoded
    Observable<ResponseBody> cartShiXiao(@FieldMap Map<String, String> map);

    /**
     * orderList and orderTuiKuanList share one path. The reply is parsed as StayPayBean or
     * TuiKuangOrderListBean depending on which method the caller picks.
     */
    @POST(HttpUrlTool.orderList)
    @FormUrlEncoded
    Observable<StayPayBean> orderList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.orderList)
    @FormUrlEncoded
    Observable<TuiKuangOrderListBean> orderTuiKuanList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.tuiKuanDetail)
    @FormUrlEncoded
    Observable<TuiKuanDetailBean> tuiKuanDetailList(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.orderDetail)
    @FormUrlEncoded
    Observable<StayPayDetailBean> orderDetail(@FieldMap Map<String, String> map);

    /**
     * The three comment calls use separate paths: orderPingJia, morePingJia and lookPingJia map to
     * Order_Handle/comment_order_info, Goods/goods_comment and Order_Handle/look_comment.
     */
    @POST(HttpUrlTool.orderPingJiaView)
    @FormUrlEncoded
    Observable<StayAddPingJiaBean> orderPingJia(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.morePingJia)
    @FormUrlEncoded
    Observable<FreshPingJiaMoreBean> morePingJia(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.lookOrderComment)
    @FormUrlEncoded
    Observable<LookOrderCommentBean> lookPingJia(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.messageList)
    @FormUrlEncoded
    Observable<MessageListBean> messageList(@FieldMap Map<String, String> map);

    /**
     * tuikuanView and tuikuan post to different paths, applyTuiKuan and tuiKuan. The second
     * returns a raw ResponseBody.
     */
    @POST(HttpUrlTool.applyTuiKuan)
    @FormUrlEncoded
    Observable<TuiKuanViewBean> tuikuanView(@FieldMap Map<String, String> map);

    @POST(HttpUrlTool.tuiKuan)
    @FormUrlEncoded
    Observable<ResponseBody> tuikuan(@FieldMap Map<String, String> map);

}
