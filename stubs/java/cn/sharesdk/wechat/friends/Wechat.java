// Stand-in for ShareSDK (WeChat sign-in and share, a sign-in service): Wechat, only the members this app calls.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's WeChat platform: only the members this app calls.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";
}
