/*
 * Initializes the Youzan SDK at application start with the X5 adapter, matching the X5-based
 * YouzanBrowser used by the fragment.
 */
package comm.com.goodfresh;

import android.app.Application;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", new YouZanSDKX5Adapter());
    }
}
