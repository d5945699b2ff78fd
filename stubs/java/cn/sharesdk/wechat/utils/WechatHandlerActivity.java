// Stand-in for ShareSDK (WeChat sign-in and share, a sign-in service): WechatHandlerActivity, only the members this app calls.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WeChat callback screen: only the members this app calls. With no
 * WeChat app here no request ever arrives, so the screen closes at once; subclasses override the
 * two handlers.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks this app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat hands this app a message to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
