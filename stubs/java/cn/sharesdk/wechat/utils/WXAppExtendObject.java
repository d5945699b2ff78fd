// Stand-in for ShareSDK (WeChat sign-in and share, a sign-in service): WXAppExtendObject, only the members this app calls.
package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat app-extend message content: only the members this app calls.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
