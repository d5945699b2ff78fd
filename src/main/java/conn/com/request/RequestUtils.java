/*
 * Wraps calls to the API service from RetrofitUtils.getApiServiceNormal() in one RxJava chain: the
 * request runs on the IO scheduler, and its result is delivered to the caller's Observer on the
 * Android main thread. Every method is static, returns nothing and keeps no state. The caller's
 * parameter map is forwarded unchanged, and the outcome reaches the caller only through the
 * observer's callbacks. Some endpoints yield a parsed bean; others yield a raw ResponseBody that
 * the caller reads itself.
 */
package conn.com.request;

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
import conn.com.retrofit.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Has no fields; each method fetches the service through RetrofitUtils at call time.
 */
public class RequestUtils {


    /**
     * Subscribing is what starts the request, so every call sends a new one. The Disposable
     * arrives only through the observer's onSubscribe, which is where a caller can cancel.
     */
    public static void addressList(Map<String, String> params, Observer<AddressListBean> observer) {
        // subscribeOn picks the IO thread for the request wherever it sits in the chain. observeOn
        // after it moves onNext, onError and onComplete to the main thread, so the observer may
        // touch views.
        RetrofitUtils.getApiServiceNormal().addressList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Network or conversion failures reach the observer's onError on the main thread instead of
     * being thrown here.
     */
    public static void orderList(Map<String, String> params, Observer<StayPayBean> observer) {
        RetrofitUtils.getApiServiceNormal().orderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The params map is passed by reference, so changing it before the request is sent may alter
     * what goes out.
     */
    public static void voucherList(Map<String, String> params, Observer<VoucherListBean> observer) {
        RetrofitUtils.getApiServiceNormal().voucherList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Only the parsed StayPayDetailBean reaches onNext; no response headers or status code are
     * exposed.
     */
    public static void orderDetail(Map<String, String> params, Observer<StayPayDetailBean> observer) {
        RetrofitUtils.getApiServiceNormal().orderDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same chain as the others; the result type is StayAddPingJiaBean.
     */
    public static void orderPingJia(Map<String, String> params, Observer<StayAddPingJiaBean> observer) {
        RetrofitUtils.getApiServiceNormal().orderPingJia(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calling this twice in a row sends two independent requests whose results may arrive in
     * either order.
     */
    public static void messageList(Map<String, String> params, Observer<MessageListBean> observer) {
        RetrofitUtils.getApiServiceNormal().messageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Result is parsed into HomeShowDiglogBean before onNext sees it.
     */
    public static void homeShow(Map<String, String> params, Observer<HomeShowDiglogBean> observer) {
        RetrofitUtils.getApiServiceNormal().homeShow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer gets the unparsed body and must read and close it itself.
     */
    public static void cutCart(Map<String, String> params, Observer<ResponseBody> observer) {
        RetrofitUtils.getApiServiceNormal().cutCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Unlike cutCart, this result is converted into AddCardBean.
     */
    public static void addCart(Map<String, String> params, Observer<AddCardBean> observer) {
        RetrofitUtils.getApiServiceNormal().addCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The result type is ShopCardBean; nothing here caches it, so every refresh hits the network.
     */
    public static void cardList(Map<String, String> params, Observer<ShopCardBean> observer) {
        RetrofitUtils.getApiServiceNormal().cardList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The returned OrderPayBean is handed over as is; any follow-up payment step belongs to the
     * caller.
     */
    public static void goPay(Map<String, String> params, Observer<OrderPayBean> observer) {
        RetrofitUtils.getApiServiceNormal().goPay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Delegates to the service's homeList, so the public name and the service name differ.
     */
    public static void getHomeList(Map<String, String> params, Observer<HomeBean> observer) {
        RetrofitUtils.getApiServiceNormal().homeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Delegates to the service's homeSearchList; the result is a SearchDataBean.
     */
    public static void getSearchList(Map<String, String> params, Observer<SearchDataBean> observer) {
        RetrofitUtils.getApiServiceNormal().homeSearchList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Delegates to the service's categoryList.
     */
    public static void getCategoryList(Map<String, String> params, Observer<CategoryListBean> observer) {
        RetrofitUtils.getApiServiceNormal().categoryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Delegates to the service's categoryRightList; the result type is CategoryRightListBean.
     */
    public static void getCategoryRightList(Map<String, String> params, Observer<CategoryRightListBean> observer) {
        RetrofitUtils.getApiServiceNormal().categoryRightList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The result is a GoodsDetailBean, delivered once through onNext and followed by onComplete.
     */
    public static void goodsDetail(Map<String, String> params, Observer<GoodsDetailBean> observer) {
        RetrofitUtils.getApiServiceNormal().goodsDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Each call reloads MineUserBean from the server; no copy is kept here.
     */
    public static void refreshMine(Map<String, String> params, Observer<MineUserBean> observer) {
        RetrofitUtils.getApiServiceNormal().refreshMine(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Returns a raw ResponseBody, so the caller decides how to parse the reply.
     */
    public static void tuikuan(Map<String, String> params, Observer<ResponseBody> observer) {
        RetrofitUtils.getApiServiceNormal().tuikuan(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Result is converted into TuiKuanViewBean.
     */
    public static void tuikuanView(Map<String, String> params, Observer<TuiKuanViewBean> observer) {
        RetrofitUtils.getApiServiceNormal().tuikuanView(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Result is converted into FreshPingJiaMoreBean; any paging values must already be in params.
     */
    public static void morePingJia(Map<String, String> params, Observer<FreshPingJiaMoreBean> observer) {
        RetrofitUtils.getApiServiceNormal().morePingJia(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Raw ResponseBody result, like cutCart and checkCart.
     */
    public static void cartShiXiao(Map<String, String> params, Observer<ResponseBody> observer) {
        RetrofitUtils.getApiServiceNormal().cartShiXiao(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The only multipart call. Text fields come as RequestBody values and files as the Part array,
     * both forwarded as given. Their media types are whatever the caller set when it built them.
     */
    public static void uploadImages(Map<String, RequestBody> params, MultipartBody.Part[] parts, Observer<ResponseBody> observer) {
        RetrofitUtils.getApiServiceNormal().uploadImages(params, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Result is converted into LookOrderCommentBean.
     */
    public static void lookPingJia(Map<String, String> params, Observer<LookOrderCommentBean> observer) {
        RetrofitUtils.getApiServiceNormal().lookPingJia(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Delegates to the service's orderTuiKuanList. The bean type comes from conn.com.base rather
     * than conn.com.bean.
     */
    public static void tuikuanOrderList(Map<String, String> params, Observer<TuiKuangOrderListBean> observer) {
        RetrofitUtils.getApiServiceNormal().orderTuiKuanList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Delegates to the service's tuiKuanDetailList; the result is a TuiKuanDetailBean.
     */
    public static void tuikuanDetail(Map<String, String> params, Observer<TuiKuanDetailBean> observer) {
        RetrofitUtils.getApiServiceNormal().tuiKuanDetailList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Delegates to the service's editGetList and yields an AddressDetailBean.
     */
    public static void getEditList(Map<String, String> params, Observer<AddressDetailBean> observer) {
        RetrofitUtils.getApiServiceNormal().editGetList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Result is a BindWeiXinLoginBean; any login data it carries is left to the caller to store.
     */
    public static void bindWeiXinLogin(Map<String, String> params, Observer<BindWeiXinLoginBean> observer) {
        RetrofitUtils.getApiServiceNormal().bindWeiXinLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Result is a WeiXinLoginBean, delivered on the main thread.
     */
    public static void weiXinLogin(Map<String, String> params, Observer<WeiXinLoginBean> observer) {
        RetrofitUtils.getApiServiceNormal().weiXinLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The capitalised public name maps to the service's lowercase login.
     */
    public static void Login(Map<String, String> params, Observer<LoginBean> observer) {
        RetrofitUtils.getApiServiceNormal().login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Result is converted into CategoryTwoBean.
     */
    public static void categoryTwo(Map<String, String> params, Observer<CategoryTwoBean> observer) {
        RetrofitUtils.getApiServiceNormal().categoryTwo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Raw ResponseBody result; the observer must read and close it.
     */
    public static void checkCart(Map<String, String> params, Observer<ResponseBody> observer) {
        RetrofitUtils.getApiServiceNormal().checkCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
