// Stand-in for ShareSDK (WeChat sign-in and share, a sign-in service): ShareSDK, only the members this app calls.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's entry point: only the members this app calls. WeChat is the only
 * platform.
 */
public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Wechat();
    }
}
