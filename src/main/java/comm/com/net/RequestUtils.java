/*
 * Static helper that runs the login request and passes its response to a caller's Observer.
 */
package comm.com.net;

import comm.com.bean.YouZanLoginBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RequestUtils {

    public static void youzanLogin(Map<String,String> maps, Observer<YouZanLoginBean> consumer){
        // The request runs on the IO scheduler, and the Observer's callbacks arrive on the Android
        // main thread.
        RetrofitUtils.getApiServiceNormal()
                .youzanLogin(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

}
