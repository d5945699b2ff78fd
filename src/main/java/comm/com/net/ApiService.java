/*
 * Retrofit interface for one form-encoded login POST returning an Observable.
 */
package comm.com.net;

import comm.com.bean.YouZanLoginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Each map entry is sent as one form field.
     */
    @FormUrlEncoded
    @POST("YZshop/yz_login")
    Observable<YouZanLoginBean> youzanLogin(@FieldMap Map<String,String> maps);

}
