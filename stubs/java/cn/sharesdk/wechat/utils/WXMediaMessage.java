// Stand-in for ShareSDK (WeChat sign-in and share, a sign-in service): WXMediaMessage, only the members this app calls.
package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WeChat message: only the members this app calls.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    /** The content of a message, e.g. {@link WXAppExtendObject}. */
    public interface IMediaObject {
    }
}
